/*
 * Binds a SettingAndCityFragment to its inflated layout. bind looks up four required views by id,
 * casts each to its field's type and stores it on the target. It then attaches debounced click
 * listeners to the editLl and aboutFl views, and both forward to the fragment's single onClick.
 * The returned InnerUnbinder keeps the target and both clicked views, so unbind can null the
 * fields and detach the listeners, and it may be called only once.
 */
package com.veldavia.channel.wea2ther.forecast.pages.city;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.veldavia.channel.wea2ther.forecast.R;

public class SettingAndCityFragment$$ViewBinder<T extends SettingAndCityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups so each clicked view can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    ((T) target).editIv = ((ImageView) finder.castView((View) finder.findRequiredView(source, R.id.editIv, "field 'editIv'"), R.id.editIv, "field 'editIv'"));
    ((T) target).editCityBtn = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.editCityBtn, "field 'editCityBtn'"), R.id.editCityBtn, "field 'editCityBtn'"));
    ((T) target).cityRv = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.cityRv, "field 'cityRv'"), R.id.cityRv, "field 'cityRv'"));
    ((T) target).notificationSc = ((SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.notificationSc, "field 'notificationSc'"), R.id.notificationSc, "field 'notificationSc'"));
    // Both clickable views share one handler, and the fragment's onClick tells them apart by view
    // id.
    unbinder.view2131624132 = ((View) finder.findRequiredView(source, R.id.editLl, "method 'onClick'"));
    unbinder.view2131624132.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.view2131624136 = ((View) finder.findRequiredView(source, R.id.aboutFl, "method 'onClick'"));
    unbinder.view2131624136.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingAndCityFragment> implements Unbinder {
    private T target;

    View view2131624132;

    View view2131624136;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind clears target after its first run, so a second call throws instead of clearing
      // twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * Subclasses can override this to clear more, and it runs only while target is still set.
     */
    protected void unbind(T target) {
      target.editIv = null;
      target.editCityBtn = null;
      target.cityRv = null;
      target.notificationSc = null;

      // Detaching the listeners drops the views' references to the target, which the anonymous
      // listeners hold.
      this.view2131624132.setOnClickListener(null);
      this.view2131624136.setOnClickListener(null);
    }
  }
}
