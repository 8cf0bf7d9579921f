/*
 * Binds a ShowCityHolder row to its item layout by required id lookup and cast of four views:
 * condition text, condition icon, name text and action icon. No click bindings are made here, so
 * unbinding only nulls those four fields. The returned unbinder throws IllegalStateException if it
 * is unbound a second time.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class SettingAndCityFragment$ShowCityHolder$$ViewBinder<T extends SettingAndCityFragment.ShowCityHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps only the target, because no views with listeners need to be remembered.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    ((T) target).conditionTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.conditionTv, "field 'conditionTv'"), R.id.conditionTv, "field 'conditionTv'"));
    ((T) target).conditionIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.conditionIv, "field 'conditionIv'"), R.id.conditionIv, "field 'conditionIv'"));
    ((T) target).nameTv = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'"));
    ((T) target).actionIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.actionIv, "field 'actionIv'"), R.id.actionIv, "field 'actionIv'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingAndCityFragment.ShowCityHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so calling it again fails here.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Only fields are cleared, because the row's click listeners are set elsewhere by the adapter.
     */
    protected void unbind(T target) {
      target.conditionTv = null;
      target.conditionIv = null;
      target.nameTv = null;
      target.actionIv = null;
    }
  }
}
