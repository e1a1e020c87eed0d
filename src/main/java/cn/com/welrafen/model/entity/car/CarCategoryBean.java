/*
 * Vehicle category data made Parcelable: seat count, power type, vehicle type and two image URLs,
 * all Strings. Only the Parcel constructor assigns fields in code; otherwise they are filled from
 * outside.
 */
package cn.com.welrafen.model.entity.car;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车型
 */
public class CarCategoryBean implements Parcelable {
    private String seatCount;
    private String powerType;
    private String vehicleType;
    private String imageThumbUrl;
    private String imageUrl;

    public String getSeatCount() {
        return seatCount;
    }

    public String getPowerType() {
        return powerType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getImageThumbUrl() {
        return imageThumbUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five Strings in a fixed order that the Parcel constructor must read back the same
     * way; a new field must go at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.seatCount);
        dest.writeString(this.powerType);
        dest.writeString(this.vehicleType);
        dest.writeString(this.imageThumbUrl);
        dest.writeString(this.imageUrl);
    }

    public CarCategoryBean() {
    }

    /**
     * Mirrors writeToParcel; null Strings survive the round trip because Parcel writes and reads
     * null strings.
     */
    protected CarCategoryBean(Parcel in) {
        this.seatCount = in.readString();
        this.powerType = in.readString();
        this.vehicleType = in.readString();
        this.imageThumbUrl = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Parcelable.Creator<CarCategoryBean> CREATOR = new Parcelable.Creator<CarCategoryBean>() {
        @Override
        public CarCategoryBean createFromParcel(Parcel source) {
            return new CarCategoryBean(source);
        }

        @Override
        public CarCategoryBean[] newArray(int size) {
            return new CarCategoryBean[size];
        }
    };
}
