package jp.caldazo.mall;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import mallserver.MallServer;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
        rearmClicks();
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

    /**
     * ButterKnife ignores clicks until a runnable it posted re-arms its one static flag; a test that
     * ends before that runnable runs would leave every later test's clicks ignored. A new test
     * starts re-armed, as a new process does.
     */
    private static void rearmClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the view, then runs the main looper once: ButterKnife's click debounce is one flag for
     * all views, re-armed by a posted runnable, so an unrun one would swallow every later click.
     */
    public static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Posts a JSON body to the stand-in as the seed user, as the app does, to set up or read back
     * server state; returns the whole reply {code, message, data}.
     */
    public static JSONObject call(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(MallServer.BASE + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            c.setRequestProperty("token", MallServer.startOnce().loginToken(MOBILE));
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Every text shown under the view (shown views only), one per line. */
    public static String texts(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The latest toast's text, plain or in a view of its own; "" when none was shown. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null && !text.isEmpty() ? text : texts(toast.getView());
    }
}
