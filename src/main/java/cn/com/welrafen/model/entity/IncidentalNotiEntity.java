/*
 * Wraps a single incident identifier so it can be passed between Android components as a
 * Parcelable: writeToParcel writes incidentalId, the protected Parcel constructor reads it back,
 * and CREATOR exposes that constructor to the framework.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 突发事件通知
 */

public class IncidentalNotiEntity implements Parcelable {

    private String incidentalId ;

    public String getIncidentalId() {
        return incidentalId;
    }

    public void setIncidentalId(String incidentalId) {
        this.incidentalId = incidentalId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.incidentalId);
    }

    public IncidentalNotiEntity() {
    }

    /**
     * Reads the one string written by writeToParcel. A null id is written and read back as null,
     * so a bean made with the no-arg constructor round-trips unchanged.
     */
    protected IncidentalNotiEntity(Parcel in) {
        this.incidentalId = in.readString();
    }

    public static final Parcelable.Creator<IncidentalNotiEntity> CREATOR = new Parcelable.Creator<IncidentalNotiEntity>() {
        @Override
        public IncidentalNotiEntity createFromParcel(Parcel source) {
            return new IncidentalNotiEntity(source);
        }

        @Override
        public IncidentalNotiEntity[] newArray(int size) {
            return new IncidentalNotiEntity[size];
        }
    };
}
