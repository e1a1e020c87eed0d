/*
 * Holds five text fields of one record and makes the record Parcelable, so it can be passed
 * between Android components. writeToParcel and the Parcel constructor move the same fields in the
 * same order, and CREATOR calls that constructor, so all three must be changed together.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PeccancyRecordEntity implements Parcelable {

    private String infrAddr;
    private String infrDetails;
    private String infrStatus;
    private String infrTime;
    private String infrType;

    public String getInfrAddr() {
        return infrAddr;
    }

    public String getInfrDetails() {
        return infrDetails;
    }

    public String getInfrStatus() {
        return infrStatus;
    }

    public String getInfrTime() {
        return infrTime;
    }

    public String getInfrType() {
        return infrType;
    }

    public void setInfrAddr(String infrAddr) {
        this.infrAddr = infrAddr;
    }

    public void setInfrDetails(String infrDetails) {
        this.infrDetails = infrDetails;
    }

    public void setInfrStatus(String infrStatus) {
        this.infrStatus = infrStatus;
    }

    public void setInfrTime(String infrTime) {
        this.infrTime = infrTime;
    }

    public void setInfrType(String infrType) {
        this.infrType = infrType;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields as strings in a fixed order; a null field is written as a null marker and
     * read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.infrAddr);
        dest.writeString(this.infrDetails);
        dest.writeString(this.infrStatus);
        dest.writeString(this.infrTime);
        dest.writeString(this.infrType);
    }

    public PeccancyRecordEntity() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Since every field is a
     * string, swapping two lines raises no error; it silently puts, say, the status text into the
     * time field.
     */
    protected PeccancyRecordEntity(Parcel in) {
        this.infrAddr = in.readString();
        this.infrDetails = in.readString();
        this.infrStatus = in.readString();
        this.infrTime = in.readString();
        this.infrType = in.readString();
    }

    public static final Parcelable.Creator<PeccancyRecordEntity> CREATOR = new Parcelable.Creator<PeccancyRecordEntity>() {
        @Override
        public PeccancyRecordEntity createFromParcel(Parcel source) {
            return new PeccancyRecordEntity(source);
        }

        @Override
        public PeccancyRecordEntity[] newArray(int size) {
            return new PeccancyRecordEntity[size];
        }
    };
}
