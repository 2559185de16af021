package com.pelvalia.android.wxtlib.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.pelvalia.android.wxtlib.base.IBasePresenter;

import jp.caldazo.mall.R;
import jp.caldazo.mall.TestSupport;
import jp.caldazo.mall.base.BaseMvpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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

        void login(String url) {
            code = null;
            showProgress();
            JSONObject params = new JSONObject();
            params.put("mobile", TestSupport.MOBILE);
            params.put("passwd", "wrong");
            RetrofitClient.getDataFromService(url, params)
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
    public void refusedCodeAndRefusedConnectionBothCloseTheProgress() {
        TestSupport.server();
        ProbeActivity activity = Robolectric.buildActivity(ProbeActivity.class).setup().get();
        // the stand-in refuses a wrong password with a code other than "0"
        activity.login("user/login.do");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        TestSupport.waitUntil(() -> activity.code != null);
        assertNotEquals("0", activity.code);
        assertFalse(progress.isShowing());

        // nothing listens on port 1 of this machine: the connection is refused
        activity.login("http://127.0.0.1:1/user/login.do");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitUntil(() -> activity.code != null);
        assertNotEquals("0", activity.code);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
