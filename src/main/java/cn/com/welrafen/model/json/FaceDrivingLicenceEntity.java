/*
 * Driving licence recognition result: a list of cards whose licence fields are Strings named in
 * the snake_case of the incoming JSON. CardsBean is Parcelable, so a single card can be passed on,
 * while the outer list holder is not.
 */
package cn.com.welrafen.model.json;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 驾驶证识别结果
 */
public class FaceDrivingLicenceEntity {
    private List<CardsBean> cards;

    public List<CardsBean> getCards() {
        return cards;
    }

    public static class CardsBean implements Parcelable {
        private String name;
        private String license_number;
        private String valid_date;
        private String valid_for;
        private String valid_from;
        private String address;
        private String issue_date;
        private String issued_by;
        /**
         * The JSON key is class, a Java keyword, so Gson maps it to classX through this
         * annotation.
         */
        @SerializedName("class")
        private String classX;

        public String getName() {
            return name;
        }

        public String getLicense_number() {
            return license_number;
        }

        public String getValid_date() {
            return valid_date;
        }

        public String getValid_for() {
            return valid_for;
        }

        public String getValid_from() {
            return valid_from;
        }

        public String getAddress() {
            return address;
        }

        public String getIssue_date() {
            return issue_date;
        }

        public String getIssued_by() {
            return issued_by;
        }

        public String getClassX() {
            return classX;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nine Strings in declaration order; the Parcel constructor reads the same nine in
         * the same order, so a new field must go at the same place in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.license_number);
            dest.writeString(this.valid_date);
            dest.writeString(this.valid_for);
            dest.writeString(this.valid_from);
            dest.writeString(this.address);
            dest.writeString(this.issue_date);
            dest.writeString(this.issued_by);
            dest.writeString(this.classX);
        }

        public CardsBean() {
        }

        /**
         * Reads must follow the write order; a read out of order would put, for example, the
         * licence number into name.
         */
        protected CardsBean(Parcel in) {
            this.name = in.readString();
            this.license_number = in.readString();
            this.valid_date = in.readString();
            this.valid_for = in.readString();
            this.valid_from = in.readString();
            this.address = in.readString();
            this.issue_date = in.readString();
            this.issued_by = in.readString();
            this.classX = in.readString();
        }

        /**
         * Android looks up this static field by name when unparcelling, so it must stay public
         * static final and be named CREATOR.
         */
        public static final Parcelable.Creator<CardsBean> CREATOR = new Parcelable.Creator<CardsBean>() {
            @Override
            public CardsBean createFromParcel(Parcel source) {
                return new CardsBean(source);
            }

            @Override
            public CardsBean[] newArray(int size) {
                return new CardsBean[size];
            }
        };
    }
}
