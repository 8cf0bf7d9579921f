/*
 * Wires the two header buttons of a BaseWeatherFragment to its onClick: bind looks up each
 * required view in the source, keeps it in an InnerUnbinder and attaches a debouncing click
 * listener that forwards to target.onClick. unbind is meant to follow bind once, since it detaches
 * both listeners and then drops the target.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class BaseWeatherFragment$$ViewBinder<T extends BaseWeatherFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable protected factory, so a subclass binder can return
    // its own InnerUnbinder.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.navIv, "method 'onClick'");
    unbinder.navIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.addCityIv, "method 'onClick'");
    unbinder.addCityIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BaseWeatherFragment> implements Unbinder {
    private T target;

    View navIv;

    View addCityIv;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so each binding can be released only once; the
      // listeners are cleared before target is nulled.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      navIv.setOnClickListener(null);
      addCityIv.setOnClickListener(null);
    }
  }
}
