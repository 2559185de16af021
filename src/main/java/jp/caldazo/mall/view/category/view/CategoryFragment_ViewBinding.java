/*
 * Binds a CategoryFragment's two RecyclerView fields and a click handler on the tv_right view,
 * then undoes both in unbind. The constructor looks each view up inside the given source view.
 * unbind nulls the fields, removes the listener and clears target, so calling unbind a second time
 * throws.
 */
package jp.caldazo.mall.view.category.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  private View tvRight;

  @UiThread
  public CategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mLeftRecyclerView = Utils.findRequiredViewAsType(source, R.id.left_recycler_view, "field 'mLeftRecyclerView'", RecyclerView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'search'");
    tvRight = view;
    // Taps on tv_right go through the debouncing listener to target.search(). The view is kept in
    // tvRight so unbind can remove the listener later.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this check stops the second call before it reaches
    // the cleared tvRight.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLeftRecyclerView = null;
    target.mRecyclerView = null;

    tvRight.setOnClickListener(null);
    tvRight = null;

    this.target = null;
  }
}
