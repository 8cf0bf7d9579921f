/*
 * Looks up the view with id cityRv in the given source, casts it and stores it in the fragment's
 * cityRv field. It returns an unbinder that later sets that field back to null, and the unbinder
 * keeps the target only until its first unbind call.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class SearchResultCityFragment$$ViewBinder<T extends SearchResultCityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cityRv, "field 'cityRv'");
    target.cityRv = (RecyclerView) finder.castView(view, R.id.cityRv, "field 'cityRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchResultCityFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so a second call on the same unbinder throws
      // instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cityRv = null;
    }
  }
}
