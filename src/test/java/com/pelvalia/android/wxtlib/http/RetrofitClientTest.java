package com.pelvalia.android.wxtlib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The failure path every screen rests on: a refused answer code and a refused connection both
 * reach loadSuccess with a code other than "0", so the screen's progress dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    /**
     * A screen that shows its progress, asks the server and hides the progress in loadSuccess, as
     * the presenters do.
     */
    public static class ProbeActivity extends BaseMvpActivity<IBasePresenter> {
        String code;

        @Override
        public void creatOptions() {
            mOptions.titleTextStr = "probe";
        }

        @Override
        protected int attachLayoutRes() {
            return R.layout.view_empty;
        }

        @Override
        protected IBasePresenter createPresenter() {
            return null;
        }

        @Override
        protected void initViews() {
        }

        @Override
        public void loadComplete() {
        }

        void login() {
            code = null;
            showProgress();
            JSONObject params = new JSONObject();
            params.put("phone", "13800000000");
            RetrofitClient.getDataFromService("user/login.do", params)
                    .compose(this.<String>bindToLife())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void loadSuccess(String c, String message, String data) {
                            code = c;
                            hideProgress();
                        }
                    });
        }
    }

    @Test
    public void refusedCodeAndRefusedConnectionBothCloseTheProgress() throws Exception {
        Uri serverUrl = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        HttpServer server = HttpServer.create(new InetSocketAddress(serverUrl.getHost(), serverUrl.getPort()), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"100001\",\"message\":\"密码错误\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        try {
            activity.login();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            waitForAnswer(activity);
            assertEquals("100001", activity.code);
            assertFalse(progress.isShowing());
        } finally {
            server.stop(0);
        }

        activity.login();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitForAnswer(activity);
        assertNotEquals("0", activity.code);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void waitForAnswer(ProbeActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && activity.code == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
