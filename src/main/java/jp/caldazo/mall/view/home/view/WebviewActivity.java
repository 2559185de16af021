/*
 * Full-screen WebView page opened through start, which passes the address in the "url" extra that
 * initViews then loads. No presenter is involved.
 */
package jp.caldazo.mall.view.home.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.pelvalia.android.wxtlib.base.IBasePresenter;

import jp.caldazo.mall.R;
import jp.caldazo.mall.base.BaseMvpActivity;

/**
 * In-app web page: loads the url it is started with.
 */
public class WebviewActivity extends BaseMvpActivity {
    @BindView(R.id.web_view)
    WebView mWebView;

    /**
     * Callers use this so the extra key always matches the one initViews reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void creatOptions() {
        // An empty title string leaves the bar without a title.
        mOptions.titleTextStr = "";
        mOptions.showElevation = false;
    }

    @Override
    protected void initViews() {
        // Links open inside this page, not in an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        // Reads the "url" extra that start puts on the intent.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_webview;
    }

    @Override
    public void loadComplete() {
    }
}
