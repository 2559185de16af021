/*
 * Checks that WebviewActivity.start builds an Intent that makes the launched page's WebView load
 * the given URL. The Intent is captured from the caller's shadow and fed back to Robolectric to
 * build the page. The test therefore covers both the extras written by start and how the created
 * activity reads them.
 */
package jp.caldazo.mall.view.home.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import jp.caldazo.mall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    @Test
    public void startLoadsTheUrl() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        WebviewActivity.start(caller, "http://127.0.0.1:8090/static/about_us");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.web_view);
        // The WebView's shadow records the last URL passed to loadUrl.
        assertEquals("http://127.0.0.1:8090/static/about_us", shadowOf(webView).getLastLoadedUrl());
    }
}
