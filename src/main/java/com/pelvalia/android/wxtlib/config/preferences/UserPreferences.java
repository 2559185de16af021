package com.pelvalia.android.wxtlib.config.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * The signed-in user's data: name, app token, the user JSON, plus the device UUID. Logout writes
 * "" into the first three.
 */
public class UserPreferences {
    private static final String FILE_NAME = "wxt_user_preferences";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_APP_TOKEN = "app_token";
    private static final String KEY_USER_BEAN = "user_bean";
    private static final String KEY_UUID = "uuid";

    private static SharedPreferences getPreferences() {
        return AppConfig.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    private static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Logged in exactly while a non-empty app token is stored.
     */
    public static boolean checkUserLogin() {
        return !TextUtils.isEmpty(getAppToken());
    }

    public static void saveUserName(String userName) {
        saveString(KEY_USER_NAME, userName);
    }

    public static void saveAppToken(String token) {
        saveString(KEY_APP_TOKEN, token);
    }

    /**
     * The token RetrofitClient sends; "" when logged out.
     */
    public static String getAppToken() {
        return getString(KEY_APP_TOKEN);
    }

    public static void saveUserBean(String userJson) {
        saveString(KEY_USER_BEAN, userJson);
    }

    /**
     * The JSON saved by saveUserBean, "" if none.
     */
    public static String getUser() {
        return getString(KEY_USER_BEAN);
    }

    public static String getUUID() {
        return getString(KEY_UUID);
    }

    public static void saveUUID(String uuid) {
        saveString(KEY_UUID, uuid);
    }
}
