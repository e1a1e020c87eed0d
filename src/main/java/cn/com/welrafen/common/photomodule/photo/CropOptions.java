/*
 * Holds crop settings, an aspect ratio of aspectX by aspectY and an output size of outputX by
 * outputY, each defaulting to 0 when not set. Instances come from the nested Builder or from a
 * Parcel, since the no-argument constructor is private; being Parcelable lets them travel inside
 * an Intent or Bundle.
 */
package cn.com.welrafen.common.photomodule.photo;

import android.os.Parcel;
import android.os.Parcelable;

public class CropOptions implements Parcelable {

    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    private CropOptions() {
    }

    public int getAspectX() {
        return aspectX;
    }

    public void setAspectX(int aspectX) {
        this.aspectX = aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public void setAspectY(int aspectY) {
        this.aspectY = aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public void setOutputX(int outputX) {
        this.outputX = outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public void setOutputY(int outputY) {
        this.outputY = outputY;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeInt(outputX);
        dest.writeInt(outputY);
    }

    protected CropOptions(Parcel in) {
        aspectX = in.readInt();
        aspectY = in.readInt();
        outputX = in.readInt();
        outputY = in.readInt();
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };

    public static class Builder {

        private CropOptions options;

        public Builder() {
            options = new CropOptions();
        }

        public Builder withAspectX(int x) {
            options.setAspectX(x);
            return this;
        }

        public Builder withAspectY(int y) {
            options.setAspectY(y);
            return this;
        }

        public Builder withOutputX(int x) {
            options.setOutputX(x);
            return this;
        }

        public Builder withOutputY(int y) {
            options.setOutputY(y);
            return this;
        }

        /**
         * Returns the very instance the builder holds, so calling a with method after build still
         * changes the options already returned.
         */
        public CropOptions build() {
            return options;
        }
    }
}
