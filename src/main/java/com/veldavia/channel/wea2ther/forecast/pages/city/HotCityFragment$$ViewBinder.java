/*
 * Finds the RecyclerView with id hotCityRv in source, casts it and stores it in the fragment's
 * hotCityRv field. It returns an unbinder that sets that field back to null. The lookup fails with
 * a message naming the field when the id is absent.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class HotCityFragment$$ViewBinder<T extends HotCityFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.hotCityRv, "field 'hotCityRv'");
    target.hotCityRv = (RecyclerView) finder.castView(view, R.id.hotCityRv, "field 'hotCityRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HotCityFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Usable once. The first call nulls hotCityRv and drops the target, and any later call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.hotCityRv = null;
    }
  }
}
