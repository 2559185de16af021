/*
 * Stands in for MediaBean of the RxGalleryFinal library (its source is not in this project and no
 * registry reachable here serves it). Own code, written from the callers: one picked picture, a
 * readable file at getOriginalPath(), equal to another by id (stable for the same picture).
 */
package cn.finalteam.rxgalleryfinal.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaBean implements Parcelable {
    private long id;
    private String originalPath;
    private String mimeType;

    public MediaBean() {
    }

    protected MediaBean(Parcel in) {
        id = in.readLong();
        originalPath = in.readString();
        mimeType = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaBean && ((MediaBean) obj).id == id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(originalPath);
        dest.writeString(mimeType);
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };
}
