/*
 * Assigns SettingActivity.adContentFl from the required FrameLayout with id adContentFl under the
 * source, and returns an unbinder that nulls the field. A layout without that id makes bind throw
 * at once.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // castView checks that the found view really is a FrameLayout before the field is assigned.
    target.adContentFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.adContentFl, "field 'adContentFl'"), R.id.adContentFl, "field 'adContentFl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Single use: the first unbind clears target, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Override point for clearing extra fields, called once from unbind().
     */
    protected void unbind(T target) {
      target.adContentFl = null;
    }
  }
}
