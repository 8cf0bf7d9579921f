/*
 * Finds the TextView with id nameTv in a grid cell's view, casts it and stores it in the holder's
 * nameTv field. It returns an unbinder that sets that field back to null. The lookup fails with a
 * message naming the field when the cell layout lacks the id.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class HotCityFragment$HotCityHolder$$ViewBinder<T extends HotCityFragment.HotCityHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.nameTv, "field 'nameTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HotCityFragment.HotCityHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Usable once. The first call nulls nameTv and drops the holder, and any later call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nameTv = null;
    }
  }
}
