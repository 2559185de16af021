package com.pelvalia.android.wxtlib.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * App-wide key/value settings in one SharedPreferences file, through AppConfig's context.
 */
public class Preferences {
    private static final String FILE_NAME = "wxt_preferences";

    private static SharedPreferences getPreferences() {
        return AppConfig.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never saved.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
