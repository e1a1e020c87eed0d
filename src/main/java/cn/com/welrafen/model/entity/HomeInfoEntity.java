/*
 * Groups a user, order and relay state codes, timing integers and three kinds of nested relay
 * records. The outer class is only Serializable, so it travels whole through Java serialization.
 * The three static nested classes are both Serializable and Parcelable, so they can also be passed
 * on their own through Parcels. Each nested class writes and reads its fields in one fixed order,
 * and that order differs between RelayIn and RelayReturn.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Passing this object in an Intent goes through Java serialization of the whole graph, and every
 * field is written, including user and each list element. If LoginEntity is not Serializable,
 * writing a non-null user throws NotSerializableException.
 */
public class HomeInfoEntity implements Serializable {

    private LoginEntity user;
    /**
     * The state codes are raw ints with no constants or checks here, and a value that was never
     * set reads as 0.
     */
    private int orderState;
    private int relayState;
    private String orderId;
    /**
     * These timing values are ints with no unit stated in this class. The nested records keep
     * their times as Strings apart from putTime, but these three can be used in arithmetic
     * directly.
     */
    private int putCarTime;
    private int putCarSurplusTime;
    private int inCarTime;
    private RelayIn relayIn;
    private RelayReturn relayReturn;
    /**
     * ArrayList is itself Serializable, so the list and its RelayRequestMatch elements are written
     * along with the entity. The field stays null until setRelayRequestMatch is called.
     */
    private ArrayList<RelayRequestMatch> relayRequestMatch;

    public LoginEntity getUser() {
        return user;
    }

    public void setUser(LoginEntity user) {
        this.user = user;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getRelayState() {
        return relayState;
    }

    public void setRelayState(int relayState) {
        this.relayState = relayState;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getPutCarTime() {
        return putCarTime;
    }

    public void setPutCarTime(int putCarTime) {
        this.putCarTime = putCarTime;
    }

    public int getPutCarSurplusTime() {
        return putCarSurplusTime;
    }

    public void setPutCarSurplusTime(int putCarSurplusTime) {
        this.putCarSurplusTime = putCarSurplusTime;
    }

    public int getInCarTime() {
        return inCarTime;
    }

    public void setInCarTime(int inCarTime) {
        this.inCarTime = inCarTime;
    }

    public RelayIn getRelayIn() {
        return relayIn;
    }

    public void setRelayIn(RelayIn relayIn) {
        this.relayIn = relayIn;
    }

    public RelayReturn getRelayReturn() {
        return relayReturn;
    }

    public void setRelayReturn(RelayReturn relayReturn) {
        this.relayReturn = relayReturn;
    }

    public ArrayList<RelayRequestMatch> getRelayRequestMatch() {
        return relayRequestMatch;
    }

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show through getRelayRequestMatch.
     */
    public void setRelayRequestMatch(ArrayList<RelayRequestMatch> relayRequestMatch) {
        this.relayRequestMatch = relayRequestMatch;
    }


    /**
     * Being a static nested class, it holds no reference to a HomeInfoEntity and can be parceled,
     * serialized or created by CREATOR on its own. Java serialization writes every field
     * automatically, but the parcel methods list fields by hand, so a new field must be added to
     * both writeToParcel and the Parcel constructor.
     */
    public static class RelayIn implements Parcelable, Serializable {
        private String arrivalTime;
        /**
         * The only int among the strings. It is written with writeInt and read with readInt in
         * second place, so changing its type means changing both calls.
         */
        private int putTime;
        private String picture;
        private String personName;
        private String phone;
        private String tip;
        private String carType;
        private String carPlate;
        private String carLife;
        private String address;
        private String distance;
        private String returnTime;
        private String countdownTime;
        private String power;


        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public int getPutTime() {
            return putTime;
        }

        public void setPutTime(int putTime) {
            this.putTime = putTime;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getCarType() {
            return carType;
        }

        public void setCarType(String carType) {
            this.carType = carType;
        }

        public String getCarPlate() {
            return carPlate;
        }

        public void setCarPlate(String carPlate) {
            this.carPlate = carPlate;
        }

        public String getCarLife() {
            return carLife;
        }

        public void setCarLife(String carLife) {
            this.carLife = carLife;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public String getCountdownTime() {
            return countdownTime;
        }

        public void setCountdownTime(String countdownTime) {
            this.countdownTime = countdownTime;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fourteen values: arrivalTime, then putTime as an int, then twelve strings ending
         * with power. The Parcel constructor must read them in this same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.arrivalTime);
            dest.writeInt(this.putTime);
            dest.writeString(this.picture);
            dest.writeString(this.personName);
            dest.writeString(this.phone);
            dest.writeString(this.tip);
            dest.writeString(this.carType);
            dest.writeString(this.carPlate);
            dest.writeString(this.carLife);
            dest.writeString(this.address);
            dest.writeString(this.distance);
            dest.writeString(this.returnTime);
            dest.writeString(this.countdownTime);
            dest.writeString(this.power);
        }

        public RelayIn() {
        }

        /**
         * Mirrors writeToParcel position by position; skipping a slot or reading the wrong type at
         * one shifts every later field.
         */
        protected RelayIn(Parcel in) {
            this.arrivalTime = in.readString();
            this.putTime = in.readInt();
            this.picture = in.readString();
            this.personName = in.readString();
            this.phone = in.readString();
            this.tip = in.readString();
            this.carType = in.readString();
            this.carPlate = in.readString();
            this.carLife = in.readString();
            this.address = in.readString();
            this.distance = in.readString();
            this.returnTime = in.readString();
            this.countdownTime = in.readString();
            this.power = in.readString();
        }

        /**
         * Must stay public static final and named CREATOR so that Android can find it when
         * unparceling a RelayIn.
         */
        public static final Creator<RelayIn> CREATOR = new Creator<RelayIn>() {
            @Override
            public RelayIn createFromParcel(Parcel source) {
                return new RelayIn(source);
            }

            @Override
            public RelayIn[] newArray(int size) {
                return new RelayIn[size];
            }
        };
    }

    /**
     * Has RelayIn's fields except carType, carPlate, carLife and power, in the same relative
     * order, so its parcel holds ten values. Because those four are missing from the middle, a
     * RelayIn parcel read by this constructor would misalign from the seventh value on.
     */
    public static class RelayReturn implements Parcelable, Serializable {
        private String arrivalTime;
        private int putTime;
        private String picture;
        private String personName;
        private String phone;
        private String tip;
        private String address;
        private String distance;
        private String returnTime;
        private String countdownTime;


        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public int getPutTime() {
            return putTime;
        }

        public void setPutTime(int putTime) {
            this.putTime = putTime;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getReturnTime() {
            return returnTime;
        }

        public void setReturnTime(String returnTime) {
            this.returnTime = returnTime;
        }

        public String getCountdownTime() {
            return countdownTime;
        }

        public void setCountdownTime(String countdownTime) {
            this.countdownTime = countdownTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes arrivalTime, then putTime as an int, then eight strings ending with
         * countdownTime, and must stay matched with the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.arrivalTime);
            dest.writeInt(this.putTime);
            dest.writeString(this.picture);
            dest.writeString(this.personName);
            dest.writeString(this.phone);
            dest.writeString(this.tip);
            dest.writeString(this.address);
            dest.writeString(this.distance);
            dest.writeString(this.returnTime);
            dest.writeString(this.countdownTime);
        }

        public RelayReturn() {
        }

        /**
         * Reads the ten values in writeToParcel's order. A null string written there comes back
         * null, while putTime always comes back as an int, 0 if it was never set.
         */
        protected RelayReturn(Parcel in) {
            this.arrivalTime = in.readString();
            this.putTime = in.readInt();
            this.picture = in.readString();
            this.personName = in.readString();
            this.phone = in.readString();
            this.tip = in.readString();
            this.address = in.readString();
            this.distance = in.readString();
            this.returnTime = in.readString();
            this.countdownTime = in.readString();
        }

        /**
         * Builds RelayReturn instances from parcels through the protected constructor, and
         * newArray returns an all-null array of the given size.
         */
        public static final Creator<RelayReturn> CREATOR = new Creator<RelayReturn>() {
            @Override
            public RelayReturn createFromParcel(Parcel source) {
                return new RelayReturn(source);
            }

            @Override
            public RelayReturn[] newArray(int size) {
                return new RelayReturn[size];
            }
        };
    }

    /**
     * Holds only a picture string, so its parcel is a single writeString and readString pair. It
     * is the element type of the entity's relay list and is serialized along with it.
     */
    public static class RelayRequestMatch implements Parcelable, Serializable {
        private String picture;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes one value and the constructor reads one value, so the two must stay in step if
         * fields are added.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.picture);
        }

        public RelayRequestMatch() {
        }

        protected RelayRequestMatch(Parcel in) {
            this.picture = in.readString();
        }

        /**
         * Named and declared so that Android can find it by reflection; Parcel's typed-list
         * readers need it to read back an ArrayList of these.
         */
        public static final Creator<RelayRequestMatch> CREATOR = new Creator<RelayRequestMatch>() {
            @Override
            public RelayRequestMatch createFromParcel(Parcel source) {
                return new RelayRequestMatch(source);
            }

            @Override
            public RelayRequestMatch[] newArray(int size) {
                return new RelayRequestMatch[size];
            }
        };
    }
}
