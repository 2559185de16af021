/*
 * Checks that OrderListAdapter rebinds every button of a row from the order's own status. It binds
 * one view holder to four orders of different status in turn, as a RecyclerView does when it
 * recycles a row. label returns a button's text, or "-" when the button is not visible, so a
 * hidden button and a shown but empty one can be told apart.
 */
package jp.caldazo.mall.view.order.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseViewHolder;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.view.order.bean.OrderListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The buttons of an order row follow its status, also when the row was last used for an order of
 * another status.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    private static String label(BaseViewHolder holder, int id) {
        TextView view = holder.itemView.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    @Test
    public void aRecycledRowTakesTheButtonsOfItsNewStatus() {
        // fastjson accepts the unquoted keys and single-quoted values. Apart from the ids, the
        // four orders differ only in status: 4, 1, 0 and 5.
        List<OrderListBean> orders = JSON.parseArray("[{orderId:'1',status:4,postFee:'0',payment:'9.00',products:[]},"
                + "{orderId:'2',status:1,postFee:'0',payment:'9.00',products:[]},"
                + "{orderId:'3',status:0,postFee:'0',payment:'9.00',products:[]},"
                + "{orderId:'4',status:5,postFee:'0',payment:'9.00',products:[]}]", OrderListBean.class);
        OrderListAdapter adapter = new OrderListAdapter(orders);
        // The parent gives the item view its context and layout manager for inflation; the holder
        // is never added to it.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // One holder, made for position 0's view type, is bound to every position. Each bind must
        // therefore undo whatever the previous bind set, and this relies on all four orders
        // sharing one view type.
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        // In each row, "-" means hidden and "" means shown without text, as with order 1's btn01.
        String[][] expected = {
                // pay, btn01, btn02, btn03
                {"确认收货", "", "查看物流", "售后客服"},
                {"付款", "联系客服", "取消订单", "-"},
                {"-", "订单已取消", "-", "-"},
                {"-", "售后客服", "-", "-"},
        };
        int[] ids = {R.id.tv_order_pay, R.id.tv_order_btn01, R.id.tv_order_btn02, R.id.tv_order_btn03};
        // The binds run in the order status 4, 1, 0, 5, so each status follows one whose buttons
        // differ.
        for (int row = 0; row < expected.length; row++) {
            adapter.onBindViewHolder(holder, row);
            for (int b = 0; b < ids.length; b++) {
                assertEquals("order " + (row + 1) + " button " + b, expected[row][b], label(holder, ids[b]));
            }
        }
        // back to unpaid after the others: the labels are its own again
        adapter.onBindViewHolder(holder, 1);
        assertEquals("付款", label(holder, R.id.tv_order_pay));
        assertEquals("联系客服", label(holder, R.id.tv_order_btn01));
    }
}
