/*
 * Attaches click handlers to the activity's back-to-order and go-comment views, and detaches them
 * again on unbind. Each view is kept in a field only so unbind can clear its listener; the
 * activity itself receives no view fields.
 */
package jp.caldazo.mall.view.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

/**
 * Wires both buttons of ConfirmOrderSuccessActivity; no fields are bound.
 */
public class ConfirmOrderSuccessActivity_ViewBinding<T extends ConfirmOrderSuccessActivity> implements Unbinder {
  protected T target;

  private View viewOrderBack;

  private View viewGoComment;

  @UiThread
  public ConfirmOrderSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and the text names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.tv_order_back, "method 'order'");
    viewOrderBack = view;
    // DebouncingOnClickListener ignores a repeat tap that comes right after the first, so a quick
    // double tap calls order once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.order();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_comment, "method 'goComment'");
    viewGoComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goComment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    viewOrderBack.setOnClickListener(null);
    viewOrderBack = null;
    viewGoComment.setOnClickListener(null);
    viewGoComment = null;

    this.target = null;
  }
}
