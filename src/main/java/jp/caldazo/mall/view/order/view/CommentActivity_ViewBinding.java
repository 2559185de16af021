/*
 * Connects CommentActivity to its layout. The constructor looks up the text field, photo grid and
 * rating bar by id and stores them in the activity's fields. It routes taps on the submit button
 * to commit() through a debouncing listener that drops rapid repeat taps. unbind clears those
 * fields and the listener, and a second unbind throws IllegalStateException.
 */
package jp.caldazo.mall.view.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the submit listener.
   */
  private View view2131231230;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEditText'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRecyclerView'", RecyclerView.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", RatingBar.class);
    // findRequiredView throws if the layout lacks this id, so a missing button fails when the
    // screen opens rather than on a tap.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    view2131231230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditText = null;
    target.mRecyclerView = null;
    target.mRatingBar = null;

    view2131231230.setOnClickListener(null);
    view2131231230 = null;

    this.target = null;
  }
}
