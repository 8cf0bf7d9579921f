/*
 * Binds MainActivity's eight view fields to views looked up by resource id in the given source,
 * and clears them again. bind looks up each view through the Finder, casts it to the field's type,
 * stores it on the target and returns an InnerUnbinder holding that target. unbind nulls the same
 * eight fields and drops the target, so the binding can be cleared only once.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id is reported with the quoted field
   * description rather than leaving a null field.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.headerRl, "field 'headerRl'");
    target.headerRl = finder.castView(view, R.id.headerRl, "field 'headerRl'");
    view = finder.findRequiredView(source, R.id.headContentTv, "field 'headContentTv'");
    target.headContentTv = finder.castView(view, R.id.headContentTv, "field 'headContentTv'");
    view = finder.findRequiredView(source, R.id.lastUpdateTimeTv, "field 'lastUpdateTimeTv'");
    target.lastUpdateTimeTv = finder.castView(view, R.id.lastUpdateTimeTv, "field 'lastUpdateTimeTv'");
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.navigationV, "field 'navigationV'");
    target.navigationV = finder.castView(view, R.id.navigationV, "field 'navigationV'");
    view = finder.findRequiredView(source, R.id.ptrFl, "field 'ptrFl'");
    target.ptrFl = finder.castView(view, R.id.ptrFl, "field 'ptrFl'");
    view = finder.findRequiredView(source, R.id.entryViewPager, "field 'entryViewPager'");
    target.entryViewPager = finder.castView(view, R.id.entryViewPager, "field 'entryViewPager'");
    view = finder.findRequiredView(source, R.id.bannerFl, "field 'bannerFl'");
    target.bannerFl = finder.castView(view, R.id.bannerFl, "field 'bannerFl'");
    return unbinder;
  }

  /**
   * Protected so that a binder subclass can return its own InnerUnbinder subclass with extra
   * fields to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear exactly the fields that bind sets, or views outlive the activity's layout.
     */
    protected void unbind(T target) {
      target.headerRl = null;
      target.headContentTv = null;
      target.lastUpdateTimeTv = null;
      target.drawerLayout = null;
      target.navigationV = null;
      target.ptrFl = null;
      target.entryViewPager = null;
      target.bannerFl = null;
    }
  }
}
