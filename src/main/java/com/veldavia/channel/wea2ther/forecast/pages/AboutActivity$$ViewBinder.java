/*
 * Wires an AboutActivity's views to its fields and click handling through Butter Knife's Finder,
 * and returns an Unbinder that undoes that wiring. bind looks up each required view by id in
 * source and casts it into the matching target field. For seven clickable views it installs a
 * debouncing listener that forwards to target.onClick, and it records each of those views on the
 * InnerUnbinder it returns. unbind on that object clears the fields and listeners; it works once
 * and throws on a second call.
 */
package com.veldavia.channel.wea2ther.forecast.pages;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that each clickable view can be stored on it as soon as it is
    // found. createUnbinder is protected, so a subclass binder can supply its own InnerUnbinder
    // subclass.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView and castView take the field description so that a missing view or a view of
    // the wrong type fails with an error that names the field.
    target.toolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.nameVersionTv = finder.castView(finder.findRequiredView(source, R.id.nameVersionTv, "field 'nameVersionTv'"), R.id.nameVersionTv, "field 'nameVersionTv'");
    target.setTempSTv = finder.castView(finder.findRequiredView(source, R.id.setTempSTv, "field 'setTempSTv'"), R.id.setTempSTv, "field 'setTempSTv'");
    target.setWindSpeedSTv = finder.castView(finder.findRequiredView(source, R.id.setWindSpeedSTv, "field 'setWindSpeedSTv'"), R.id.setWindSpeedSTv, "field 'setWindSpeedSTv'");
    target.setLengthUnitSTv = finder.castView(finder.findRequiredView(source, R.id.setLengthUnitSTv, "field 'setLengthUnitSTv'"), R.id.setLengthUnitSTv, "field 'setLengthUnitSTv'");
    target.setPressureSTv = finder.castView(finder.findRequiredView(source, R.id.setPressureSTv, "field 'setPressureSTv'"), R.id.setPressureSTv, "field 'setPressureSTv'");
    // One local view is reused for all seven clickable ids; they all reach the single
    // target.onClick, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.rateTv, "method 'onClick'");
    viewBinding.rateView = view;
    // Butter Knife's DebouncingOnClickListener suppresses rapid repeat clicks before calling
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.feedbackTv, "method 'onClick'");
    viewBinding.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shareTv, "method 'onClick'");
    viewBinding.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.temperatureFl, "method 'onClick'");
    viewBinding.temperatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.windSpeedFl, "method 'onClick'");
    viewBinding.windSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lengthFl, "method 'onClick'");
    viewBinding.lengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.pressureFl, "method 'onClick'");
    viewBinding.pressureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity and the seven clickable views, so their listeners can be removed
   * without looking the views up again.
   */
  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View rateView;

    View feedbackView;

    View shareView;

    View temperatureView;

    View windSpeedView;

    View lengthView;

    View pressureView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a second unbind fails fast
      // instead of dereferencing cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after unbind(T) has run, so an override of unbind(T) still
      // receives the live activity.
      target = null;
    }

    /**
     * Nulls each bound field so the activity stops referencing its views, and removes every click
     * listener, because each listener holds the target.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.nameVersionTv = null;
      target.setTempSTv = null;
      target.setWindSpeedSTv = null;
      target.setLengthUnitSTv = null;
      target.setPressureSTv = null;

      rateView.setOnClickListener(null);

      feedbackView.setOnClickListener(null);

      shareView.setOnClickListener(null);

      temperatureView.setOnClickListener(null);

      windSpeedView.setOnClickListener(null);

      lengthView.setOnClickListener(null);

      pressureView.setOnClickListener(null);
    }
  }
}
