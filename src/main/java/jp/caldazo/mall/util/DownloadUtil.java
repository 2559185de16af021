/*
 * Downloads a URL into a file named app.apk under a subfolder of the app's internal files
 * directory, reporting progress and outcome through OnDownloadListener. A single lazily created
 * instance holds one OkHttpClient. download only enqueues the request, so each listener call
 * arrives later on OkHttp's background thread rather than on the caller's thread.
 */
package jp.caldazo.mall.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.caldazo.mall.base.MyApplication;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String savePath = isExistDir(saveDir);
                // chmod 755 runs as a separate process on the folder; a failure to start it is
                // only printed and the download goes on.
                String command = "chmod 755 " + savePath;
                Runtime runtime = Runtime.getRuntime();

                try {
                    runtime.exec(command);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; the total > 0 check
                    // then skips progress calls while bytes are still written.
                    long total = response.body().contentLength();
                    // Every download writes to this same name, replacing the previous file.
                    File file = new File(savePath, "app.apk");
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes so far, e.g. 512 of 2048 gives 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        if (total > 0) {
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    listener.onDownloadFailed();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private String isExistDir(String saveDir) throws IOException {
        File downloadFile = new File(MyApplication.getInstances().getFilesDir(), saveDir);
        // mkdirs returns false when the folder already exists or cannot be made; createNewFile
        // then makes an empty file only if nothing is at that path.
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }

    private String getNameFromUrl(String url) {
        // Text after the last slash; with no slash lastIndexOf gives -1, so the whole URL comes
        // back.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String filePath);

        /**
         * 下载进度
         *
         * @param progress
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
