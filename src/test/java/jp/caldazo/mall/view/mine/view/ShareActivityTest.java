/*
 * Robolectric tests of the share screen. One test reaches it from a logged-in Me tab and checks
 * the invitation code and the title-bar share popup. The other opens the screen directly and
 * checks that the code is empty and the share button is hidden. Before each test, setUp starts the
 * test server and resets the user.
 */
package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.MineScreens.next;
import static jp.caldazo.mall.view.mine.view.MineScreens.row;
import static jp.caldazo.mall.view.mine.view.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.product.view.SharePopUpWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        MineScreens.freshUser();
    }

    /** From the Me tab: the user's invitation code, and the share popup from the title bar. */
    @Test
    public void shareShowsTheCodeAndThePopup() {
        FragmentActivity me = MeFragmentTest.loggedInHost().get();
        // Clicking the row at adapter position 6 of the Me list starts the next screen, which next
        // then returns as a ShareActivity.
        TestSupport.click(row(me.findViewById(R.id.recycler_view), 6));
        ShareActivity share = next(me, ShareActivity.class);
        assertEquals("邀请码：CZ8K3M", text(share, R.id.tv_share_code));
        TestSupport.click(share.findViewById(R.id.iv_right));
        // The popup is read as the latest one the application shadow recorded, so it is the one
        // the iv_right click opened; both its type and its showing state must hold.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof SharePopUpWindow && popup.isShowing());
    }

    /** Logged out there is no code and nothing to share. */
    @Test
    public void loggedOutHasNoCode() {
        // Started with no extras and without MeFragmentTest's logged-in host, unlike the first
        // test.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // Only the label is left, with nothing after the colon.
        assertEquals("邀请码：", text(share, R.id.tv_share_code));
        assertEquals(View.GONE, share.findViewById(R.id.iv_right).getVisibility());
    }
}
