/*
 * Checks the splash timing and the first-run guide. The launcher waits about 1.5 seconds, then
 * starts the next screen and finishes; that screen is GuideActivity on the first run and
 * MainActivity afterwards. Preferences persist across the calls to splash() within one test, which
 * is what sends the second splash straight to the main screen. Storing another value under
 * guide_version brings the guide back.
 */
package jp.caldazo.mall.view.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvalia.android.wxtlib.config.preferences.Preferences;

import java.time.Duration;

import jp.caldazo.mall.MainActivity;
import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    /** Starts the splash, lets its 1.5 s pass and returns the screen it opened. */
    private Intent splash() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Nothing is started after 1400 ms, but something is after another 100 ms, so the launch
        // delay lies between 1400 and 1500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void guideShowsOncePerVersion() {
        Intent next = splash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        View enter = guide.findViewById(R.id.tv_start);
        // The enter button stays hidden until the pager reaches index 2, the third page.
        assertEquals(View.GONE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        TestSupport.click(enter);
        // The enter button opens MainActivity and closes the guide.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The same version goes straight to the main screen, another version sees the guide again.
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        // Overwriting guide_version with a different value makes the next splash route to the
        // guide again.
        Preferences.saveString("guide_version", "0.9.0");
        assertEquals(GuideActivity.class.getName(), splash().getComponent().getClassName());
    }
}
