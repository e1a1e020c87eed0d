/*
 * Holds six strings from a version record, including a download address, a file size and an
 * auto-update value, and makes them Parcelable. Every value, even the size and the auto-update
 * value, stays a string, and no parsing or comparison happens in this class. The write and read
 * methods must list the six fields in the same order.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 版本更新实体信息
 */

public class VersionUpdateEntity implements Parcelable {

    private String appType;
    private String autoUpdate;
    private String downloadUrl;
    private String fileSize;
    private String remark;
    private String versionNumber;

    public String getAppType() {
        return appType;
    }

    public String getAutoUpdate() {
        return autoUpdate;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getRemark() {
        return remark;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAutoUpdate(String autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes appType through versionNumber in declaration order; null values are written as null
     * markers and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appType);
        dest.writeString(this.autoUpdate);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.fileSize);
        dest.writeString(this.remark);
        dest.writeString(this.versionNumber);
    }

    public VersionUpdateEntity() {
    }

    /**
     * Mirrors writeToParcel field by field. Reading fileSize before downloadUrl, for example,
     * would swap the two values without any error.
     */
    protected VersionUpdateEntity(Parcel in) {
        this.appType = in.readString();
        this.autoUpdate = in.readString();
        this.downloadUrl = in.readString();
        this.fileSize = in.readString();
        this.remark = in.readString();
        this.versionNumber = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray to allocate an array of
     * the given size filled with nulls.
     */
    public static final Parcelable.Creator<VersionUpdateEntity> CREATOR = new Parcelable.Creator<VersionUpdateEntity>() {
        @Override
        public VersionUpdateEntity createFromParcel(Parcel source) {
            return new VersionUpdateEntity(source);
        }

        @Override
        public VersionUpdateEntity[] newArray(int size) {
            return new VersionUpdateEntity[size];
        }
    };
}
