/*
 * Connects GuideActivity's pager and start button to the views in its layout and routes
 * start-button clicks to enter; unbind undoes both and may run only once.
 */
package jp.caldazo.mall.view.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View viewStart;

  @UiThread
  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup: a missing or wrongly typed view with this id throws rather than leaving
    // the field null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'enter'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    // Kept so unbind can detach the click listener from the same view.
    viewStart = view;
    // The debouncing listener drops a click that closely follows another, so a double tap cannot
    // run enter twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.tvStart = null;

    viewStart.setOnClickListener(null);
    viewStart = null;

    this.target = null;
  }
}
