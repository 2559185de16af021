/*
 * Reads the update download id saved in default preferences and asks FileDownloadManager for its
 * status. If the download succeeded, it opens the system package installer on the downloaded APK
 * through a FileProvider content URI. Finished, failed or unknown downloads have their id removed
 * so each is handled once, while pending or running ones keep it so a later installing() call
 * checks again.
 */
package jp.caldazo.mall.install;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;

import java.io.File;

import jp.caldazo.mall.http.FileDownloadManager;

/**
 * Hands a finished update download (its id is kept under "extra_download_id" by
 * FileDownloadManager) to the system installer, once; a failed or unknown download is forgotten.
 */
public class Install {

    private Context mContext;

    public Install(Context context) {
        mContext = context;
    }

    public void installing() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        long downloadId = preferences.getLong("extra_download_id", -1);
        if (downloadId == -1) {
            return;
        }
        FileDownloadManager manager = FileDownloadManager.getInstance();
        int status = manager.getDownloadStatus(downloadId);
        if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED || status == -1) {
            // commit() writes at once, so the id is gone before the installer starts.
            preferences.edit().remove("extra_download_id").commit();
        }
        if (status != DownloadManager.STATUS_SUCCESSFUL) {
            return;
        }
        // The stored path is a URI string whose path part names the local file; FileProvider turns
        // that file into a content URI the installer can read.
        File file = new File(Uri.parse(manager.getDownloadPath(downloadId)).getPath());
        Uri uri = FileProvider.getUriForFile(mContext, "jp.caldazo.mall.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed when mContext is not an Activity, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
