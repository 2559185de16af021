/*
 * Wires CommentSuccessActivity's two buttons by id: a tap on one calls order() and a tap on the
 * other calls shoping(), each through a debouncing listener that ignores rapid repeat taps. It
 * sets no view fields, so unbind only detaches the two listeners and clears the target. A second
 * unbind throws IllegalStateException.
 */
package jp.caldazo.mall.view.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class CommentSuccessActivity_ViewBinding<T extends CommentSuccessActivity> implements Unbinder {
  protected T target;

  /**
   * Both views are held only so unbind can remove their click listeners.
   */
  private View view2131231269;

  private View view2131231249;

  @UiThread
  public CommentSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_order, "method 'order'");
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_shoping, "method 'shoping'");
    view2131231249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shoping();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231249.setOnClickListener(null);
    view2131231249 = null;

    this.target = null;
  }
}
