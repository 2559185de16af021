/*
 * Writes each call as a boxed block of Log.println lines under one tag. The block holds a top
 * border, then optional thread and stack lines, then a divider only if either printed. The message
 * follows split on newlines, then a bottom border. Settings are fixed at build time; Builder's
 * private constructor leaves newBuilder as the only entry.
 */
package com.pelvalia.android.wxtlib.utils.logger;

import android.util.Log;

/**
 * Writes a message inside a box: an optional thread line, then methodCount stack frames
 * (skipping the logger's own frames plus methodOffset more), then the message lines.
 */
public class PrettyFormatStrategy {
    private static final String TOP_BORDER = "┌────────────────────────────────────────────────────────";
    private static final String MIDDLE_BORDER = "├┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄┄";
    private static final String BOTTOM_BORDER = "└────────────────────────────────────────────────────────";
    private static final String HORIZONTAL_LINE = "│ ";

    private final int methodCount;
    private final int methodOffset;
    private final boolean showThreadInfo;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        methodCount = builder.methodCount;
        methodOffset = builder.methodOffset;
        showThreadInfo = builder.showThreadInfo;
        tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void log(int priority, String onceOnlyTag, String message) {
        // "PRETTY_LOGGER" with "net" gives "PRETTY_LOGGER-net"; Logger.e passes null, keeping the
        // fixed tag.
        String logTag = onceOnlyTag == null ? tag : tag + "-" + onceOnlyTag;
        Log.println(priority, logTag, TOP_BORDER);
        // Records whether a thread or frame line was printed, so the divider appears only with
        // something above the message.
        boolean header = false;
        if (showThreadInfo) {
            Log.println(priority, logTag, HORIZONTAL_LINE + "Thread: " + Thread.currentThread().getName());
            header = true;
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // For frames getStackTrace, log, AndroidLogAdapter.log, Logger.e, caller, the last logger
        // frame is 3, so with offset 0 printing starts at the caller, index 4.
        int start = callerIndex(trace) + methodOffset;
        // Stops at the trace end; methodCount 0 prints no frames.
        for (int i = start; i < trace.length && i < start + methodCount; i++) {
            StackTraceElement e = trace[i];
            Log.println(priority, logTag, HORIZONTAL_LINE + e.getClassName() + "." + e.getMethodName()
                    + " (" + e.getFileName() + ":" + e.getLineNumber() + ")");
            header = true;
        }
        if (header) {
            Log.println(priority, logTag, MIDDLE_BORDER);
        }
        // A null message prints as "null"; each line gets its own prefixed println.
        for (String line : String.valueOf(message).split("\n")) {
            Log.println(priority, logTag, HORIZONTAL_LINE + line);
        }
        Log.println(priority, logTag, BOTTOM_BORDER);
    }

    /**
     * The index of the first frame after the logger package's own frames.
     */
    private static int callerIndex(StackTraceElement[] trace) {
        String pkg = PrettyFormatStrategy.class.getPackage().getName();
        int last = 0;
        for (int i = 0; i < trace.length; i++) {
            // The last match is kept, so every logger frame is skipped; with no match the result
            // is 1.
            if (trace[i].getClassName().startsWith(pkg)) {
                last = i;
            }
        }
        return last + 1;
    }

    public static class Builder {
        /**
         * Defaults: two frames, no offset, thread line shown.
         */
        private int methodCount = 2;
        private int methodOffset = 0;
        private boolean showThreadInfo = true;
        private String tag = "PRETTY_LOGGER";

        private Builder() {
        }

        public Builder methodCount(int val) {
            methodCount = val;
            return this;
        }

        public Builder methodOffset(int val) {
            methodOffset = val;
            return this;
        }

        public Builder showThreadInfo(boolean val) {
            showThreadInfo = val;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
