/*
 * Binds ProductActivity's views and click handlers. The constructor looks up each required view in
 * source, stores three of them in the target's fields, and wires five clicks to addFav, service,
 * buy, addCart and cart through DebouncingOnClickListener. Each clickable view is also kept in its
 * own field so unbind can remove its listener and drop the reference.
 */
package jp.caldazo.mall.view.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.caldazo.mall.R;

public class ProductActivity_ViewBinding<T extends ProductActivity> implements Unbinder {
  /**
   * Activity being bound; null once unbind has run.
   */
  protected T target;

  /**
   * Clicked views, kept only so unbind can clear their listeners.
   */
  private View view2131231240;

  private View view2131231318;

  private View view2131231224;

  private View view2131231202;

  private View view2131230948;

  @UiThread
  public ProductActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field or method, when the id is missing from source, so
    // every id used here must exist in the activity's layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // tv_fav is both the tvFav field and the addFav click target, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.tv_fav, "field 'tvFav' and method 'addFav'");
    target.tvFav = Utils.castView(view, R.id.tv_fav, "field 'tvFav'", TextView.class);
    view2131231240 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap starts one action rather
    // than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFav();
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.tv_service, "method 'service'");
    view2131231318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.service();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'buy'");
    view2131231224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_cart, "method 'addCart'");
    view2131231202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'cart'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.tvFav = null;
    target.rootView = null;

    view2131231240.setOnClickListener(null);
    view2131231240 = null;
    view2131231318.setOnClickListener(null);
    view2131231318 = null;
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
    view2131231202.setOnClickListener(null);
    view2131231202 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;

    this.target = null;
  }
}
