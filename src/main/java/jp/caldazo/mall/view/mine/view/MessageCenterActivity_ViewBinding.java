/*
 * Connects MessageCenterActivity's views. It looks up the recycler view into target.mRecyclerView
 * and sends tv_right clicks to deleteMessage through a debouncing listener. unbind reverses both
 * and clears target, so a second unbind throws IllegalStateException.
 */
package jp.caldazo.mall.view.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class MessageCenterActivity_ViewBinding<T extends MessageCenterActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked view is kept so unbind can remove its listener.
   */
  private View view2131231311;

  @UiThread
  public MessageCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The required lookup fails when the view is missing or has another type, and the description
    // string names the field in that failure.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view2131231311 = Utils.findRequiredView(source, R.id.tv_right, "method 'deleteMessage'");
    view2131231311.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMessage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    view2131231311.setOnClickListener(null);
    view2131231311 = null;

    this.target = null;
  }
}
