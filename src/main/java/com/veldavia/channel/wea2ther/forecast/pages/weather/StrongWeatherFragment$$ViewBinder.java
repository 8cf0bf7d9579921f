/*
 * Binds the view fields of StrongWeatherFragment to views looked up by id in the inflated layout,
 * after the base fragment's own fields have been bound through super.bind. Each lookup goes
 * through the Butter Knife Finder, so a missing id or a wrong view type fails at bind time, and
 * the message names the field. The nested InnerUnbinder undoes the same set of fields, first
 * calling the base unbinder and then nulling this class's fields. The bind order does not matter
 * between fields, but super.bind must run first because it supplies the unbinder that is returned.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.veldavia.channel.wea2ther.forecast.R;

/**
 * Extends the base fragment's binder rather than implementing ViewBinder directly, so one bind
 * call fills both the BaseWeatherFragment fields and the StrongWeatherFragment fields.
 */
public class StrongWeatherFragment$$ViewBinder<T extends StrongWeatherFragment> extends BaseWeatherFragment$$ViewBinder<T> {
  /**
   * Binds all 34 fields of this class and returns the unbinder that the base binder produced,
   * which clears them later when the fragment's view goes away.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast relies on the unbinder created during super.bind being this class's InnerUnbinder,
    // which the createUnbinder override below provides; a plain base unbinder here would throw
    // ClassCastException.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted string only
    // feeds that error message.
    view = finder.findRequiredView(source, R.id.weatherBgIv, "field 'weatherBgIv'");
    // castView converts the found view to the field's declared type (here ImageView) and throws
    // with the same description if the view has a different class.
    target.weatherBgIv = finder.castView(view, R.id.weatherBgIv, "field 'weatherBgIv'");
    view = finder.findRequiredView(source, R.id.cityBgIv, "field 'cityBgIv'");
    target.cityBgIv = finder.castView(view, R.id.cityBgIv, "field 'cityBgIv'");
    view = finder.findRequiredView(source, R.id.blurBackgroundIv, "field 'blurBackgroundIv'");
    target.blurBackgroundIv = finder.castView(view, R.id.blurBackgroundIv, "field 'blurBackgroundIv'");
    view = finder.findRequiredView(source, R.id.summaryFl, "field 'summaryFl'");
    target.summaryFl = finder.castView(view, R.id.summaryFl, "field 'summaryFl'");
    view = finder.findRequiredView(source, R.id.summaryLl, "field 'summaryLl'");
    target.summaryLl = finder.castView(view, R.id.summaryLl, "field 'summaryLl'");
    view = finder.findRequiredView(source, R.id.hourlyFl, "field 'hourlyFl'");
    target.hourlyFl = finder.castView(view, R.id.hourlyFl, "field 'hourlyFl'");
    view = finder.findRequiredView(source, R.id.temperatureLl, "field 'temperatureLl'");
    // temperatureLl is declared as a plain View, so the found view is assigned without castView.
    target.temperatureLl = view;
    view = finder.findRequiredView(source, R.id.summarySubzeroIv, "field 'summarySubzeroIv'");
    target.summarySubzeroIv = finder.castView(view, R.id.summarySubzeroIv, "field 'summarySubzeroIv'");
    view = finder.findRequiredView(source, R.id.summaryTemperatureHunIv, "field 'summaryTemperatureHunIv'");
    target.summaryTemperatureHunIv = finder.castView(view, R.id.summaryTemperatureHunIv, "field 'summaryTemperatureHunIv'");
    view = finder.findRequiredView(source, R.id.summaryTemperatureTenIv, "field 'summaryTemperatureTenIv'");
    target.summaryTemperatureTenIv = finder.castView(view, R.id.summaryTemperatureTenIv, "field 'summaryTemperatureTenIv'");
    view = finder.findRequiredView(source, R.id.summaryTemperatureBitIv, "field 'summaryTemperatureBitIv'");
    target.summaryTemperatureBitIv = finder.castView(view, R.id.summaryTemperatureBitIv, "field 'summaryTemperatureBitIv'");
    view = finder.findRequiredView(source, R.id.summaryDegreeIv, "field 'summaryDegreeIv'");
    target.summaryDegreeIv = finder.castView(view, R.id.summaryDegreeIv, "field 'summaryDegreeIv'");
    view = finder.findRequiredView(source, R.id.summaryUpdateTimeTv, "field 'summaryUpdateTimeTv'");
    target.summaryUpdateTimeTv = finder.castView(view, R.id.summaryUpdateTimeTv, "field 'summaryUpdateTimeTv'");
    view = finder.findRequiredView(source, R.id.summaryHighLowTv, "field 'summaryHighLowTv'");
    target.summaryHighLowTv = finder.castView(view, R.id.summaryHighLowTv, "field 'summaryHighLowTv'");
    view = finder.findRequiredView(source, R.id.summaryConditionIv, "field 'summaryConditionIv'");
    target.summaryConditionIv = finder.castView(view, R.id.summaryConditionIv, "field 'summaryConditionIv'");
    view = finder.findRequiredView(source, R.id.summaryConditionTv, "field 'summaryConditionTv'");
    target.summaryConditionTv = finder.castView(view, R.id.summaryConditionTv, "field 'summaryConditionTv'");
    // The layout id is toolbarRl while the field is named toolbar; the description string uses the
    // field name so errors point at the Java field.
    view = finder.findRequiredView(source, R.id.toolbarRl, "field 'toolbar'");
    target.toolbar = view;
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.currentTimeTv, "field 'currentTimeTv'");
    target.currentTimeTv = finder.castView(view, R.id.currentTimeTv, "field 'currentTimeTv'");
    view = finder.findRequiredView(source, R.id.nScrollV, "field 'nScrollV'");
    target.nScrollV = finder.castView(view, R.id.nScrollV, "field 'nScrollV'");
    view = finder.findRequiredView(source, R.id.hourlyRv, "field 'hourlyRv'");
    target.hourlyRv = finder.castView(view, R.id.hourlyRv, "field 'hourlyRv'");
    view = finder.findRequiredView(source, R.id.dailyRv, "field 'dailyRv'");
    target.dailyRv = finder.castView(view, R.id.dailyRv, "field 'dailyRv'");
    view = finder.findRequiredView(source, R.id.highLowTempV, "field 'highLowTempV'");
    target.highLowTempV = finder.castView(view, R.id.highLowTempV, "field 'highLowTempV'");
    view = finder.findRequiredView(source, R.id.containerLl, "field 'containerLl'");
    target.containerLl = finder.castView(view, R.id.containerLl, "field 'containerLl'");
    view = finder.findRequiredView(source, R.id.detailLl, "field 'detailLl'");
    target.detailLl = finder.castView(view, R.id.detailLl, "field 'detailLl'");
    view = finder.findRequiredView(source, R.id.sunRiseSetV, "field 'sunRiseSetV'");
    target.sunRiseSetV = finder.castView(view, R.id.sunRiseSetV, "field 'sunRiseSetV'");
    view = finder.findRequiredView(source, R.id.sunRiseTv, "field 'sunRiseTv'");
    target.sunRiseTv = finder.castView(view, R.id.sunRiseTv, "field 'sunRiseTv'");
    view = finder.findRequiredView(source, R.id.sunSetTv, "field 'sunSetTv'");
    target.sunSetTv = finder.castView(view, R.id.sunSetTv, "field 'sunSetTv'");
    view = finder.findRequiredView(source, R.id.detailWindTv, "field 'detailWindTv'");
    target.detailWindTv = finder.castView(view, R.id.detailWindTv, "field 'detailWindTv'");
    view = finder.findRequiredView(source, R.id.detailTempTv, "field 'detailTempTv'");
    target.detailTempTv = finder.castView(view, R.id.detailTempTv, "field 'detailTempTv'");
    view = finder.findRequiredView(source, R.id.detailPressureTv, "field 'detailPressureTv'");
    target.detailPressureTv = finder.castView(view, R.id.detailPressureTv, "field 'detailPressureTv'");
    view = finder.findRequiredView(source, R.id.detailVisibilityTv, "field 'detailVisibilityTv'");
    target.detailVisibilityTv = finder.castView(view, R.id.detailVisibilityTv, "field 'detailVisibilityTv'");
    view = finder.findRequiredView(source, R.id.detailPrecipitationTv, "field 'detailPrecipitationTv'");
    target.detailPrecipitationTv = finder.castView(view, R.id.detailPrecipitationTv, "field 'detailPrecipitationTv'");
    view = finder.findRequiredView(source, R.id.detailHumidityTv, "field 'detailHumidityTv'");
    target.detailHumidityTv = finder.castView(view, R.id.detailHumidityTv, "field 'detailHumidityTv'");
    // Returned to the fragment's base class, which must call unbind on it to drop these view
    // references.
    return unbinder;
  }

  /**
   * Overridden so that the base binder's bind builds this subclass's unbinder, whose unbind also
   * clears the fields added in StrongWeatherFragment.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Unbinder for the combined base and subclass fields; the base class is expected to handle the
   * already-cleared state and the public unbind entry point.
   */
  protected static class InnerUnbinder<T extends StrongWeatherFragment> extends BaseWeatherFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Clears every field that bind set, so that after unbinding the fragment keeps no references
     * to the destroyed view tree.
     */
    @Override protected void unbind(T target) {
      // Runs first so the base fragment's own bound fields are cleared along with these.
      super.unbind(target);
      target.weatherBgIv = null;
      target.cityBgIv = null;
      target.blurBackgroundIv = null;
      target.summaryFl = null;
      target.summaryLl = null;
      target.hourlyFl = null;
      target.temperatureLl = null;
      target.summarySubzeroIv = null;
      target.summaryTemperatureHunIv = null;
      target.summaryTemperatureTenIv = null;
      target.summaryTemperatureBitIv = null;
      target.summaryDegreeIv = null;
      target.summaryUpdateTimeTv = null;
      target.summaryHighLowTv = null;
      target.summaryConditionIv = null;
      target.summaryConditionTv = null;
      target.toolbar = null;
      target.titleTv = null;
      target.currentTimeTv = null;
      target.nScrollV = null;
      target.hourlyRv = null;
      target.dailyRv = null;
      target.highLowTempV = null;
      target.containerLl = null;
      target.detailLl = null;
      target.sunRiseSetV = null;
      target.sunRiseTv = null;
      target.sunSetTv = null;
      target.detailWindTv = null;
      target.detailTempTv = null;
      target.detailPressureTv = null;
      target.detailVisibilityTv = null;
      target.detailPrecipitationTv = null;
      target.detailHumidityTv = null;
    }
  }
}
