package com.pelvalia.android.wxtlib.utils.logger;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Static entry point: every message goes to each added adapter.
 */
public final class Logger {
    private static final List<AndroidLogAdapter> logAdapters = new ArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(AndroidLogAdapter adapter) {
        logAdapters.add(adapter);
    }

    /**
     * Logs the message at ERROR level, followed by the throwable's stack trace when given.
     */
    public static void e(Throwable throwable, String message) {
        if (throwable != null) {
            message = message + " : " + Log.getStackTraceString(throwable);
        }
        for (AndroidLogAdapter adapter : logAdapters) {
            adapter.log(Log.ERROR, null, message);
        }
    }
}
