/*
 * Home map payload with lists of stations and relay points to draw as markers, a flag for being
 * outside the service scope, and a vehicle total. Station is Parcelable and can travel through
 * Intents or Bundles, while Relay is a plain holder read only through getters. Station's extra
 * constructors build markers locally from partial data, and setType is the only mutator in the
 * file.
 */
package cn.com.welrafen.model.entity.home;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 首页地图标记：站点和换车点
 */
public class HomeMarker {
    private List<Station> stationList;
    private List<Relay> relayList;
    /**
     * Defaults to false when absent, so a reply without the flag reads the same as an in-scope
     * reply.
     */
    private boolean outScope;
    private int totalVehicle;

    public List<Station> getStationList() {
        return stationList;
    }

    public List<Relay> getRelayList() {
        return relayList;
    }

    public boolean isOutScope() {
        return outScope;
    }

    public int getTotalVehicle() {
        return totalVehicle;
    }

    public static class Station implements Parcelable {
        private String statId;
        private String name;
        private int availableCarNum;
        private int availableParkingNum;
        private double lat;
        private double lng;
        private int status;
        private int type;

        public Station() {
        }

        /**
         * Sets only the id, car count and position; name stays null, and parking count, status and
         * type stay 0.
         */
        public Station(String statId, int availableCarNum, double lat, double lng) {
            this.statId = statId;
            this.availableCarNum = availableCarNum;
            this.lat = lat;
            this.lng = lng;
        }

        /**
         * Sets name rather than id, so getStatId returns null for stations built this way; status
         * and type stay 0.
         */
        public Station(String name, int availableCarNum, int availableParkingNum, double lat, double lng) {
            this.name = name;
            this.availableCarNum = availableCarNum;
            this.availableParkingNum = availableParkingNum;
            this.lat = lat;
            this.lng = lng;
        }

        public String getStatId() {
            return statId;
        }

        public String getName() {
            return name;
        }

        public int getAvailableCarNum() {
            return availableCarNum;
        }

        public int getAvailableParkingNum() {
            return availableParkingNum;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        /**
         * Type can be changed after parsing or unparcelling, and writeToParcel carries the new
         * value.
         */
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is two Strings, two ints, two doubles, then two ints; the Parcel constructor
         * reads the same sequence, and any reordering shifts every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.statId);
            dest.writeString(this.name);
            dest.writeInt(this.availableCarNum);
            dest.writeInt(this.availableParkingNum);
            dest.writeDouble(this.lat);
            dest.writeDouble(this.lng);
            dest.writeInt(this.status);
            dest.writeInt(this.type);
        }

        protected Station(Parcel in) {
            this.statId = in.readString();
            this.name = in.readString();
            this.availableCarNum = in.readInt();
            this.availableParkingNum = in.readInt();
            this.lat = in.readDouble();
            this.lng = in.readDouble();
            this.status = in.readInt();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<Station> CREATOR = new Parcelable.Creator<Station>() {
            @Override
            public Station createFromParcel(Parcel source) {
                return new Station(source);
            }

            @Override
            public Station[] newArray(int size) {
                return new Station[size];
            }
        };
    }

    /**
     * Unlike Station, Relay is not Parcelable; relayType and gender are ints whose meanings are
     * not defined in this class.
     */
    public static class Relay {
        private String relayApplyId;
        private int relayType;
        private int gender;
        private double lat;
        private double lng;

        public String getRelayApplyId() {
            return relayApplyId;
        }

        public int getRelayType() {
            return relayType;
        }

        public int getGender() {
            return gender;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
