package jp.caldazo.mall.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;

/**
 * Hands a phone number to the dialer or a link to the browser.
 */
public class OpenThirdAppUtil {

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void OpenPhone(String tel, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        start(activity, intent);
    }

    public static void OpenBrower(Uri uri, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        start(activity, intent);
    }

    private static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast("没有可以打开的应用");
        }
    }
}
