/*
 * Binds the time text, condition icon and temperature text of one hourly forecast item onto a
 * StrongWeatherFragment.HourlyHolder, and returns an Unbinder that sets those fields back to null.
 * The unbinder holds the holder until its first unbind call and throws on any later call.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class StrongWeatherFragment$HourlyHolder$$ViewBinder<T extends StrongWeatherFragment.HourlyHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created up front and returned after all three lookups have succeeded; a failing lookup
    // throws before it is returned.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.timeTv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.timeTv, "field 'timeTv'");
    // conditionIv uses the same id name as the daily row, which is valid because each lookup
    // searches only this item's own view tree.
    view = finder.findRequiredView(source, R.id.conditionIv, "field 'conditionIv'");
    target.conditionIv = finder.castView(view, R.id.conditionIv, "field 'conditionIv'");
    view = finder.findRequiredView(source, R.id.tempTv, "field 'tempTv'");
    target.tempTv = finder.castView(view, R.id.tempTv, "field 'tempTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StrongWeatherFragment.HourlyHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against double unbinding: the holder reference is nulled after the first call.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Hook that clears the three fields; the public final unbind() above calls it exactly once per
     * unbinder.
     */
    protected void unbind(T target) {
      target.timeTv = null;
      target.conditionIv = null;
      target.tempTv = null;
    }
  }
}
