package jp.caldazo.mall.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import jp.caldazo.mall.config.Constant;

/**
 * 拍照与裁剪：拍照写入应用私有目录下 cameras/ 的文件（经 FileProvider 交给相机），
 * 裁剪由 UCrop 完成，结果写入 head/ 下的文件，以 UCrop.REQUEST_CROP 返回。
 */
public class CameraUtils {

    private static final String AUTHORITY = "jp.caldazo.mall.fileprovider";

    private static CameraUtils instance;

    /**
     * The file the last camera request writes to.
     */
    private File imgUrl;

    private CameraUtils() {
    }

    public static synchronized CameraUtils getInstance() {
        if (instance == null) {
            instance = new CameraUtils();
        }
        return instance;
    }

    public void startCameraForResult(Activity activity, int requestCode) {
        File dir = new File(activity.getFilesDir(), Constant.CAMERA_PATH);
        dir.mkdirs();
        imgUrl = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, imgUrl);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public File getImgUrl() {
        return imgUrl;
    }

    /**
     * Square crop of source into a new file:// destination, so the caller can read the result
     * with new File(UCrop.getOutput(data).getPath()).
     */
    public static void startCropActivity(Uri source, Activity activity) {
        File dir = new File(activity.getCacheDir(), Constant.HEAD_PATH);
        dir.mkdirs();
        Uri destination = Uri.fromFile(new File(dir, "head_" + System.currentTimeMillis() + ".jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize(400, 400)
                .start(activity);
    }
}
