/*
 * Looks up the five views that AddCityActivity keeps in its annotated fields, casts each one to
 * its field's type and stores it in the target. It then returns an unbinder that clears those same
 * five fields. findRequiredView fails for an id missing from source, and its message names the
 * field, so bind must run only after the layout holding these ids exists.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class AddCityActivity$$ViewBinder<T extends AddCityActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds the same target whose fields are filled
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = (SearchView) finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.hotCityLl, "field 'hotCityLl'");
    target.hotCityLl = (LinearLayout) finder.castView(view, R.id.hotCityLl, "field 'hotCityLl'");
    view = finder.findRequiredView(source, R.id.searchPreviewFl, "field 'searchPreviewFl'");
    target.searchPreviewFl = (FrameLayout) finder.castView(view, R.id.searchPreviewFl, "field 'searchPreviewFl'");
    view = finder.findRequiredView(source, R.id.progressFl, "field 'progressFl'");
    target.progressFl = (FrameLayout) finder.castView(view, R.id.progressFl, "field 'progressFl'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AddCityActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This works only once. The first call clears the fields and drops the target reference, so a
     * second call finds target null and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This is protected so a subclass can extend it to clear further fields. It clears the same
     * five fields that bind sets.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.searchView = null;
      target.hotCityLl = null;
      target.searchPreviewFl = null;
      target.progressFl = null;
    }
  }
}
