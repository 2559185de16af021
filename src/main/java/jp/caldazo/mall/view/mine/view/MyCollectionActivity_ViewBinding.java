/*
 * Sets two view fields on a MyCollectionActivity when built and clears both in unbind.
 */
package jp.caldazo.mall.view.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

/**
 * Fills MyCollectionActivity's list and total count fields; both views are required.
 */
public class MyCollectionActivity_ViewBinding<T extends MyCollectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Found by the id tv_total and cast to TextView. As with the list, a missing or wrongly typed
    // view stops binding with an exception naming tvTotal.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both fields are cleared before target is dropped, so neither still points at the old view
    // tree after unbind.
    target.mRecyclerView = null;
    target.tvTotal = null;

    // With target null, a later unbind throws instead of clearing twice.
    this.target = null;
  }
}
