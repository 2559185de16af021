/*
 * Drives OrderListActivity under Robolectric against the test server: each test opens the activity
 * at a tab, finds order rows in the tab fragments' lists, taps their buttons, and checks the
 * pager, started activities, toasts and the server's order state through TestSupport.call. The
 * fields controller, activity and pager are set by open() and read by the helpers. Page 0 lists
 * all six orders, page 1 holds 100001 and page 3 holds 100003. Each test must call open() because
 * tearDown destroys the controller it sets.
 */
package jp.caldazo.mall.view.order.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvalia.android.wxtlib.adapter.ViewPagerAdapter;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.view.recyclerview.base.BaseQuickAdapter;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.order.bean.GoCommentEvent;

import org.greenrobot.eventbus.EventBus;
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
 * The order list by status tab, and cancel, confirm receipt and delete from its rows. The
 * seed user has one order in each status: 100001 unpaid, 100002 paid, 100003 shipped, 100004 and
 * 100005 done, 100006 cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    /**
     * Set only by open(); tearDown destroys it after every test.
     */
    private ActivityController<OrderListActivity> controller;
    private OrderListActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        // Runs before open() builds the activity, so the list pages ask a running server as a
        // logged-in user.
        TestSupport.server();
        TestSupport.login();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void open(int position) {
        // setup() takes the activity through create, start and resume; the "position" extra picks
        // the page the pager starts on, as open(1) followed by getCurrentItem() == 1 checks.
        controller = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("position", position)).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.vp_order_list);
    }

    static RecyclerView list(ViewPager pager, int page, int id) {
        // Reaches the page's fragment through ViewPagerAdapter.getItem and searches its view, so
        // the pager must already have created that page's view.
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(id);
    }

    /** Waits for the row of that order in the page's list and returns it. */
    static View row(ViewPager pager, int page, String orderId) {
        RecyclerView list = list(pager, page, R.id.rv_order_list);
        // Waits until the list has bound a real order row, one that has a tv_order_id view, before
        // scanning.
        TestSupport.waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_order_id) != null);
        // The scan has no upper bound; it ends only when a row's order number matches.
        for (int i = 0; ; i++) {
            // A copy of i, because the lambda below needs an effectively final value.
            int position = i;
            // Scrolling makes the RecyclerView lay out and bind that position, so
            // findViewByPosition can return the row.
            list.scrollToPosition(position);
            TestSupport.waitUntil(() -> list.getLayoutManager().findViewByPosition(position) != null);
            View row = list.getLayoutManager().findViewByPosition(position);
            // The row shows the order number after a fixed prefix, e.g. order 100003 must read
            // "订单号：100003".
            if (((TextView) row.findViewById(R.id.tv_order_id)).getText().toString().equals("订单号：" + orderId)) {
                return row;
            }
        }
    }

    private static String button(View row, int id) {
        TextView view = row.findViewById(id);
        // A hidden button reads "-", so an assertion can tell an absent button from its label.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "-";
    }

    private static int status(String orderId) {
        // Reads data.status from the order detail the server gives now, with the body built by
        // concatenation, e.g. {"orderId":"100001"}.
        return TestSupport.call("order/getOrderDetail.do", "{\"orderId\":\"" + orderId + "\"}").getJSONObject("data").getIntValue("status");
    }

    private void confirmDialog() {
        // Confirms the most recently shown dialog, so it must come right after the tap that opened
        // that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void tabsListTheOrdersOfTheirStatus() {
        open(1);
        assertEquals(1, pager.getCurrentItem());
        View unpaid = row(pager, 1, "100001");
        assertEquals("付款", button(unpaid, R.id.tv_order_pay));
        assertEquals("取消订单", button(unpaid, R.id.tv_order_btn02));
        // The page-1 adapter holds just the one order, while page 0 holds all six.
        assertEquals(1, ((BaseQuickAdapter) list(pager, 1, R.id.rv_order_list).getAdapter()).getData().size());
        assertEquals(6, ((BaseQuickAdapter) list(pager, 0, R.id.rv_order_list).getAdapter()).getData().size());

        ((ViewGroup) activity.findViewById(R.id.layout_order_list)).getChildAt(3).performClick();
        // The fourth child of the tab strip switches the pager to page 3.
        assertEquals(3, pager.getCurrentItem());
        row(pager, 3, "100003").performClick();
        // Takes the next started intent, the one the row tap started.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("100003", detail.getStringExtra("orderId"));

        // A GoCommentEvent posted on the default bus makes the activity move the pager to page 4.
        EventBus.getDefault().post(new GoCommentEvent());
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void rowsCancelConfirmReceiptAndDelete() {
        open(0);
        // On this row, tv_order_btn02 is the cancel button checked in the first test, and the tap
        // opens a confirm dialog.
        row(pager, 1, "100001").findViewById(R.id.tv_order_btn02).performClick();
        confirmDialog();
        RecyclerView unpaid = list(pager, 1, R.id.rv_order_list);
        // the unpaid tab is empty now
        TestSupport.waitUntil(() -> unpaid.getChildCount() == 1 && unpaid.getChildAt(0).findViewById(R.id.tv_empty) != null);
        assertEquals("您还没有相关订单", ((TextView) unpaid.getChildAt(0).findViewById(R.id.tv_empty)).getText().toString());
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        // After the cancel, the server reports status 0 for the order.
        assertEquals(0, status("100001"));

        // On a page-3 row, tv_order_pay confirms receipt; the new activity starts only after the
        // server answers, hence the wait.
        row(pager, 3, "100003").findViewById(R.id.tv_order_pay).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ConfirmOrderSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After confirming receipt, the server reports status 5 for 100003.
        assertEquals(5, status("100003"));

        // The deleted order is found on page 0, because that page still lists the cancelled order.
        View cancelled = row(pager, 0, "100006");
        assertEquals("订单已取消", button(cancelled, R.id.tv_order_btn01));
        cancelled.findViewById(R.id.tv_order_btn01).performClick();
        confirmDialog();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast().equals("删除订单成功"));
        // The server's list goes from six orders to five.
        assertEquals(5, TestSupport.call("order/getOrderListByType.do", "{}").getJSONArray("data").size());
    }

    /** A page the server refuses is asked for again on the next load-more: no order is skipped. */
    @Test
    public void aRefusedPageIsAskedForAgain() {
        // 15 new orders make 21, so the 全部 tab has a second page of one
        for (int i = 0; i < 15; i++) {
            // Each call submits one piece of product 1001 as a new order.
            TestSupport.call("order/submitOrder", "{\"addrId\":1,\"products\":[{\"productId\":1001,\"num\":1}]}");
        }
        open(0);
        RecyclerView all = list(pager, 0, R.id.rv_order_list);
        // The first page fills to 20, which leaves the 21st order for page 2.
        TestSupport.waitUntil(() -> ((BaseQuickAdapter) all.getAdapter()).getData().size() == 20);
        // the footer asks for page 2 with an expired login, which the server refuses
        UserPreferences.saveAppToken("expired");
        ((OrderListFragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(0)).showProgress();
        // Bringing position 20, the load-more footer, into view sends the page-2 request with the
        // expired token.
        all.scrollToPosition(20);
        // The progress dialog shown just before closes when the refused request ends, which marks
        // that it is done.
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // logged in again, the footer asks for page 2 once more
        TestSupport.login();
        // Reaching 21 with no further scroll means page 2 was asked for again, not page 3, which
        // would add nothing.
        TestSupport.waitUntil(() -> ((BaseQuickAdapter) all.getAdapter()).getData().size() == 21);
    }
}
