/*
 * Connects PostDetailActivity's annotated fields and its phone click handler to views found inside
 * a source view, and later reverses that. The constructor looks up each required view by id and
 * casts it to its field type. It attaches a debounced click listener to the phone view that calls
 * target.tv_phone(). unbind() nulls those fields, detaches the listener and clears the target.
 */
package jp.caldazo.mall.view.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class PostDetailActivity_ViewBinding<T extends PostDetailActivity> implements Unbinder {
  protected T target;

  private View tvPhoneView;

  @UiThread
  public PostDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_post_list, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_shippername = Utils.findRequiredViewAsType(source, R.id.tv_shippername, "field 'tv_shippername'", TextView.class);
    View view;
    // One lookup serves both the tv_phone field and its click method, and the view is kept in
    // tvPhoneView so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'tv_phone'");
    target.tv_phone = Utils.castView(view, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_phone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tv_shippername = null;
    target.tv_phone = null;

    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;

    this.target = null;
  }
}
