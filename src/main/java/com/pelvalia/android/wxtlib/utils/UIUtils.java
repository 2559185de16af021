package com.pelvalia.android.wxtlib.utils;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * View helpers that need no Context argument: they use AppConfig's context.
 */
public class UIUtils {

    /**
     * Inflates the layout with no parent.
     */
    public static View inflate(int layoutRes) {
        return LayoutInflater.from(AppConfig.getContext()).inflate(layoutRes, null);
    }

    public static int dip2px(int dp) {
        float density = AppConfig.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The colour value of a colour resource.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppConfig.getContext(), colorRes);
    }
}
