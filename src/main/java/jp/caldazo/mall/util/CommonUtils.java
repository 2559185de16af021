package jp.caldazo.mall.util;

import android.content.Context;
import android.util.Base64;

import com.pelvalia.android.wxtlib.utils.DeviceUtils;

import java.nio.charset.Charset;

public class CommonUtils {

    /**
     * The app's versionName.
     */
    public static String getVersion(Context context) {
        return DeviceUtils.getVersion(context);
    }

    /**
     * The password as Base64 of its UTF-8 bytes (no line breaks).
     */
    public static String setEncryption(String pwd) {
        return Base64.encodeToString(pwd.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
