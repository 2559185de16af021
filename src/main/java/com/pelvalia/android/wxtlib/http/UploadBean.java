package com.pelvalia.android.wxtlib.http;

import java.io.File;

/**
 * One picture on its way to the server: the picked object, the file to send and, once uploaded,
 * the server's path. Status 3 marks a failed upload.
 */
public class UploadBean {
    private Object obj;
    private File file;
    private String filePath;
    private int status;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }
}
