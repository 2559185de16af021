package jp.caldazo.mall.update;

import android.app.Activity;

import com.pelvalia.android.wxtlib.view.widget.CustomToast;

import jp.caldazo.mall.R;
import jp.caldazo.mall.http.FileDownloadManager;

/**
 * Downloads the new package through the system download manager; install.Install hands the
 * finished file to the installer at the next main start.
 */
public class AppUpdateHelper {

    private Activity mActivity;

    public AppUpdateHelper(Activity activity) {
        mActivity = activity;
    }

    public void startUpdateVersion(UpdateDataBean bean) {
        FileDownloadManager.getInstance().download(mActivity, bean.getDownloadUrl(),
                mActivity.getString(R.string.app_name), bean.getVersion());
        CustomToast.showToast("新版本正在后台下载");
    }
}
