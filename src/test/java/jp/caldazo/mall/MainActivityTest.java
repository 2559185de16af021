/*
 * Drives MainActivity under Robolectric against the local MallServer. It covers switching tabs,
 * the login check on the cart tab, and the category event. It also covers the start-up loading of
 * user data and the update dialog, from download through a single install, plus a download of a
 * package the server lacks. Each test begins in setUp with the server back at its seed state and
 * the cached UserManager cleared, so login state comes only from TestSupport.login. Screens are
 * checked by idling the main looper and reading the fragment manager and the tab row, while
 * network answers are awaited with TestSupport.waitUntil.
 */
package jp.caldazo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import jp.caldazo.mall.config.UserManager;
import jp.caldazo.mall.update.UpdateDialog;
import jp.caldazo.mall.util.DownloadUtil;
import jp.caldazo.mall.view.cart.view.CartFragment;
import jp.caldazo.mall.view.category.view.CategoryFragment;
import jp.caldazo.mall.view.home.model.ChangeCateEvent;
import jp.caldazo.mall.view.home.view.HomeFragment;
import jp.caldazo.mall.view.login.view.LoginActivity;
import jp.caldazo.mall.view.mine.view.MeFragment;

import mallserver.MallServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Besides resetting server data, this re-arms ButterKnife's click debounce, so a click
        // left pending by an earlier test cannot swallow this test's first tap.
        TestSupport.server();
        // The user cache is a process-wide singleton: start each test without another test's user.
        UserManager.instance = null;
    }

    /**
     * setup() runs create, start, resume and visible, so the tab layout and first fragment exist
     * before the test reads them; each call builds a new activity, which the update test uses as a
     * later app start.
     */
    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The tests index the tab row's children as 0 home, 1 category, 2 cart and 3 mine.
     */
    private static ViewGroup tabs(MainActivity main) {
        return main.findViewById(R.id.tablayout_common);
    }

    /** The one fragment shown in the container, with the tab highlighted. */
    private static void assertShown(MainActivity main, Class<? extends Fragment> type, int tab) {
        // Idling first applies pending fragment transactions and posted events before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only visible fragments in the main container count, so hidden tab fragments that
            // stay added are filtered out by isHidden.
            if (!f.isHidden() && f.getId() == R.id.layout_container) {
                assertEquals(type, f.getClass());
                shown++;
            }
        }
        // Exactly one must match: a second visible fragment in the container would mean a tab
        // switch left the previous one showing.
        assertEquals(1, shown);
        assertTrue(tabs(main).getChildAt(tab).isSelected());
    }

    @Test
    public void tabsCartLoginGateAndCategoryEvent() {
        MainActivity main = open();
        assertShown(main, HomeFragment.class, 0);
        // Index 3 is the mine tab; TestSupport.click idles the looper after the click so the next
        // tap is not debounced away.
        TestSupport.click(tabs(main).getChildAt(3));
        assertShown(main, MeFragment.class, 3);

        // Logged out, the cart tab opens the login screen and the highlight stays on "我的".
        TestSupport.click(tabs(main).getChildAt(2));
        // getNextStartedActivity also removes the intent from Robolectric's queue, so later checks
        // only see activities started after this point.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertShown(main, MeFragment.class, 3);

        // Posting ChangeCateEvent on the default EventBus switches to the category tab, index 1,
        // and moves the highlight there without any click.
        EventBus.getDefault().post(new ChangeCateEvent(1));
        assertShown(main, CategoryFragment.class, 1);

        // Login only stores the user name and token; the same activity, without a restart, now
        // lets the cart tab open, so the login check is made at click time.
        TestSupport.login();
        TestSupport.click(tabs(main).getChildAt(2));
        assertShown(main, CartFragment.class, 2);
    }

    @Test
    public void startLoadsUserAndServicePhoneThenUpdateDownloadsAndInstallsOnce() {
        // Logging in before the activity starts is what makes start-up fetch the user and the
        // service phone.
        TestSupport.login();
        Context app = RuntimeEnvironment.getApplication();
        // An older installed version is offered the server's 1.0.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.0";
        MainActivity main = open();
        // All three must hold: the update dialog is shown under tag "MainActivity", the user is
        // loaded into UserManager, and the service phone no longer equals "12580", meaning the
        // server's answer has arrived.
        TestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MainActivity") != null
                && UserManager.getInstance().getUserBean() != null
                && !UserManager.getInstance().getCustomerServiceTel().equals("12580"));
        assertEquals("13800000000", UserManager.getInstance().getUserBean().getUserMobile());
        // After loading the user, the JPush alias is set to the user's mobile.
        assertEquals("13800000000", JPushInterface.getAlias(app));
        assertEquals("400-800-1234", UserManager.getInstance().getCustomerServiceTel());

        // The same tag the wait above polls for finds the dialog.
        UpdateDialog dialog = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag("MainActivity");
        TestSupport.click(dialog.getView().findViewById(R.id.tv_update));
        // Clicking update saves the download id in default shared preferences under
        // "extra_download_id"; -1 means no id was saved, and the request lookup below would find
        // nothing.
        long id = PreferenceManager.getDefaultSharedPreferences(app).getLong("extra_download_id", -1);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(id);
        assertEquals("http://127.0.0.1:8090/files/app/mall-1.0.0.apk", shadowOf(request).getUri().toString());

        // Not finished yet: nothing is installed; once finished, the next start installs it, once.
        open();
        // While the request is still pending, opening another activity must start nothing.
        assertNull(shadowOf(main).peekNextStartedActivity());
        // The next start checks the saved download, and marking the request successful in the
        // shadow download manager is the change it sees.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        MainActivity next = open();
        // The install intent views the downloaded package through the app's file provider with the
        // Android package MIME type.
        Intent install = shadowOf(next).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://jp.caldazo.mall.fileprovider/external_files/Download/1.0.0.apk", install.getData().toString());
        // A third start must not install again, so the finished download is acted on only once.
        open();
        assertNull(shadowOf(next).peekNextStartedActivity());
    }

    /** A package the server does not have is a failed download, not a saved package. */
    @Test
    public void aMissingPackageFailsItsDownload() throws Exception {
        // Whichever callback fires completes the future; onDownloading stays empty because only
        // the outcome is checked.
        CompletableFuture<String> result = new CompletableFuture<>();
        // The server has no package for version 0.0.0, so this request must fail instead of saving
        // a file.
        DownloadUtil.get().download(MallServer.BASE + "files/app/mall-0.0.0.apk", "apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String filePath) {
                result.complete(filePath);
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                result.complete("failed");
            }
        });
        // The test thread waits up to ten seconds. A success callback would complete with the file
        // path and fail the equality check, and no callback at all ends in a TimeoutException.
        assertEquals("failed", result.get(10, TimeUnit.SECONDS));
    }
}
