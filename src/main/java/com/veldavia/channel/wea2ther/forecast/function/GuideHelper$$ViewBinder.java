/*
 * Connects GuideHelper's four annotated view fields to views in a source object, following Butter
 * Knife's binder contract. bind looks up each id through the Finder, casts the view and stores it
 * on the target. It then returns an InnerUnbinder, which nulls the same fields when unbind is
 * called.
 */
package com.veldavia.channel.wea2ther.forecast.function;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class GuideHelper$$ViewBinder<T extends GuideHelper> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView rejects a missing id and castView rejects a wrong view type; the field
    // description string is quoted in either error.
    target.guidePullRefreshLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.guidePullRefreshLl, "field 'guidePullRefreshLl'"), R.id.guidePullRefreshLl, "field 'guidePullRefreshLl'");
    target.switchLocationLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.switchLocationLl, "field 'switchLocationLl'"), R.id.switchLocationLl, "field 'switchLocationLl'");
    target.guideUpDownDetailLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.guideUpDownDetailLl, "field 'guideUpDownDetailLl'"), R.id.guideUpDownDetailLl, "field 'guideUpDownDetailLl'");
    target.okTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.okTv, "field 'okTv'"), R.id.okTv, "field 'okTv'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden in a subclass binder to return an extended unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GuideHelper> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws because target is nulled after the first; being final, this check
     * always runs, and subclasses override unbind(T) instead.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.guidePullRefreshLl = null;
      target.switchLocationLl = null;
      target.guideUpDownDetailLl = null;
      target.okTv = null;
    }
  }
}
