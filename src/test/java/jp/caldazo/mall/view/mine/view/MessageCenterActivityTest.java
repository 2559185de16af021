package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.MineScreens.row;
import static jp.caldazo.mall.view.mine.view.MineScreens.started;
import static jp.caldazo.mall.view.mine.view.MineScreens.tapInDialog;
import static jp.caldazo.mall.view.mine.view.MineScreens.text;
import static jp.caldazo.mall.view.mine.view.MineScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.mine.adapter.MessageAdapter;
import jp.caldazo.mall.view.order.view.OrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    private ActivityController<MessageCenterActivity> screen;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login();
        MineScreens.freshUser();
        screen = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        list = screen.get().findViewById(R.id.recycler_view);
        waitForMessages(4);
    }

    /** count messages shown and, below them, the end of the pages (so no page request is pending). */
    private boolean settled(int count) {
        return ((MessageAdapter) list.getAdapter()).getData().size() == count
                && (count == 0 || withText(row(list, count), "没有更多了") != null);
    }

    private void waitForMessages(int count) {
        TestSupport.waitUntil(() -> settled(count));
    }

    private boolean unread(int position) {
        return row(list, position).findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE;
    }

    /**
     * Opens the message at position (unread, unreadLeft remain after it), then comes back to the
     * list, which shows it read. The mark is sent without waiting for its answer, so the test waits
     * for the server to hold it before coming back.
     */
    private Intent read(int position, int unreadLeft) {
        TestSupport.click(row(list, position));
        Intent order = started(screen.get(), OrderActivity.class);
        TestSupport.waitUntil(() -> TestSupport.call("platform/getUnreadMessageCount.do", "{}")
                .getJSONObject("data").getIntValue("count") == unreadLeft);
        screen.pause().resume();
        TestSupport.waitUntil(() -> settled(4) && !unread(position));
        return order;
    }

    private void deleteRead() {
        TestSupport.click(screen.get().findViewById(R.id.tv_right));
        tapInDialog("确定");
        TestSupport.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap marks the message read and opens its order; deleting read ones keeps the unread. */
    @Test
    public void messagesOpenTheirOrderAndReadOnesGo() {
        assertEquals("付款提醒", text(row(list, 0), R.id.tv_type));
        assertEquals("发货提醒", text(row(list, 1), R.id.tv_type));
        assertEquals("系统通知", text(row(list, 2), R.id.tv_type));
        assertEquals(false, unread(2));
        assertEquals("100001", read(0, 1).getStringExtra("orderId"));

        deleteRead();
        waitForMessages(1);
        assertEquals("发货提醒", text(row(list, 0), R.id.tv_type));
    }

    /** A page the server refuses is asked for again on the next load-more. */
    @Test
    public void aRefusedPageIsAskedForAgain() {
        // pages 1 and 2 were asked for; 37 new orders make 41 messages, so page 3 holds one
        for (int i = 0; i < 37; i++) {
            TestSupport.call("order/submitOrder", "{\"addrId\":1,\"products\":[{\"productId\":1001,\"num\":1}]}");
        }
        // the footer asks for page 3 with an expired login, which the server refuses
        UserPreferences.saveAppToken("expired");
        screen.get().showProgress();
        ((MessageAdapter) list.getAdapter()).loadMoreComplete();
        row(list, 4);
        TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // logged in again, the footer's next sighting asks for page 3 once more
        TestSupport.login();
        TestSupport.waitUntil(() -> row(list, 4) != null && settled(5));
    }

    /** With no message left, the first page shows the empty view. */
    @Test
    public void noMessagesShowsTheEmptyView() {
        read(0, 1);
        read(1, 0);
        deleteRead();
        waitForMessages(0);
        assertNotNull(withText(row(list, 0), "暂无任何消息"));
    }
}
