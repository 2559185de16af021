/*
 * Checks the About screen: it shows the version and app name, each of five page rows starts
 * WebviewActivity with a url built from one base plus the page name, and the service number starts
 * a dial intent. Each click is matched with the intent it started, read back in click order.
 */
package jp.caldazo.mall.view.mine.view;

import static jp.caldazo.mall.view.mine.view.MineScreens.started;
import static jp.caldazo.mall.view.mine.view.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.view.home.view.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        MineScreens.freshUser();
    }

    /** Version and name, the five pages, and the customer-service number. */
    @Test
    public void aboutShowsVersionPagesAndDials() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本:1.0.0", text(about, R.id.tv_version));
        assertEquals("商城", text(about, R.id.tv_app_name));
        // rows and pages are parallel: index i pairs a row with its page name, so i = 0 clicks
        // layout_agreement and expects the url ending in static/agreement.
        int[] rows = {R.id.layout_agreement, R.id.layout_guide, R.id.layout_privacy, R.id.layout_cursive, R.id.layout_about_us};
        String[] pages = {"agreement", "guide", "privacy", "cursive", "about_us"};
        for (int i = 0; i < rows.length; i++) {
            // started takes the next started intent and checks that it targets WebviewActivity, so
            // each click is checked against its own intent and not an earlier one.
            TestSupport.click(about.findViewById(rows[i]));
            assertEquals("http://app.shop.example/static/" + pages[i],
                    started(about, WebviewActivity.class).getStringExtra("url"));
        }
        TestSupport.click(about.findViewById(R.id.tv_service));
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12580", dial.getDataString());
    }
}
