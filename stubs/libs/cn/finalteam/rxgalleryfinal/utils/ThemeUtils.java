/*
 * Stands in for ThemeUtils of the RxGalleryFinal library (its source is not in this project and no
 * registry reachable here serves it). Own code, written from PhotoDetailActivity.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class ThemeUtils {

    /** The colour the theme gives attr, or the colour resource defaultColorRes when it gives none. */
    public static int resolveColor(Context context, @AttrRes int attr, @ColorRes int defaultColorRes) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ContextCompat.getColor(context, defaultColorRes);
    }

    /** Colours the status bar (Android 5.0 and later; earlier ones can't). */
    public static void setStatusBarColor(int color, Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
