/*
 * Sets nine view fields on a ConfirmOrderActivity and wires two click targets to its chooseAddress
 * and submit methods. The clicked views are kept in viewAddress and viewSubmit so unbind can
 * remove their listeners. unbind clears the fields, then the listeners, then target, and a second
 * call throws.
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

/**
 * Binds ConfirmOrderActivity's address, product and price views, the address row and the submit
 * button.
 */
public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; null after unbind.
   */
  private View viewAddress;

  private View viewSubmit;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for both click targets, each copied into its own field before the next lookup.
    View view;
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    target.tvAddressUserName = Utils.findRequiredViewAsType(source, R.id.tv_address_user_name, "field 'tvAddressUserName'", TextView.class);
    target.tvAddressPhone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tvAddressPhone'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_confirm_order, "field 'mRecyclerView'", RecyclerView.class);
    target.tvPostPrice = Utils.findRequiredViewAsType(source, R.id.tv_post_price, "field 'tvPostPrice'", TextView.class);
    target.tvFaxFee = Utils.findRequiredViewAsType(source, R.id.tv_fax_fee, "field 'tvFaxFee'", TextView.class);
    target.tvFaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_fax_price, "field 'tvFaxPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    // Uses the untyped lookup because only a click listener is attached, and any View will do.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'chooseAddress'");
    viewAddress = view;
    // A debouncing listener, so a quick double tap does not call chooseAddress twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'submit'");
    viewSubmit = view;
    // The same debouncing keeps a double tap from calling submit twice for one order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoAddress = null;
    target.tvAddressUserName = null;
    target.tvAddressPhone = null;
    target.tvAddressName = null;
    target.mRecyclerView = null;
    target.tvPostPrice = null;
    target.tvFaxFee = null;
    target.tvFaxPrice = null;
    target.tvTotalPrice = null;

    // Listeners are removed so the views no longer hold the anonymous classes that reference
    // target.
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    this.target = null;
  }
}
