/*
 * Connects OrderActivity's @BindView fields and @OnClick methods to the layout. The constructor
 * looks up every view under source by id, casts it to the field's type and assigns it on target.
 * For the four clickable views it also installs a debouncing listener that calls the matching
 * handler. Those views are kept in their own fields so unbind can remove the listeners later.
 * unbind clears every field on target and then target itself, so it can succeed only once.
 */
package jp.caldazo.mall.view.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvalia.android.wxtlib.view.widget.CustomTextView;

import jp.caldazo.mall.R;

public class OrderActivity_ViewBinding<T extends OrderActivity> implements Unbinder {
  protected T target;

  /**
   * These four fields each hold one clickable view (tv_fax_fee, ctv_order_01, ctv_order_02,
   * viewlogistics) so unbind can detach its listener.
   */
  private View view7f0902d0;

  private View view7f0902ef;

  private View view7f0902f3;

  private View view7f09044c;

  @UiThread
  public OrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and its message names the field given here.
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_left_time = Utils.findRequiredViewAsType(source, R.id.tv_order_left_time, "field 'tv_order_left_time'", TextView.class);
    target.tv_address_user_name = Utils.findRequiredViewAsType(source, R.id.tv_address_user_name, "field 'tv_address_user_name'", TextView.class);
    target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
    target.tv_address_phone = Utils.findRequiredViewAsType(source, R.id.tv_address_phone, "field 'tv_address_phone'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_confirm_order, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_post_price = Utils.findRequiredViewAsType(source, R.id.tv_post_price, "field 'tv_post_price'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, kept for
    // unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_fax_fee, "field 'tv_fax_fee' and method 'tv_fax_fee'");
    target.tv_fax_fee = Utils.castView(view, R.id.tv_fax_fee, "field 'tv_fax_fee'", TextView.class);
    view7f09044c = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // dispatched, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_fax_fee();
      }
    });
    target.tv_fax_price = Utils.findRequiredViewAsType(source, R.id.tv_fax_price, "field 'tv_fax_price'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_order_id = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tv_order_id'", TextView.class);
    target.tv_order_time = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tv_order_time'", TextView.class);
    // Same pattern as tv_fax_fee: the clicks are routed to orderBtn01, which picks its action from
    // the order status.
    view = Utils.findRequiredView(source, R.id.ctv_order_01, "field 'ctv_order_01' and method 'orderBtn01'");
    target.ctv_order_01 = Utils.castView(view, R.id.ctv_order_01, "field 'ctv_order_01'", CustomTextView.class);
    view7f0902d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderBtn01();
      }
    });
    view = Utils.findRequiredView(source, R.id.ctv_order_02, "field 'ctv_order_02' and method 'orderBtn02'");
    target.ctv_order_02 = Utils.castView(view, R.id.ctv_order_02, "field 'ctv_order_02'", CustomTextView.class);
    view7f0902ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderBtn02();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewlogistics, "field 'viewlogistics' and method 'viewLogistics'");
    target.viewlogistics = Utils.castView(view, R.id.viewlogistics, "field 'viewlogistics'", CustomTextView.class);
    view7f0902f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewLogistics();
      }
    });
    target.rlWuliu = Utils.findRequiredViewAsType(source, R.id.rl_wuliu, "field 'rlWuliu'", RelativeLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_order_status = null;
    target.tv_order_left_time = null;
    target.tv_address_user_name = null;
    target.tv_address_name = null;
    target.tv_address_phone = null;
    target.mRecyclerView = null;
    target.tv_post_price = null;
    target.tv_fax_fee = null;
    target.tv_fax_price = null;
    target.tv_total_price = null;
    target.tv_order_id = null;
    target.tv_order_time = null;
    target.ctv_order_01 = null;
    target.ctv_order_02 = null;
    target.viewlogistics = null;
    target.rlWuliu = null;
    target.llOrder = null;

    // Removing the listeners drops the anonymous classes, and with them the target they captured,
    // from the kept views.
    view7f09044c.setOnClickListener(null);
    view7f09044c = null;
    view7f0902d0.setOnClickListener(null);
    view7f0902d0 = null;
    view7f0902ef.setOnClickListener(null);
    view7f0902ef = null;
    view7f0902f3.setOnClickListener(null);
    view7f0902f3 = null;

    this.target = null;
  }
}
