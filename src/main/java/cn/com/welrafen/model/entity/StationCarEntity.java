/*
 * Wraps one car entry for a station together with its category, billing text and a selected flag,
 * and makes it Parcelable. The nested CarBean and CarCategoryBean values are written with
 * writeParcelable, so both types must stay Parcelable for this class to compile. The field order
 * in writeToParcel must match the order in the Parcel constructor.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.welrafen.model.entity.car.CarBean;
import cn.com.welrafen.model.entity.car.CarCategoryBean;

/**
 * 站内可使用车辆实体类
 */

public class StationCarEntity implements Parcelable {
    private boolean isSelect;
    private String billingInstructions;
    private CarBean car;

    private CarCategoryBean carCategory;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getBillingInstructions() {
        return billingInstructions;
    }

    public void setBillingInstructions(String billingInstructions) {
        this.billingInstructions = billingInstructions;
    }

    public CarBean getCar() {
        return car;
    }

    public void setCar(CarBean car) {
        this.car = car;
    }

    public CarCategoryBean getCarCategory() {
        return carCategory;
    }

    public void setCarCategory(CarCategoryBean carCategory) {
        this.carCategory = carCategory;
    }

    public StationCarEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isSelect is stored as a byte, 1 for true and 0 for false. A null car or category is written
     * as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.billingInstructions);
        dest.writeParcelable(this.car, flags);
        dest.writeParcelable(this.carCategory, flags);
    }

    /**
     * Passes each nested type's class loader so readParcelable can find its CREATOR. Any nonzero
     * byte reads back as true.
     */
    protected StationCarEntity(Parcel in) {
        this.isSelect = in.readByte() != 0;
        this.billingInstructions = in.readString();
        this.car = in.readParcelable(CarBean.class.getClassLoader());
        this.carCategory = in.readParcelable(CarCategoryBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<StationCarEntity> CREATOR = new Parcelable.Creator<StationCarEntity>() {
        @Override
        public StationCarEntity createFromParcel(Parcel source) {
            return new StationCarEntity(source);
        }

        @Override
        public StationCarEntity[] newArray(int size) {
            return new StationCarEntity[size];
        }
    };
}
