/*
 * Holds process-wide static configuration: the context given to init, an optional UI
 * customization, and device identifiers. getContext returns null until init runs, and init also
 * installs the Logger adapter. The MAC and IP getters return a stored value when it is non-empty
 * and otherwise query the device on every call. The UUID is read from user preferences and is
 * generated and saved once when missing.
 */
package com.pelvalia.android.wxtlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.config.preferences.UserPreferences;
import com.pelvalia.android.wxtlib.utils.DeviceUtils;
import com.pelvalia.android.wxtlib.utils.NetworkUtils;
import com.pelvalia.android.wxtlib.utils.logger.AndroidLogAdapter;
import com.pelvalia.android.wxtlib.utils.logger.Logger;
import com.pelvalia.android.wxtlib.utils.logger.PrettyFormatStrategy;

public class AppConfigImpl {
    private static Context mContext;
    private static AppUICustomization appUICustomization;
    private static String macAddress;
    private static String ipAddress;

    public static void init(Context context) {
        // The context is kept exactly as passed, for the life of the process.
        mContext = context;
        // 初始化Logger
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method lines to show
                .methodOffset(7)        // Hides internal method calls up to offset
                .tag("WXT_LOGGER")      // Global tag for every log
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
    }

    public static Context getContext() {
        return mContext;
    }

    public static AppUICustomization getAppUICustomization() {
        return appUICustomization;
    }

    public static void setAppUICustomization(AppUICustomization appUICustomization) {
        AppConfigImpl.appUICustomization = appUICustomization;
    }

    public static String getMacAddress() {
        // A null or empty stored value falls back to a fresh DeviceUtils lookup, and the result is
        // not cached.
        return TextUtils.isEmpty(macAddress) ? DeviceUtils.getMacAddress() : macAddress;
    }

    public static String getIpAddress() {
        // The same fallback applies here, through NetworkUtils.
        return TextUtils.isEmpty(ipAddress) ? NetworkUtils.getIPAddress(true) : ipAddress;
    }

    public static String getUUID() {
        String uuid = UserPreferences.getUUID();
        // On the first call with no saved UUID, a new one is generated and saved, so later calls
        // return that same value as long as the preferences keep it.
        if (TextUtils.isEmpty(uuid)) {
            uuid = DeviceUtils.getUUID();
            UserPreferences.saveUUID(uuid);
        }
        return uuid;
    }


}
