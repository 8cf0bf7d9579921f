/*
 * Fills the iconIv, nameTv and downloadTv fields of a MoreItemHolder from the views with matching
 * ids under the source, and hands back an unbinder that nulls all three again. Each lookup is
 * required, so a row layout missing any of these ids fails as soon as bind runs. Bind must come
 * before the holder's views are used, and unbind may run once only.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class RecommendViewHolder$MoreItemHolder$$ViewBinder<T extends RecommendViewHolder.MoreItemHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The three lookups are independent of each other, so their order does not matter; each one
    // checks both that the id is present and the view's type.
    target.iconIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iconIv, "field 'iconIv'"), R.id.iconIv, "field 'iconIv'");
    target.nameTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'"), R.id.nameTv, "field 'nameTv'");
    target.downloadTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.downloadTv, "field 'downloadTv'"), R.id.downloadTv, "field 'downloadTv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecommendViewHolder.MoreItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards single use: target is nulled after the first unbind, so a repeat call throws here
      // instead of touching a cleared holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear more fields; unbind() calls it once with the held
     * target.
     */
    protected void unbind(T target) {
      target.iconIv = null;
      target.nameTv = null;
      target.downloadTv = null;
    }
  }
}
