package com.pelvalia.android.wxtlib.utils.logger;

/**
 * Hands each message to its format strategy, which writes it with android.util.Log.
 */
public class AndroidLogAdapter {
    private final PrettyFormatStrategy formatStrategy;

    public AndroidLogAdapter(PrettyFormatStrategy formatStrategy) {
        this.formatStrategy = formatStrategy;
    }

    public void log(int priority, String tag, String message) {
        formatStrategy.log(priority, tag, message);
    }
}
