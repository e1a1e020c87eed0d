/*
 * Holds one car's data and lets it pass between Android components through Parcel. The private
 * Parcel constructor and writeToParcel handle all twenty fields in one fixed sequence, and CREATOR
 * rebuilds a CarBean through that constructor, so the two lists must be edited together. A few
 * view helpers derive display values from two ints: carType selects a relay or station label,
 * background drawable and text color, and relayTips selects a visibility constant.
 */
package cn.com.welrafen.model.entity.car;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import cn.com.welrafen.R;

public class CarBean implements Parcelable {

    /**
     * statId alone starts as an empty string instead of null, so a fresh CarBean returns "" from
     * getStatId; after a Parcel round trip it stays "", but if setStatId(null) was called,
     * readString gives null back.
     */
    private String statId = "";
    private String carId;
    private String ccId;
    private String ccName;
    private String chargeState;
    /**
     * dist, lat and lng are doubles and soc, recommendFlag, carType and relayTips are ints, so
     * unset values read as 0 rather than null, while number-like values such as remainMileage and
     * speed are kept as strings.
     */
    private double dist;
    private String gnssDirection;
    private double lat;
    private String listImgUrl;
    private String detailImgUrl;
    private double lng;
    private String plateNumber;
    private String remainMileage;
    private int soc;
    private String speed;
    private String vinCode;

    private String relayApplyId;
    private int recommendFlag;

    /**
     * carType drives every type helper below: only the value 2 counts as relay, and any other
     * value, including the default 0, gives the station variant.
     */
    private int carType;
    private int relayTips;

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public CarBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the matching type in
     * each slot: readDouble for dist, lat and lng, and readInt for soc and the last three ints.
     * Adding, removing or moving a field on only one side misaligns every later value.
     */
    protected CarBean(Parcel in) {
        this.statId = in.readString();
        this.carId = in.readString();
        this.ccId = in.readString();
        this.ccName = in.readString();
        this.chargeState = in.readString();
        this.dist = in.readDouble();
        this.gnssDirection = in.readString();
        this.lat = in.readDouble();
        this.listImgUrl = in.readString();
        this.detailImgUrl = in.readString();
        this.lng = in.readDouble();
        this.plateNumber = in.readString();
        this.remainMileage = in.readString();
        this.soc = in.readInt();
        this.speed = in.readString();
        this.vinCode = in.readString();
        this.relayApplyId = in.readString();
        this.recommendFlag = in.readInt();
        this.carType = in.readInt();
        this.relayTips = in.readInt();
    }

    /**
     * Example: carType 2 gives "接力"; carType 1 or 0 gives "场站".
     */
    public String getCarTypeName() {
        return isRelayType() ? "接力" : "场站";
    }

    /**
     * Returns a drawable resource id, not a drawable; the relay and station shapes are chosen by
     * the same carType test as the label.
     */
    public int getCarTypeBackgroundRes() {
        return isRelayType() ? R.drawable.shape_car_type_relay : R.drawable.shape_car_type_station;
    }

    /**
     * Returns a color resource id, which must be resolved through resources before it can be used
     * as a color value; non-relay cars get the common text color resource.
     */
    public int getCartTypeTextColor() {
        return isRelayType() ? R.color.car_type_relay_txt : R.color.common_text_color_9b9b9b;
    }

    // View visibility for the relay tips: shown only when there are tips
    public int hasRelayTips() {
        // Example: relayTips 1 or more gives View.VISIBLE, while 0 and any negative value give
        // View.GONE, so the view also takes no space in the layout.
        return relayTips > 0 ? View.VISIBLE : View.GONE;
    }

    public boolean isRelayType() {
        return carType == 2;
    }

    public String getRelayApplyId() {
        return relayApplyId;
    }

    public void setRelayApplyId(String relayApplyId) {
        this.relayApplyId = relayApplyId;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public void setRecommendFlag(int recommendFlag) {
        this.recommendFlag = recommendFlag;
    }

    public int getRelayTips() {
        return relayTips;
    }

    public void setRelayTips(int relayTips) {
        this.relayTips = relayTips;
    }

    public String getStatId() {
        return statId;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }

    public int getSoc() {
        return soc;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCcId() {
        return ccId;
    }

    public void setCcId(String ccId) {
        this.ccId = ccId;
    }

    public String getCcName() {
        return ccName;
    }

    public void setCcName(String ccName) {
        this.ccName = ccName;
    }

    public String getChargeState() {
        return chargeState;
    }

    public void setChargeState(String chargeState) {
        this.chargeState = chargeState;
    }

    public double getDist() {
        return dist;
    }

    public void setDist(double dist) {
        this.dist = dist;
    }

    public String getGnssDirection() {
        return gnssDirection;
    }

    public void setGnssDirection(String gnssDirection) {
        this.gnssDirection = gnssDirection;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getListImgUrl() {
        return listImgUrl;
    }

    public void setListImgUrl(String listImgUrl) {
        this.listImgUrl = listImgUrl;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getRemainMileage() {
        return remainMileage;
    }

    public void setRemainMileage(String remainMileage) {
        this.remainMileage = remainMileage;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    /**
     * Returns 0 because no field holds a file descriptor; only strings, doubles and ints are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statId);
        dest.writeString(this.carId);
        dest.writeString(this.ccId);
        dest.writeString(this.ccName);
        dest.writeString(this.chargeState);
        dest.writeDouble(this.dist);
        dest.writeString(this.gnssDirection);
        dest.writeDouble(this.lat);
        dest.writeString(this.listImgUrl);
        dest.writeString(this.detailImgUrl);
        dest.writeDouble(this.lng);
        dest.writeString(this.plateNumber);
        dest.writeString(this.remainMileage);
        dest.writeInt(this.soc);
        dest.writeString(this.speed);
        dest.writeString(this.vinCode);
        dest.writeString(this.relayApplyId);
        dest.writeInt(this.recommendFlag);
        dest.writeInt(this.carType);
        dest.writeInt(this.relayTips);
    }

    /**
     * Parcel uses this static field to rebuild CarBean objects; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Creator<CarBean> CREATOR = new Creator<CarBean>() {
        @Override
        public CarBean createFromParcel(Parcel source) {
            return new CarBean(source);
        }

        @Override
        public CarBean[] newArray(int size) {
            return new CarBean[size];
        }
    };
}
