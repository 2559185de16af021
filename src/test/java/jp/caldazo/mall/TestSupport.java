package jp.caldazo.mall;

import static org.junit.Assert.fail;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;

import java.util.function.BooleanSupplier;

import mallserver.MallServer;

import org.robolectric.shadows.ShadowLooper;

/**
 * Shared by the screen tests: the server stand-in on the configured port, the seed user's login,
 * and an honest wait for network answers.
 */
public final class TestSupport {
    public static final String MOBILE = "13800000000";

    private TestSupport() {
    }

    /** Starts the server stand-in once and puts it back to its seed state. */
    public static MallServer server() {
        MallServer server = MallServer.startOnce();
        server.reset();
        return server;
    }

    /** Stores the seed user's login as LoginPresenter does. */
    public static void login() {
        UserPreferences.saveUserName(MOBILE);
        UserPreferences.saveAppToken(MallServer.startOnce().loginToken(MOBILE));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
