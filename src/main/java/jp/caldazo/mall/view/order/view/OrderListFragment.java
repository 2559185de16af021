/*
 * Shows one status-filtered list of the user's orders, with pull-to-refresh and load-more, through
 * an OrderListPresenter that owns the list the adapter displays. The fragment sets the presenter's
 * status from its tab argument and forwards refresh, paging, row taps and button taps to it.
 * Results come back through the IOrderList callbacks, each of which updates the adapter or
 * reloads. Reloads also happen on resume and on each OrderRefreshEvent, so the EventBus register
 * in initViews must stay paired with the unregister in onDestroy.
 */
package jp.caldazo.mall.view.order.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;
import com.pelvalia.android.wxtlib.view.widget.SpringView;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpFragment;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.util.OpenThirdAppUtil;
import jp.caldazo.mall.view.order.adapter.OrderListAdapter;
import jp.caldazo.mall.view.order.bean.OrderListBean;
import jp.caldazo.mall.view.order.bean.OrderRefreshEvent;
import jp.caldazo.mall.view.order.contract.IOrderList;
import jp.caldazo.mall.view.order.presenter.OrderListPresenter;
import jp.caldazo.mall.widget.AlertDialogs;
import jp.caldazo.mall.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * One page of the order list. The "position" argument picks the tab: 0 all orders, 1 unpaid,
 * 2 paid (waiting for shipment), 3 shipped (waiting for receipt). The row buttons act on the
 * order's status, as OrderListAdapter labels them.
 */
public class OrderListFragment extends BaseMvpFragment<OrderListPresenter> implements IOrderList {

    /**
     * The order status sent for each tab; null (no status) asks for every order.
     */
    private static final String[] STATUS = {null, "1", "2", "4"};

    @BindView(R.id.rv_order_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.sv_order_list)
    SpringView mSpringView;
    private OrderListAdapter mAdapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected OrderListPresenter createPresenter() {
        return new OrderListPresenter(this);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // The position argument indexes STATUS, so it must be 0 to 3; for example, position 3
        // sends "4". A bundle without the key makes getInt return 0, which shows every order.
        mPresenter.setStatus(STATUS[getArguments().getInt("position")]);
        // The adapter wraps the presenter's own list, so after a load it needs only
        // notifyDataSetChanged.
        mAdapter = new OrderListAdapter(mPresenter.getList());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadMore(), mRecyclerView);
        mSpringView.setListener(() -> mPresenter.getData());
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                OrderActivity.start(mContext, mPresenter.getList().get(position).getOrderId()));
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                orderButton(view.getId(), mPresenter.getList().get(position)));
    }

    /**
     * Reloads on every return to the list, so changes made in the order detail, payment or review
     * screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Loading starts only when checkNetWorkWithErrorLayout returns true. The progress shown
        // here is hidden again in loadComplete.
        if (checkNetWorkWithErrorLayout()) {
            showProgress();
            mPresenter.getData();
        }
    }

    /**
     * Picks an action first by view id, then by order status. tv_order_pay pays an ORDER_NO_PAY
     * order or completes an ORDER_WAIT_RECIVED one. btn01 deletes an ORDER_CANCEL order and
     * otherwise calls customer service. btn02 cancels an unpaid order or opens PostDetailActivity
     * for a waiting one. Any other pairing of button and status does nothing.
     */
    private void orderButton(int viewId, OrderListBean order) {
        int status = order.getStatus();
        if (viewId == R.id.tv_order_pay) {
            if (status == Constant.ORDER_NO_PAY) {
                PayActivity.start(mContext, order.getOrderId(), order.getPayment());
            } else if (status == Constant.ORDER_WAIT_RECIVED) {
                showProgress();
                mPresenter.completeOrder(order.getOrderId());
            }
        } else if (viewId == R.id.tv_order_btn01) {
            if (status == Constant.ORDER_CANCEL) {
                // Delete and cancel go through confirm, so no request is sent until the user taps
                // 确定.
                confirm("确认删除订单？", () -> mPresenter.deleteOrder(order.getOrderId()));
            } else {
                OpenThirdAppUtil.OpenPhone(UserManager.getInstance().getCustomerServiceTel(), getActivity());
            }
        } else if (viewId == R.id.tv_order_btn02) {
            if (status == Constant.ORDER_NO_PAY) {
                confirm("确认取消订单？", () -> mPresenter.cancelOrder(order.getOrderId()));
            } else if (status == Constant.ORDER_WAIT_RECIVED) {
                PostDetailActivity.start(mContext, order.getOrderId());
            }
        } else if (viewId == R.id.tv_order_btn03) {
            OpenThirdAppUtil.OpenPhone(UserManager.getInstance().getCustomerServiceTel(), getActivity());
        } else if (viewId == R.id.rv_order_product) {
            OrderActivity.start(mContext, order.getOrderId());
        }
    }

    /**
     * Shows a two-button dialog with an empty message. 确定 closes it, shows progress and runs
     * action; 取消 only closes it.
     */
    private void confirm(String title, Runnable action) {
        AlertDialogs.getInstance().showConfirmDialog(mContext, title, "", "取消", "确定", () -> {
            AlertDialogs.getInstance().dismissConfirmDialog();
            showProgress();
            action.run();
        }, () -> AlertDialogs.getInstance().dismissConfirmDialog());
    }

    @Override
    public void loadComplete() {
        // All three loading indicators end together, so whichever of resume, paging or pull
        // started the load, its indicator closes.
        hideProgress();
        mAdapter.loadMoreComplete();
        mSpringView.refreshComplete();
    }

    @Override
    public void getOrderListSuccess() {
        mAdapter.notifyDataSetChanged();
        // A page shorter than 20 rows is the last one.
        if (mPresenter.getList().size() % Constant.PAGE_SIZE != 0) {
            // This checks the whole list size, not the last page. With a PAGE_SIZE of 20, 47 rows
            // end paging, while 40 rows leave load-more on.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void getOrderListComplete() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void noOrder() {
        // Notifying before setting the empty view clears rows left from an earlier load.
        mAdapter.notifyDataSetChanged();
        mAdapter.setEmptyView(EmptyView.getSimpleEmptyView(R.mipmap.order_empty, "您还没有相关订单"));
    }

    @Override
    public void cancelSuccess() {
        CustomToast.showToast("取消订单成功");
        mPresenter.getData();
    }

    @Override
    public void completeSuccess() {
        // Reloads this tab, then opens ConfirmOrderSuccessActivity, which posts OrderRefreshEvent,
        // so onOrderRefresh loads again as well.
        mPresenter.getData();
        startActivity(new Intent(mContext, ConfirmOrderSuccessActivity.class));
    }

    @Override
    public void deleteSuccess() {
        CustomToast.showToast("删除订单成功");
        mPresenter.getData();
    }

    /**
     * Posted after a payment or a review.
     */
    @Subscribe
    public void onOrderRefresh(OrderRefreshEvent event) {
        // Reloads without showing progress, unlike onResume.
        mPresenter.getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
