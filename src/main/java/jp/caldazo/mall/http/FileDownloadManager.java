/*
 * Enqueues an APK download through the system DownloadManager and queries it by id, taking its
 * context from AppConfig rather than from a caller. download records the new id in the default
 * shared preferences under "extra_download_id", so it can be read back after the call returns.
 * startDownload on its own only returns the id. The status, path and Uri lookups work like those
 * in FileDM.
 */
package jp.caldazo.mall.http;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.pelvalia.android.wxtlib.config.AppConfig;

/**
 * @desc DownloadManager
 */
public class FileDownloadManager {

    private static FileDownloadManager instance;
    /**
     * Initialized when the singleton is constructed, so AppConfig.getContext() must already return
     * a context before the first getInstance call.
     */
    private DownloadManager mDownloadManager = (DownloadManager) AppConfig.getContext()
            .getSystemService(Context.DOWNLOAD_SERVICE);

    private FileDownloadManager() {
    }

    public static FileDownloadManager getInstance() {
        if (instance == null) {
            instance = new FileDownloadManager();
        }
        return instance;
    }

    /**
     * The context argument is not used; start relies on AppConfig instead.
     */
    public void download(Context context, String url, String title,
                         String version) {
        start(url, title, version);
    }

    /**
     * 开始后台下载
     */
    private void start(String url, String title, String version) {
        // 下载文件的下载id
        long downloadId = startDownload(url, title, version);
        // commit writes synchronously on the calling thread, and its success flag is ignored. Each
        // call overwrites the key, so only the latest id is kept.
        PreferenceManager
                .getDefaultSharedPreferences(AppConfig.getContext())
                .edit()
                .putLong("extra_download_id", downloadId)
                .commit();
    }

    /**
     * 开始后台下载
     *
     * @return 下载id
     */
    public long startDownload(String url, String title, String version) {
        // Same request setup as FileDM.startDownload, except the description is fixed text. For
        // example, version "1.2" is saved as 1.2.apk.
        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        // 设置下载网络类型
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        // 允许出现在下载页面
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        req.setVisibleInDownloadsUi(true);
        // 设置apk版本存储路径
        req.setDestinationInExternalFilesDir(AppConfig.getContext(),
                Environment.DIRECTORY_DOWNLOADS, version + ".apk");
        // 设置标题及描述
        req.setTitle(title);
        req.setDescription("下载中...");
        // 开始下载
        return mDownloadManager.enqueue(req);
    }

    /**
     * 获取下载状态
     *
     * @param downloadId
     * @return 下载状态，查询不到时为 -1
     */
    public int getDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // Returns -1 when the cursor is null or has no row for the id. The finally block closes
        // the cursor before the value is handed back.
        Cursor c = mDownloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        return -1;
    }

    /**
     * Return the download path.
     *
     * @param downloadId
     * @return the local URI, or null if not found
     */
    public String getDownloadPath(long downloadId) {

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // Uses the same null-cursor and empty-result handling as getDownloadStatus, with null as
        // the fallback.
        Cursor c = mDownloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                c.close();
            }
        }
        return null;
    }

    public Uri getDownloadUri(long id) {
        // Gives null when the download has not completed successfully.
        return mDownloadManager.getUriForDownloadedFile(id);
    }

}
