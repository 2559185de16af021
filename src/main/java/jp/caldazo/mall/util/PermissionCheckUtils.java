/*
 * Checks one runtime permission. A granted permission returns true at once; otherwise the system
 * request starts with the caller's requestCode and false is returned, so the caller repeats its
 * action from onRequestPermissionsResult.
 */
package jp.caldazo.mall.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;

/**
 * 权限检查：已授权返回 true；否则以 requestCode 申请权限并返回 false，
 * 结果由调用方在 onRequestPermissionsResult 中处理。
 */
public class PermissionCheckUtils {

    public static boolean checkCameraPermission(Activity activity, String rationale, int requestCode) {
        return check(activity, Manifest.permission.CAMERA, rationale, requestCode);
    }

    public static boolean checkReadExternalPermission(Activity activity, String rationale, int requestCode) {
        return check(activity, Manifest.permission.READ_EXTERNAL_STORAGE, rationale, requestCode);
    }

    private static boolean check(Activity activity, String permission, String rationale, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The rationale is shown only after the user has refused once.
        if (!TextUtils.isEmpty(rationale)
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            CustomToast.showToast(rationale);
        }
        // The request is made even after the toast, and the answer arrives later, so false here
        // means not granted yet rather than refused.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
