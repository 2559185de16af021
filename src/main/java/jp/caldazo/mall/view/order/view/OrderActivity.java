/*
 * Shows one order's details. start() passes the order id as the "orderId" extra, initViews hands
 * it to OrderPresenter and requests the data, and the presenter calls back loadOrder, which fills
 * the address, fee and product views and picks the status text and buttons from the order status.
 * The two action buttons are relabelled per status, so orderBtn01 and orderBtn02 branch on the
 * same status again to decide whether to cancel, pay, confirm receipt or open logistics. The
 * cancel, delete and confirm callbacks reload the order through getData so the screen redraws for
 * the new status. A GoCommentEvent from the EventBus closes the screen.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvalia.android.wxtlib.view.widget.CustomTextView;
import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import java.text.DecimalFormat;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.order.adapter.OrderProductAdapter;
import jp.caldazo.mall.view.order.bean.GoCommentEvent;
import jp.caldazo.mall.view.order.contract.IOrderView;
import jp.caldazo.mall.view.order.presenter.OrderPresenter;
import jp.caldazo.mall.widget.AlertDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情
 */
public class OrderActivity extends BaseMvpActivity<OrderPresenter> implements IOrderView {
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.tv_order_left_time)
    TextView tv_order_left_time;
    @BindView(R.id.tv_address_user_name)
    TextView tv_address_user_name;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_phone)
    TextView tv_address_phone;
    @BindView(R.id.tv_post_price)
    TextView tv_post_price;
    @BindView(R.id.tv_fax_fee)
    TextView tv_fax_fee;
    @BindView(R.id.tv_fax_price)
    TextView tv_fax_price;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_order_id)
    TextView tv_order_id;
    @BindView(R.id.tv_order_time)
    TextView tv_order_time;
    /**
     * ctv_order_01 and ctv_order_02 are the two status-dependent action buttons; loadOrder sets
     * their text, and their click handlers re-read the status so the action matches that text.
     */
    @BindView(R.id.ctv_order_01)
    CustomTextView ctv_order_01;
    @BindView(R.id.ctv_order_02)
    CustomTextView ctv_order_02;
    @BindView(R.id.viewlogistics)
    CustomTextView viewlogistics;
    @BindView(R.id.rv_confirm_order)
    RecyclerView mRecyclerView;
    /**
     * loadOrder swaps rlWuliu and llOrder: only a successful order shows rlWuliu and hides
     * llOrder, and every other handled status does the reverse.
     */
    @BindView(R.id.rl_wuliu)
    RelativeLayout rlWuliu;
    @BindView(R.id.ll_order)
    LinearLayout  llOrder;


    /**
     * Rebuilt on each loadOrder call from the presenter's current product list.
     */
    private OrderProductAdapter mAdapter;


    /**
     * The extra key must match the "orderId" read in initViews; if it is missing, the presenter is
     * given a null id.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void creatOptions() {
        mOptions.titleTextStr = "订单详情";
        mOptions.enableStatusBarLightMode = true;
        mOptions.titleLeftId = R.mipmap.ic_back_angle;
        mOptions.showElevation = false;
    }


    @Override
    protected void initViews() {
        // Registers the activity so goComment can receive GoCommentEvent; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        // The id is set before getData is called; the logistics and pay buttons later read it back
        // through getOrderId.
        mPresenter.setOrderId(getIntent().getStringExtra("orderId"));
        // Data is requested only when checkNetWorkWithErrorLayout returns true; otherwise no
        // progress is shown and loadOrder is not triggered from here.
        if (checkNetWorkWithErrorLayout()) {
            showProgress();
            mPresenter.getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected OrderPresenter createPresenter() {
        return new OrderPresenter(this);
    }


    @Override
    public void loadComplete() {
        hideProgress();
    }

    @Override
    public void loadOrder() {
        // A new layout manager and adapter are created on every call, so a reload after cancelling
        // or confirming replaces the product list instead of adding to it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OrderProductAdapter(mPresenter.getOrderBean().getProducts());
        mRecyclerView.setAdapter(mAdapter);
        tv_address_user_name.setText("收货人：" + mPresenter.getOrderBean().getReceiverName());
        // State, city, district and street are joined with no separator between them.
        tv_address_name.setText("收货地址：" + mPresenter.getOrderBean().getReceiverState() + mPresenter.getOrderBean().getReceiverCity() + mPresenter.getOrderBean().getReceiverDistrict() + mPresenter.getOrderBean().getReceiverAddress());
        tv_address_phone.setText(mPresenter.getOrderBean().getReceiverMobile());
        // "0.00" always gives two decimals: 12.5 gives "12.50" and 0 gives "0.00".
        DecimalFormat df = new DecimalFormat("0.00");

        tv_post_price.setText("¥" + df.format(mPresenter.getOrderBean().getPostFee()));
        tv_total_price.setText("¥" + mPresenter.getOrderBean().getPayment());
        tv_order_id.setText("订单编号：" + mPresenter.getOrderBean().getOrderId());
        tv_order_time.setText("创建时间：" + mPresenter.getOrderBean().getCreateDate());
        tv_fax_price.setText("¥" + df.format(mPresenter.getOrderBean().getFaxFee()));
        tv_fax_fee.setText("税费 税率" + mPresenter.getOrderBean().getFaxRate());
        // Each branch sets the status text, the countdown text, both buttons and the two panels. A
        // status matching none of the five constants leaves those views as they were, because
        // there is no final else.
        if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_CANCEL) {
            tv_order_status.setText("已取消");
            tv_order_left_time.setText("交易关闭");
            ctv_order_01.setVisibility(View.GONE);
            ctv_order_02.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.GONE);
            llOrder.setVisibility(View.VISIBLE);
        } else if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_NO_PAY) {
            tv_order_status.setText("等待买家付款");
            // Countdown to automatic closing: diffHours 5 and diffMinutes 30 give "剩余5小时30分自动关闭".
            tv_order_left_time.setText("剩余" + mPresenter.getOrderBean().getDiffHours() + "小时" + mPresenter.getOrderBean().getDiffMinutes() + "分自动关闭");
            ctv_order_01.setVisibility(View.VISIBLE);
            ctv_order_02.setVisibility(View.VISIBLE);
            ctv_order_01.setText("取消订单");
            ctv_order_02.setText("付款");
            rlWuliu.setVisibility(View.GONE);
            llOrder.setVisibility(View.VISIBLE);
        } else if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_PAID) {
            tv_order_status.setText("买家已付款");
            tv_order_left_time.setText("");
            ctv_order_01.setVisibility(View.GONE);
            ctv_order_02.setVisibility(View.GONE);
            rlWuliu.setVisibility(View.GONE);
            llOrder.setVisibility(View.VISIBLE);

        } else if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_WAIT_RECIVED) {
            tv_order_status.setText("卖家已发货");
            // Countdown to automatic receipt confirmation: diffDays 3 and diffHours 4 give
            // "还剩3天4小时自动确认".
            tv_order_left_time.setText("还剩" + mPresenter.getOrderBean().getDiffDays() + "天" + mPresenter.getOrderBean().getDiffHours() + "小时自动确认");
            ctv_order_01.setVisibility(View.VISIBLE);
            ctv_order_02.setVisibility(View.VISIBLE);
            ctv_order_01.setText("查看物流");
            ctv_order_02.setText("确认收货");
            rlWuliu.setVisibility(View.GONE);
            llOrder.setVisibility(View.VISIBLE);
        } else if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_SUCCESS) {
            // Only this status shows rlWuliu and hides llOrder; ctv_order_01 becomes the logistics
            // button and ctv_order_02 is hidden.
            rlWuliu.setVisibility(View.VISIBLE);
            llOrder.setVisibility(View.GONE);
            tv_order_status.setText("交易成功");
            tv_order_left_time.setText("");
            ctv_order_01.setVisibility(View.VISIBLE);
            ctv_order_02.setVisibility(View.GONE);
            ctv_order_01.setText("查看物流");
        }
    }


    @Override
    public void cancelSuccess() {
        CustomToast.showToast("取消订单成功");
        showProgress();
        mPresenter.getData();
    }

    @Override
    public void deleteSuccess() {
        CustomToast.showToast("删除订单成功");
        showProgress();
        mPresenter.getData();
    }

    @Override
    public void completeSuccess() {
        mPresenter.getData();
        startActivity(new Intent(mContext, ConfirmOrderSuccessActivity.class));
    }

    /**
     * Acts on the label loadOrder gave ctv_order_01: cancel for unpaid orders, logistics for
     * shipped or successful ones. Cancelled and paid orders hide this button, so they have no
     * branch.
     */
    @OnClick(R.id.ctv_order_01)
    void orderBtn01() {
        if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_NO_PAY) {
            cancelOrder();
        } else if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_WAIT_RECIVED) {
            PostDetailActivity.start(mContext, mPresenter.getOrderId());
        } else if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_SUCCESS) {
            PostDetailActivity.start(mContext, mPresenter.getOrderId());
        }
    }

    /**
     * Opens the same logistics screen that orderBtn01 opens for shipped and successful orders.
     */
    @OnClick(R.id.viewlogistics)
    void viewLogistics() {
        PostDetailActivity.start(mContext, mPresenter.getOrderId());
    }

    /**
     * Matches the label set in loadOrder: for an unpaid order it opens PayActivity with the
     * payment amount; for a shipped one it confirms receipt, and the result arrives in
     * completeSuccess.
     */
    @OnClick(R.id.ctv_order_02)
    void orderBtn02() {
        if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_NO_PAY) {
            PayActivity.start(mContext, mPresenter.getOrderId(), mPresenter.getOrderBean().getPayment());
        } else if (mPresenter.getOrderBean().getStatus() == Constant.ORDER_WAIT_RECIVED) {
            showProgress();
            mPresenter.completeOrder();
        }
    }

    @OnClick(R.id.tv_fax_fee)
    void tv_fax_fee() {

    }

    /**
     * Asks for confirmation first. One callback dismisses the dialog, shows progress and asks the
     * presenter to cancel, with the result arriving in cancelSuccess; the other callback only
     * dismisses the dialog.
     */
    private void cancelOrder() {
        AlertDialogs.getInstance().showConfirmDialog(mContext, "确认取消订单？", "", "取消", "确定", () -> {
            AlertDialogs.getInstance().dismissConfirmDialog();
            showProgress();
            mPresenter.cancelOrder();
        }, () -> {
            AlertDialogs.getInstance().dismissConfirmDialog();
        });
    }

    /**
     * Closes this screen when a GoCommentEvent is posted; OrderListActivity handles the same event
     * by switching to its comment tab.
     */
    @Subscribe
    public void goComment(GoCommentEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fills the @BindView fields and attaches the @OnClick handlers through
        // OrderActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order;
    }
}
