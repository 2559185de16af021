/*
 * Small file helpers: split names and paths at the last dot or slash, map an extension to a MIME
 * type, print byte counts with units, copy a file, and build timestamped picture paths on external
 * storage. defaultPath is fixed at class load from the external storage directory, and getPicName
 * makes sure that folder exists through createFileDir before naming a file in it.
 */
package jp.caldazo.mall.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    private static final String TAG = "FileUtil";
    public static String defaultPath = getSDPath() + File.separator + "laikeyi";

    /**
     * 检查文件名是否带扩展名
     */
    public static boolean hasExtentsion(String name) {
        // The dot must exist and not be last: "a.txt" and ".bashrc" pass, "a." and "a" fail; a
        // null name throws.
        int pointIndex = name.lastIndexOf('.');
        if (pointIndex > -1 && pointIndex < (name.length() - 1)) {
            return true;
        }
        return false;
    }

    /**
     * 获取扩展名
     *
     * @param filename 文件名
     * @return 扩展名
     */
    public static String getExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                // E.g. "photo.JPG" gives "JPG", case kept.
                return filename.substring(dot + 1);
            }
        }
        return "";
    }


    /**
     * 文件名
     *
     * @param filePath 文件路径
     */
    public static String getFileNameFromPath(String filePath) {
        if ((filePath != null) && (filePath.length() > 0)) {
            // Splits only on '/'; a path with no slash or ending in '/' comes back unchanged.
            int dot = filePath.lastIndexOf('/');
            if ((dot > -1) && (dot < (filePath.length() - 1))) {
                return filePath.substring(dot + 1);
            }
        }
        return filePath;
    }

    /**
     * 获取不带扩展名的文件名
     *
     * @param filePath 文件名或路径
     */
    public static String getFileNameNoEx(String filePath) {
        if ((filePath != null) && (filePath.length() > 0)) {
            // Cuts at the last dot wherever it is, so "a." gives "a" and ".bashrc" gives "";
            // without a dot the input comes back.
            int dot = filePath.lastIndexOf('.');
            if ((dot > -1) && (dot < (filePath.length()))) {
                return filePath.substring(0, dot);
            }
        }
        return filePath;
    }


    public static String getMimeType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Lookup uses the lower-cased URL; an unknown or missing extension leaves type null, so
        // non-empty input can still return null.
        String suffix = getExtensionName(url.toLowerCase());
        String type = null;
        if (!TextUtils.isEmpty(suffix)) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        }
        Log.i(TAG, "url:" + url + " type:" + type);
        // Tested on the original string, so only a lower-case aac ending is forced to audio/aac.
        if (url.endsWith("aac")) {
            type = "audio/aac";
        }
        return type;
    }

    public static String formatFileSize(long size) {
        return formatFileSize(size, SizeUnit.Auto);
    }

    /**
     * Negative sizes give an empty string; Auto picks the largest unit the size reaches, e.g. 1536
     * becomes KB and prints "1.50KB". Locale.US keeps a dot as decimal separator.
     */
    public static String formatFileSize(long size, SizeUnit unit) {
        if (size < 0) {
            return "";
        }
        if (unit == SizeUnit.Auto) {
            if (size < 1024) {
                unit = SizeUnit.Byte;
            } else if (size < 1024 * 1024) {
                unit = SizeUnit.KB;
            } else if (size < 1024 * 1024 * 1024) {
                unit = SizeUnit.MB;
            } else if (size < 1024L * 1024L * 1024L * 1024L) {
                unit = SizeUnit.GB;
            } else {
                unit = SizeUnit.TB;
            }
        }
        switch (unit) {
            case Byte:
                return size + "B";
            case KB:
                return String.format(Locale.US, "%.2fKB", size / 1024.0);
            case MB:
                return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024);
            case GB:
                return String.format(Locale.US, "%.2fGB", size / 1024.0 / 1024 / 1024);
            case TB:
                return String.format(Locale.US, "%.2fTB", size / 1024.0 / 1024 / 1024 / 1024);
        }
        return size + "B";
    }

    /**
     * 文件拷贝
     *
     * @param sourceFile 源文件
     * @param destFile   目标文件
     * @return 是否拷贝成功
     */
    public static boolean copyFile(File sourceFile, File destFile) {
        // Copies in 1 KB chunks, overwriting destFile; any exception, such as a missing source, is
        // printed and becomes false.
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(destFile);
            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getPicName(String type) {
        createFileDir(defaultPath);
        // The quoted IMG is literal text; names have one-second resolution, so two calls within a
        // second return the same path.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String dateString = format.format(new Date());
        return defaultPath + File.separator + dateString + "." + type;
    }

    public static void createFileDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // 如果目录不存在
            dir.mkdirs();
        } else {
            // 如果目录存在,判断是不是目录
            if (!dir.isDirectory()) {
                // 如果不是目录,先删除..然后创建文件夹
                dir.delete();
                // A plain file at the path is deleted and replaced by a directory; results of
                // delete and mkdirs are not checked.
                dir.mkdirs();
            }
        }
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        File sdDir = Environment.getExternalStorageDirectory();
        return sdDir.getAbsolutePath();
    }

    /**
     * Auto is never printed; formatFileSize swaps it for a concrete unit chosen by size.
     */
    public enum SizeUnit {
        Byte,
        KB,
        MB,
        GB,
        TB,
        Auto,
    }

}
