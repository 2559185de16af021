/*
 * Plays the device's default notification sound once, using a Ringtone built from the application
 * context.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class RingUtil {

    public static void ring(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(context
                .getApplicationContext(), uri);
        r.play();
    }
}
