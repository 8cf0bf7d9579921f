/*
 * Fills a city row holder's two text fields from the views with ids nameCountryTv and admin1Tv, in
 * that order, and returns an unbinder that nulls both fields. Each lookup goes through
 * findRequiredView and then castView, the same steps the fragment's binder uses for its list.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class SearchResultCityFragment$CityHolder$$ViewBinder<T extends SearchResultCityFragment.CityHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.nameCountryTv, "field 'nameCountryTv'");
    target.nameCountryTv = (TextView) finder.castView(view, R.id.nameCountryTv, "field 'nameCountryTv'");
    view = finder.findRequiredView(source, R.id.admin1Tv, "field 'admin1Tv'");
    target.admin1Tv = (TextView) finder.castView(view, R.id.admin1Tv, "field 'admin1Tv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchResultCityFragment.CityHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is gone, so calling it again throws rather than clearing
      // a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected and not final, so a subclass can clear more fields here while the final unbind
     * above keeps the once-only check.
     */
    protected void unbind(T target) {
      target.nameCountryTv = null;
      target.admin1Tv = null;
    }
  }
}
