/*
 * Binds the retry view of a NoWeatherDataFragment: bind finds the required retryTv in the source,
 * stores it in the returned InnerUnbinder and gives it a debouncing listener that calls
 * target.onClick; unbind removes that listener and clears the target.
 */
package com.veldavia.channel.wea2ther.forecast.pages.weather;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class NoWeatherDataFragment$$ViewBinder<T extends NoWeatherDataFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.retryTv, "method 'onClick'");
    unbinder.retryTv = view;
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

  protected static class InnerUnbinder<T extends NoWeatherDataFragment> implements Unbinder {
    private T target;

    View retryTv;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws when called a second time, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      retryTv.setOnClickListener(null);
    }
  }
}
