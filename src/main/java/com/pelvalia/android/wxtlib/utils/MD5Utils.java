/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or null if MD5
 * is unavailable.
 */
package com.pelvalia.android.wxtlib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String encode(String src) {

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] bytes = messageDigest.digest(src.getBytes());

            StringBuffer buffer = new StringBuffer();

            for (byte aByte : bytes) {
                int a = aByte & 0xff;

                String s = Integer.toHexString(a);

                // toHexString drops the leading zero, so byte 0x0a gives "a"; prepending 0 keeps
                // two characters per byte.
                if (s.length() == 1) {
                    buffer.append(0);
                }

                buffer.append(s);
            }

            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }
}
