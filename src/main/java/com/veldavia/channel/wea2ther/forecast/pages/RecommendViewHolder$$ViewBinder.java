/*
 * Assigns the moreAppRv field of a RecommendViewHolder from the view with that id under the
 * source, and returns an unbinder that clears the field again. bind must run before the field is
 * used, and the returned unbinder can be unbound only once.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class RecommendViewHolder$$ViewBinder<T extends RecommendViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the source has no view with id moreAppRv, and castView then
    // checks that it is a RecyclerView; the quoted field name is only used in those error
    // messages.
    target.moreAppRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.moreAppRv, "field 'moreAppRv'"), R.id.moreAppRv, "field 'moreAppRv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecommendViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.moreAppRv = null;
    }
  }
}
