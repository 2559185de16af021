/*
 * Shows or clears the launcher icon badge number through ShortcutBadger, and keeps a shared count
 * field.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeUtils {

    public static int count = 0;

    public static void setBadge(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }

    public static void clearBadge(Context context) {
        // Clearing resets the shared counter as well as the badge.
        count = 0;
        ShortcutBadger.removeCount(context);
    }
}
