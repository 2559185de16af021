/*
 * Adds images to the device's media gallery. One overload first writes a Bitmap as a quality-100
 * JPEG into a folder on external storage; the other takes a file that already exists. Both insert
 * the file into MediaStore images, broadcast a media-scan request for its file URI, and report the
 * outcome as a boolean.
 */
package cn.finalteam.rxgalleryfinal.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImgUtils {

    /**
     * 保存图片到图库
     *
     * @param context
     * @param bitmap
     * @return true if succeed.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        boolean result = false;
        // The target folder sits directly under the external storage root.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "wxt";
        // 首先保存图片
        File appDir = new File(path);
        if (!appDir.exists()) {
            // mkdir creates only this last folder, and its return value is not checked; a failure
            // shows up later as an IOException when the stream opens.
            appDir.mkdir();
        }
        // Files are named by the current time in milliseconds with a .jpg suffix.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // result holds only what compress returned, so a false here makes the method return
            // false even though the insert and the broadcast still run.
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // 其次把文件插入到系统图库
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            // Any IOException, including a failure to open or write the file, gives false.
            e.printStackTrace();
            return false;
        }
        if (result) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存图片到图库
     *
     * @param context
     * @param file
     * @return true if succeed.
     */
    public static boolean saveImageToGallery(Context context, File file) {
        try {
            // Inserting by path throws FileNotFoundException when the file cannot be opened; that
            // is the only failure turned into false here.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // True means the insert and the broadcast both returned without that exception.
        return true;
    }
}
