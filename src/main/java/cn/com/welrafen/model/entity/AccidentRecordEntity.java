/*
 * Parcelable holder for one accident record made of five string fields, so it can be passed
 * between Android components. A Parcel is read back by position, so writeToParcel and the Parcel
 * constructor must handle the fields in the same order. The CREATOR rebuilds instances through
 * that constructor.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AccidentRecordEntity implements Parcelable {

    /**
     * 事故地址
     */
    private String accidentAddr;

    /**
     * 描述
     * */
    private String accidentDetails;

    /**
     * 事故状态
     */
    private String accidentStatus;

    /**
     * 事故时间
     */
    private String accidentTime;

    /**
     * 事故类型
     */
    private String accidentType;


    public String getAccidentAddr() {
        return accidentAddr;
    }

    public String getAccidentDetails() {
        return accidentDetails;
    }

    public String getAccidentStatus() {
        return accidentStatus;
    }

    public String getAccidentTime() {
        return accidentTime;
    }

    public String getAccidentType() {
        return accidentType;
    }

    public void setAccidentAddr(String accidentAddr) {
        this.accidentAddr = accidentAddr;
    }

    public void setAccidentDetails(String accidentDetails) {
        this.accidentDetails = accidentDetails;
    }

    public void setAccidentStatus(String accidentStatus) {
        this.accidentStatus = accidentStatus;
    }

    public void setAccidentTime(String accidentTime) {
        this.accidentTime = accidentTime;
    }

    public void setAccidentType(String accidentType) {
        this.accidentType = accidentType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is addr, details, status, time, type. Any new field must be added at the
        // same position in the Parcel constructor.
        dest.writeString(this.accidentAddr);
        dest.writeString(this.accidentDetails);
        dest.writeString(this.accidentStatus);
        dest.writeString(this.accidentTime);
        dest.writeString(this.accidentType);
    }

    /**
     * The empty constructor leaves every field null until the setters run.
     */
    public AccidentRecordEntity() {
    }

    protected AccidentRecordEntity(Parcel in) {
        this.accidentAddr = in.readString();
        this.accidentDetails = in.readString();
        this.accidentStatus = in.readString();
        this.accidentTime = in.readString();
        this.accidentType = in.readString();
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public static final
     * and be named CREATOR.
     */
    public static final Parcelable.Creator<AccidentRecordEntity> CREATOR = new Parcelable.Creator<AccidentRecordEntity>() {
        @Override
        public AccidentRecordEntity createFromParcel(Parcel source) {
            return new AccidentRecordEntity(source);
        }

        @Override
        public AccidentRecordEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when unparceling arrays.
            return new AccidentRecordEntity[size];
        }
    };
}
