/*
 * Static facade that forwards each call to AppConfigImpl. It exposes initialization, the stored
 * context and device identifiers, but not the UI customization accessors.
 */
package com.pelvalia.android.wxtlib.config;

import android.content.Context;

public class AppConfig {
    public static void init(Context context) {
        AppConfigImpl.init(context);
    }

    public static Context getContext() {
        return AppConfigImpl.getContext();
    }

    public static String getMacAddress() {
        return AppConfigImpl.getMacAddress();
    }

    public static String getIpAddress() {
        return AppConfigImpl.getIpAddress();
    }

    public static String getUUID() {
        return AppConfigImpl.getUUID();
    }
}
