/*
 * Checks the Me tab's rows by adding MeFragment to a bare FragmentActivity, logged in or out;
 * SettingActivityTest reuses loggedInHost. Each tap is matched with the intent it started, read in
 * click order through MineScreens.started, so a missed or extra start fails the next check. Rows
 * in these tests: 0 is the header with username and settings, 1 the orders, 2 to 4 messages,
 * favourites and addresses, 5 customer service, 6 share and 7 about.
 */
package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.MineScreens.row;
import static jp.caldazo.mall.view.mine.view.MineScreens.started;
import static jp.caldazo.mall.view.mine.view.MineScreens.tapInDialog;
import static jp.caldazo.mall.view.mine.view.MineScreens.text;
import static jp.caldazo.mall.view.mine.view.MineScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.order.view.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        MineScreens.freshUser();
    }

    /** A plain activity showing the Me tab, as MainActivity adds it. */
    static ActivityController<FragmentActivity> host() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its views can be found as soon as host
        // returns.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MeFragment()).commitNow();
        return host;
    }

    /** The Me tab of a logged-in user, once the user is shown. */
    static ActivityController<FragmentActivity> loggedInHost() {
        // Logging in before the fragment is created lets it load the user; waiting for the name 小卡
        // keeps the taps from racing that load.
        TestSupport.login();
        ActivityController<FragmentActivity> host = host();
        RecyclerView list = host.get().findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> "小卡".equals(text(row(list, 0), R.id.tv_username)));
        return host;
    }

    @Test
    public void loggedInRowsOpenTheirScreens() {
        FragmentActivity me = loggedInHost().get();
        RecyclerView list = me.findViewById(R.id.recycler_view);
        TestSupport.click(row(list, 1).findViewById(R.id.rl_order02));
        // A missing position extra would read as -1 and fail instead of looking like a real
        // position.
        assertEquals(2, started(me, OrderListActivity.class).getIntExtra("position", -1));
        TestSupport.click(row(list, 0).findViewById(R.id.tv_setting));
        started(me, SettingActivity.class);
        Class<?>[] screens = {MessageCenterActivity.class, MyCollectionActivity.class, MyAddressActivity.class};
        for (int i = 0; i < screens.length; i++) {
            TestSupport.click(row(list, 2 + i));
            started(me, screens[i]);
        }
        TestSupport.click(row(list, 6));
        started(me, ShareActivity.class);
        TestSupport.click(row(list, 7));
        started(me, AboutActivity.class);
    }

    @Test
    public void customerServiceRowDials() {
        // No login here: the service row dials for a logged-out user too.
        FragmentActivity me = host().get();
        TestSupport.click(row(me.findViewById(R.id.recycler_view), 5));
        Intent dial = shadowOf(me).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12580", dial.getDataString());
    }

    /** Logged out, the gated rows ask first: cancel stays, confirm opens the login screen. */
    @Test
    public void loggedOutGatedRowsAskForLogin() {
        FragmentActivity me = host().get();
        RecyclerView list = me.findViewById(R.id.recycler_view);
        // Logged out, the header shows the login prompt in place of a name.
        assertEquals("登录/注册", text(row(list, 0), R.id.tv_username));
        TestSupport.click(row(list, 3));
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请求超时，请重新登录"));
        tapInDialog("取消");
        // Cancel closes the prompt without starting anything.
        assertNull(shadowOf(me).getNextStartedActivity());
        // The all-orders link is gated the same way; confirming its prompt starts LoginActivity.
        TestSupport.click(row(list, 1).findViewById(R.id.tv_order_all));
        tapInDialog("确定");
        started(me, LoginActivity.class);
        // Share is not gated: it opens with no prompt.
        TestSupport.click(row(list, 6));
        started(me, ShareActivity.class);
    }
}
