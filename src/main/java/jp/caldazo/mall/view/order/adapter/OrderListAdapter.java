/*
 * Renders the order list. Each row shows the order number, an inner list of the order's products,
 * a price summary, and four action buttons whose visibility and labels follow the order status.
 * Taps on the buttons and the inner list go to the adapter's child click listener. Taps on a
 * product row open the order's detail screen by order id.
 */
package jp.caldazo.mall.view.order.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;

import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.config.Constant;
import jp.caldazo.mall.view.order.bean.OrderListBean;
import jp.caldazo.mall.view.order.view.OrderActivity;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {

    public OrderListAdapter(@Nullable List<OrderListBean> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderListBean item) {
        helper.setText(R.id.tv_order_id, "订单号：" + item.getOrderId());
        // A new product adapter and layout manager are set on every bind, so a recycled row shows
        // the current order's products.
        RecyclerView recyclerView = helper.getView(R.id.rv_order_product);
        OrderProductAdapter productAdapter = new OrderProductAdapter(item.getProducts());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(productAdapter);
        // item is final so that this listener keeps the order this row was bound to.
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderActivity.start(mContext,item.getOrderId());
            }
        });
        // The placeholders are filled in order: the first "@" gets the postage and the second gets
        // the payment. For 3 products, postage 10 and payment "120", the row reads 共3件商品，运费 ¥10 实付
        // ¥120, with both amounts in red.
        helper.setText(R.id.tv_order_price, Html.fromHtml((("共" + item.getProducts().size() + "件商品，运费 <font color='#fe231d'>¥@</font> 实付 <font color='#fe231d'>¥@</font>").replaceFirst("@", "" + item.getPostFee())).replaceFirst("@", item.getPayment())));
        helper.addOnClickListener(R.id.tv_order_pay)
                .addOnClickListener(R.id.tv_order_btn01)
                .addOnClickListener(R.id.tv_order_btn02)
                .addOnClickListener(R.id.tv_order_btn03)
                .addOnClickListener(R.id.rv_order_product);
        // Every branch sets all four button flags, so a recycled row never keeps the previous
        // order's buttons. Unpaid orders turn on the pay button and the first two extra buttons
        // and label them.
        if (item.getStatus() == Constant.ORDER_NO_PAY) {
            helper.setGone(R.id.tv_order_pay, true)
                    .setGone(R.id.tv_order_btn01, true)
                    .setGone(R.id.tv_order_btn02, true)
                    .setGone(R.id.tv_order_btn03, false)
                    .setText(R.id.tv_order_pay, "付款")
                    .setText(R.id.tv_order_btn01, "联系客服")
                    .setText(R.id.tv_order_btn02, "取消订单");
        } else if (item.getStatus() == Constant.ORDER_PAID) {
            // Paid orders switch off every action button.
            helper.setGone(R.id.tv_order_pay, false)
                    .setGone(R.id.tv_order_btn01, false)
                    .setGone(R.id.tv_order_btn02, false)
                    .setGone(R.id.tv_order_btn03, false);
        } else if (item.getStatus() == Constant.ORDER_WAIT_RECIVED) {
            // Orders awaiting receipt turn on all four buttons, and the first extra button gets
            // empty text.
            helper.setGone(R.id.tv_order_pay, true)
                    .setGone(R.id.tv_order_btn01, true)
                    .setGone(R.id.tv_order_btn02, true)
                    .setGone(R.id.tv_order_btn03, true)
                    .setText(R.id.tv_order_pay, "确认收货")
                    .setText(R.id.tv_order_btn01, "")
                    .setText(R.id.tv_order_btn02, "查看物流")
                    .setText(R.id.tv_order_btn03, "售后客服");
        } else if (item.getStatus() == Constant.ORDER_CANCEL) {
            // Cancelled orders turn on only the first extra button and use it as a status label.
            helper.setGone(R.id.tv_order_pay, false)
                    .setGone(R.id.tv_order_btn01, true)
                    .setGone(R.id.tv_order_btn02, false)
                    .setGone(R.id.tv_order_btn03, false)
                    .setText(R.id.tv_order_btn01, "订单已取消");
        }else{
            // Any other status turns on only the first extra button, labelled for after-sales
            // service.
            helper.setGone(R.id.tv_order_pay, false)
                    .setGone(R.id.tv_order_btn01, true)
                    .setGone(R.id.tv_order_btn02, false)
                    .setGone(R.id.tv_order_btn03, false)
                    .setText(R.id.tv_order_btn01, "售后客服");
        }

    }
}
