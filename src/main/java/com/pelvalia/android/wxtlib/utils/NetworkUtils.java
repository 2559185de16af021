/*
 * isConnected asks ConnectivityManager about the active network; getIPAddress scans interfaces and
 * their addresses in the order the system lists them.
 */
package com.pelvalia.android.wxtlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Connectivity check and the device's own IP address.
 */
public class NetworkUtils {

    /**
     * True while an active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The first non-loopback address of the wanted family, "" if none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(nif.getInetAddresses())) {
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    String host = addr.getHostAddress();
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4) {
                        int zone = host.indexOf('%');
                        // The zone after '%' is cut and the text upper-cased, so "fe80::1%wlan0"
                        // gives "FE80::1".
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase();
                    }
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        // Reached when no address matches or reading the interfaces threw.
        return "";
    }
}
