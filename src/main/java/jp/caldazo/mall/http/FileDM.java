/*
 * Wraps the system DownloadManager to enqueue an APK download into the app's external Downloads
 * directory. It also looks up a download's status, local URI or content Uri by the id that
 * enqueueing returns. One static instance holds the manager and the application context, so every
 * method shares them.
 */
package jp.caldazo.mall.http;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

public class FileDM {

    private Context context;
    private static FileDM instance;
    private DownloadManager downloadManager;

    private FileDM(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context.getApplicationContext();
    }

    /**
     * Not synchronized. The first call's context builds the instance, and the contexts passed on
     * later calls are ignored.
     */
    public static FileDM getInstance(Context context) {
        if (null == instance)
            instance = new FileDM(context);
        return instance;
    }


    /**
     * 开始后台下载
     *
     * @param url
     * @param title
     * @param desc
     * @param version
     * @return 下载id
     */
    public long startDownload(String url, String title, String desc, String version) {

        DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
        // Permits either mobile or Wi-Fi transfer. The version string becomes the saved file name,
        // so version "1.2" is stored as 1.2.apk.
        req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        // 允许出现在下载页面
        req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        req.setVisibleInDownloadsUi(true);

        // 应用外部存储目录下的download文件夹
        req.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, version + ".apk");

        req.setTitle(title);
        req.setDescription(desc);
        long id = downloadManager.enqueue(req);//加入下载队列

        return id;
    }


    /**
     * 获取下载状态
     *
     * @param downloadId
     * @return 下载状态，查询不到时为 -1
     */
    public int getDownloadStatus(long downloadId) {

        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        // The query may yield a null cursor. The finally block closes a non-null cursor on every
        // path, including the early return.
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    // The value is one of the DownloadManager STATUS_ constants. A null cursor, or
                    // no row for the id, leads to -1.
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
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    // This is the file's local URI as a string, not a plain file-system path.
                    return c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                }
            } finally {
                c.close();
            }
        }
        return null;
    }


    public Uri getDownloadUri(long id) {
        // Unlike the cursor queries, this asks the manager directly and gives null when the
        // download has not completed successfully.
        return downloadManager.getUriForDownloadedFile(id);
    }


    public DownloadManager getDownloadManager() {
        return downloadManager;
    }
}
