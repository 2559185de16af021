/*
 * Carries one update offer as a Parcelable: writeToParcel writes the four fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same order.
 */
package jp.caldazo.mall.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newer app version from app/loadUpgradeInfo.do: its version name, the text telling what is
 * new, the APK download URL and whether the update is forced. Handed to UpdateDialog as the
 * Parcelable "data" argument and on to AppUpdateHelper.
 */
public class UpdateDataBean implements Parcelable {
    private String version;

    private String content;

    private String downloadUrl;

    /**
     * Sent through the Parcel as a single byte, 1 for true and 0 for false.
     */
    private boolean isForce;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    /**
     * The no-argument constructor lets the bean be built empty and filled through the setters.
     */
    public UpdateDataBean() {
    }

    @Override
    public int describeContents() {
        // 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order version, content, downloadUrl, isForce must match the reads in the Parcel
        // constructor; changing one side alone shifts every later field.
        dest.writeString(this.version);
        dest.writeString(this.content);
        dest.writeString(this.downloadUrl);
        dest.writeByte(this.isForce ? (byte) 1 : (byte) 0);
    }

    protected UpdateDataBean(Parcel in) {
        this.version = in.readString();
        this.content = in.readString();
        this.downloadUrl = in.readString();
        this.isForce = in.readByte() != 0;
    }

    /**
     * Parcel readers find this field by name to rebuild the bean; newArray backs typed array
     * reads.
     */
    public static final Creator<UpdateDataBean> CREATOR = new Creator<UpdateDataBean>() {
        @Override
        public UpdateDataBean createFromParcel(Parcel source) {
            return new UpdateDataBean(source);
        }

        @Override
        public UpdateDataBean[] newArray(int size) {
            return new UpdateDataBean[size];
        }
    };
}
