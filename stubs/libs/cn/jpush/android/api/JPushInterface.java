/*
 * Stands in for JPushInterface of the JPush push SDK (not served by any registry reachable here;
 * no push service is rebuilt). It only keeps the alias the app sets, in the app's preferences.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    private JPushInterface() {
    }

    /** Keeps the alias; the sequence only numbers the request in the real SDK. */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_ALIAS, alias).apply();
    }

    /** The alias last set, or null. */
    public static String getAlias(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_ALIAS, null);
    }
}
