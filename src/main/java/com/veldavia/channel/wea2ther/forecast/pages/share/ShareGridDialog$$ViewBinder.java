/*
 * Connects ShareGridDialog's shareRv field to the R.id.shareRv view found in the given source, and
 * returns an unbinder that later clears that field.
 */
package com.veldavia.channel.wea2ther.forecast.pages.share;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class ShareGridDialog$$ViewBinder<T extends ShareGridDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the layout has no shareRv view, so
    // shareRv is set once bind returns.
    view = finder.findRequiredView(source, R.id.shareRv, "field 'shareRv'");
    target.shareRv = (RecyclerView) finder.castView(view, R.id.shareRv, "field 'shareRv'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShareGridDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because target is set to null after the first call clears
      // the field.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.shareRv = null;
    }
  }
}
