/*
 * Tests OrderActivity on seeded orders after login: the labels and buttons for each status, paying
 * or cancelling an unpaid order, and logistics and receipt confirmation for a shipped order, which
 * leads on to ConfirmOrderSuccessActivity. open builds an activity and records its controller so
 * that tearDown destroys every screen a test opened. order opens one order and waits for its
 * status text. text, shown and click are package-level helpers that CommentActivityTest and
 * ConfirmOrderActivityTest also use.
 */
package jp.caldazo.mall.view.order.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.home.model.ProductBean;
import jp.caldazo.mall.view.order.adapter.CommentProductAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The order detail with the buttons of each status, and the receipt-confirmed screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * Holds the controllers of every activity started through open, destroyed together in
     * tearDown.
     */
    private final java.util.List<ActivityController<?>> controllers = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private OrderActivity order(String orderId) {
        OrderActivity activity = open(OrderActivity.class, new Intent().putExtra("orderId", orderId));
        // The status text stays empty until the detail request answers.
        TestSupport.waitUntil(() -> text(activity, R.id.tv_order_status).length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity activity, int id) {
        TestSupport.click(activity.findViewById(id));
    }

    @Test
    public void unpaidOrderPaysOrCancels() {
        OrderActivity activity = order("100001");
        assertEquals("收货人：张小卡", text(activity, R.id.tv_address_user_name));
        assertEquals("订单编号：100001", text(activity, R.id.tv_order_id));
        // free postage (goods over 99) shows as 0.00, not as ".00"
        assertEquals("\u00A50.00", text(activity, R.id.tv_post_price));

        click(activity, R.id.ctv_order_02);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("100001", pay.getStringExtra("orderId"));
        // The on-screen total must equal ¥ followed by the payment extra, so PayActivity receives
        // exactly the amount shown.
        assertEquals(text(activity, R.id.tv_total_price), "\u00A5" + pay.getStringExtra("payment"));

        click(activity, R.id.ctv_order_01);
        // Cancelling first asks for confirmation, and only the dialog's confirm button sends the
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        TestSupport.waitUntil(() -> text(activity, R.id.tv_order_status).equals("已取消"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // On the server, status 0 matches the 已取消 shown on screen.
        assertEquals(0, TestSupport.call("order/getOrderDetail.do", "{\"orderId\":\"100001\"}")
                .getJSONObject("data").getIntValue("status"));
    }

    /** The products the 待评论 tab lists. */
    private static List<ProductBean> toReview(ViewPager orders) {
        // Tab 4 of the pager is the review tab, and its list holds rv_comment_list.
        RecyclerView list = OrderListActivityTest.list(orders, 4, R.id.rv_comment_list);
        return ((CommentProductAdapter) list.getAdapter()).getData();
    }

    @Test
    public void shippedOrderShowsLogisticsAndConfirmsReceipt() {
        // the order list stays open behind the detail, its 待评论 tab loaded
        ViewPager orders = open(OrderListActivity.class, new Intent()).findViewById(R.id.vp_order_list);
        // Three products are waiting for review before order 100003 is received.
        TestSupport.waitUntil(() -> toReview(orders).size() == 3);
        OrderActivity activity = order("100003");
        click(activity, R.id.ctv_order_01);
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("100003", post.getStringExtra("orderId"));

        click(activity, R.id.ctv_order_02);
        // Confirming receipt changes the status to 交易成功 once the server answers.
        TestSupport.waitUntil(() -> text(activity, R.id.tv_order_status).equals("交易成功"));
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderSuccessActivity.class.getName(), success.getComponent().getClassName());

        // "去评价" closes the order detail (and turns the order list to its review tab)
        ConfirmOrderSuccessActivity done = open(ConfirmOrderSuccessActivity.class, success);
        click(done, R.id.tv_go_comment);
        assertTrue(done.isFinishing());
        assertTrue(activity.isFinishing());
        // The order list behind the detail has moved to tab 4.
        assertEquals(4, orders.getCurrentItem());
        // After receipt, two products of order 100003 appear in the review tab, which shows that
        // the tab reloaded.
        TestSupport.waitUntil(() -> toReview(orders).stream().filter(p -> p.getOrderId().equals("100003")).count() == 2);
    }

    @Test
    public void eachStatusShowsItsButtons() {
        String[][] cases = {
                // orderId, status text, first button, second button ("" = hidden)
                {"100001", "等待买家付款", "取消订单", "付款"},
                {"100002", "买家已付款", "", ""},
                {"100003", "卖家已发货", "查看物流", "确认收货"},
                {"100006", "已取消", "", ""},
        };
        // Each assert carries the orderId as its message, so a failure names its case.
        for (String[] c : cases) {
            OrderActivity activity = order(c[0]);
            assertEquals(c[0], c[1], text(activity, R.id.tv_order_status));
            assertEquals(c[0], !c[2].isEmpty(), shown(activity, R.id.ctv_order_01));
            assertEquals(c[0], !c[3].isEmpty(), shown(activity, R.id.ctv_order_02));
            // In these cases both buttons are either shown or hidden together, so the second text
            // is checked only when the first is shown.
            if (!c[2].isEmpty()) {
                assertEquals(c[2], text(activity, R.id.ctv_order_01));
                assertEquals(c[3], text(activity, R.id.ctv_order_02));
            }
            // ll_order is shown for all four orders here, but hidden for the finished order 100004
            // below.
            assertTrue(shown(activity, R.id.ll_order));
        }
        OrderActivity done = order("100004");
        assertEquals("交易成功", text(done, R.id.tv_order_status));
        // Order 100004 shows rl_wuliu instead, and its viewlogistics button opens
        // PostDetailActivity.
        assertTrue(shown(done, R.id.rl_wuliu));
        assertTrue(!shown(done, R.id.ll_order));
        click(done, R.id.viewlogistics);
        assertEquals(PostDetailActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }
}
