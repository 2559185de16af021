/*
 * Sets CommentProductFragment's list and refresh wrapper when built and clears both in unbind.
 */
package jp.caldazo.mall.view.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.SpringView;

import jp.caldazo.mall.R;

/**
 * Fills CommentProductFragment's list and its pull-to-refresh wrapper from the layout; both views
 * are required.
 */
public class CommentProductFragment_ViewBinding<T extends CommentProductFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CommentProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The ids are rv_comment_list and sv_comment_list, not the recycler_view id the other bindings
    // use, so the fragment's layout must carry these two ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpringView = Utils.findRequiredViewAsType(source, R.id.sv_comment_list, "field 'mSpringView'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    // After unbind both fields are null, and a second unbind throws because target is already
    // null.
    target.mSpringView = null;

    this.target = null;
  }
}
