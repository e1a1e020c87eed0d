/*
 * Pairs an integer request page code with a file path and makes the pair Parcelable. toString
 * formats both values as text.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拍照上传页面与详情页面上传
 */

public class TakePhotoEntity implements Parcelable {
    private int requestPageCode;//请求的页面
    private String filePath;//文件路径

    public TakePhotoEntity() {
    }

    /**
     * Sets only the page code; filePath stays null until setFilePath is called.
     */
    public TakePhotoEntity(int requestPageCode) {
        this.requestPageCode = requestPageCode;
    }

    public int getRequestPageCode() {
        return requestPageCode;
    }

    public void setRequestPageCode(int requestPageCode) {
        this.requestPageCode = requestPageCode;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int before the string; the Parcel constructor reads them back in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.requestPageCode);
        dest.writeString(this.filePath);
    }

    protected TakePhotoEntity(Parcel in) {
        this.requestPageCode = in.readInt();
        this.filePath = in.readString();
    }

    public static final Parcelable.Creator<TakePhotoEntity> CREATOR = new Parcelable.Creator<TakePhotoEntity>() {
        @Override
        public TakePhotoEntity createFromParcel(Parcel source) {
            return new TakePhotoEntity(source);
        }

        @Override
        public TakePhotoEntity[] newArray(int size) {
            return new TakePhotoEntity[size];
        }
    };

    /**
     * Produces text such as TakePhotoBean{requestPageCode=2, filePath='null'} when no path is set,
     * because string concatenation turns null into the word null.
     */
    @Override
    public String toString() {
        return "TakePhotoBean{" +
                "requestPageCode=" + requestPageCode +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
