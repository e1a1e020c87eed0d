/*
 * Holds one station from a list: parking counts, coordinates, name and address, availability
 * counts, several image and panorama strings, and a selected flag. It is Parcelable, so
 * writeToParcel and the Parcel constructor must keep identical field order and types; CREATOR is
 * the entry point Android uses to rebuild it. getTotalParking does not return the stored
 * totalParking field but derives a total from the two parking sub-counts, so the stored value only
 * passes through the setter and the parcel.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位列表实体类
 */

public class StationEntity implements Parcelable {
    /**
     * Written to and read from the parcel, but getTotalParking ignores it.
     */
    private int totalParking;//总车位数
    private int totalParkingE;//电车车位
    private int totalParkingS;//载车车位
    private String area;
    private String type;
    private String thumbUrl;
    /**
     * Both coordinates are doubles written with writeDouble, so they keep full precision across
     * the parcel.
     */
    private double lng;//经度
    private double lat;//纬度
    private String name;
    private String address;
    private int availableCarNum;//可租用车辆数
    private int availableParkingNum;//可预约车位数
    private String siteJl;//距离
    private String isElectricpile;//有无充电桩
    /**
     * Parcelled as a single byte, 1 or 0.
     */
    private boolean isSelect;//是否选中
    private String statId;//站点编号
    /**
     * Starts non-null, but setPanoramaUrl or a parcel holding null can make it null.
     */
    private String panoramaUrl = "";//VR全景的网址
    private String dist;
    private String imageUrl;//主图链接
    private String imageMoreUrl;
    /**
     * Starts as an empty list, so getThumbUrlList returns non-null on a new object. After
     * unparcelling it is a new ArrayList, or null if a null list was written.
     */
    private List<String> thumbUrlList = new ArrayList<>();

    public StationEntity() {
    }

    /**
     * Reads in the exact order of writeToParcel: three ints, three strings, two doubles, two
     * strings, two ints, two strings, one byte, five strings, then a string list. Any mismatch
     * shifts every later read, so later fields would be filled from the wrong bytes.
     */
    protected StationEntity(Parcel in) {
        this.totalParking = in.readInt();
        this.totalParkingE = in.readInt();
        this.totalParkingS = in.readInt();
        this.area = in.readString();
        this.type = in.readString();
        this.thumbUrl = in.readString();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.name = in.readString();
        this.address = in.readString();
        this.availableCarNum = in.readInt();
        this.availableParkingNum = in.readInt();
        this.siteJl = in.readString();
        this.isElectricpile = in.readString();
        this.isSelect = in.readByte() != 0;
        this.statId = in.readString();
        this.panoramaUrl = in.readString();
        this.dist = in.readString();
        this.imageUrl = in.readString();
        this.imageMoreUrl = in.readString();
        // createStringArrayList returns null when writeStringList was given a null list, replacing
        // the default empty list.
        this.thumbUrlList = in.createStringArrayList();
    }

    public List<String> getThumbUrlList() {
        return thumbUrlList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setThumbUrlList(List<String> thumbUrlList) {
        this.thumbUrlList = thumbUrlList;
    }

    /**
     * Returns totalParkingS plus totalParkingE; for example, 3 and 2 give 5 even after
     * setTotalParking(10).
     */
    public int getTotalParking() {
        return totalParkingS + totalParkingE;
    }

    /**
     * Stores a value that is parcelled but never returned by getTotalParking.
     */
    public void setTotalParking(int totalParking) {
        this.totalParking = totalParking;
    }

    public int getTotalParkingE() {
        return totalParkingE;
    }

    public void setTotalParkingE(int totalParkingE) {
        this.totalParkingE = totalParkingE;
    }

    public int getTotalParkingS() {
        return totalParkingS;
    }

    public void setTotalParkingS(int totalParkingS) {
        this.totalParkingS = totalParkingS;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAvailableCarNum() {
        return availableCarNum;
    }

    public void setAvailableCarNum(int availableCarNum) {
        this.availableCarNum = availableCarNum;
    }

    public int getAvailableParkingNum() {
        return availableParkingNum;
    }

    public void setAvailableParkingNum(int availableParkingNum) {
        this.availableParkingNum = availableParkingNum;
    }

    public String getSiteJl() {
        return siteJl;
    }

    public void setSiteJl(String siteJl) {
        this.siteJl = siteJl;
    }

    public String getIsElectricpile() {
        return isElectricpile;
    }

    public void setIsElectricpile(String isElectricpile) {
        this.isElectricpile = isElectricpile;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStatId() {
        return statId;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }

    public String getPanoramaUrl() {
        return panoramaUrl;
    }

    public void setPanoramaUrl(String panoramaUrl) {
        this.panoramaUrl = panoramaUrl;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getImageMoreUrl() {
        return imageMoreUrl;
    }

    public void setImageMoreUrl(String imageMoreUrl) {
        this.imageMoreUrl = imageMoreUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeStringList writes the list size and then each entry, or a null marker for a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalParking);
        dest.writeInt(this.totalParkingE);
        dest.writeInt(this.totalParkingS);
        dest.writeString(this.area);
        dest.writeString(this.type);
        dest.writeString(this.thumbUrl);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeInt(this.availableCarNum);
        dest.writeInt(this.availableParkingNum);
        dest.writeString(this.siteJl);
        dest.writeString(this.isElectricpile);
        // isSelect becomes byte 1 or 0, matching the != 0 test on read.
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.statId);
        dest.writeString(this.panoramaUrl);
        dest.writeString(this.dist);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageMoreUrl);
        dest.writeStringList(this.thumbUrlList);
    }

    public static final Parcelable.Creator<StationEntity> CREATOR = new Parcelable.Creator<StationEntity>() {
        @Override
        public StationEntity createFromParcel(Parcel source) {
            return new StationEntity(source);
        }

        @Override
        public StationEntity[] newArray(int size) {
            return new StationEntity[size];
        }
    };
}
