/*
 * Holds one relay request (address, time, position, tip, distance and time ranges) and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the seven fields in a
 * fixed order. The protected Parcel constructor reads them back in that same order, and CREATOR
 * calls it when a Parcel is turned back into an object.
 */
package cn.com.welrafen.model.entity.relay;

import android.os.Parcel;
import android.os.Parcelable;

public class MyRelayDemand implements Parcelable{


  private String relayAddress;//接力地址
  private long relayTime;//接力时间
  private double lat;
  private double lng;
  private int tips;
  private int distanceRange;
  private int timeRange;

  public String getRelayAddress() {
    return relayAddress;
  }

  public void setRelayAddress(String relayAddress) {
    this.relayAddress = relayAddress;
  }

  public long getRelayTime() {
    return relayTime;
  }

  public void setRelayTime(long relayTime) {
    this.relayTime = relayTime;
  }

  public double getLat() {
    return lat;
  }

  public void setLat(double lat) {
    this.lat = lat;
  }

  public double getLng() {
    return lng;
  }

  public void setLng(double lng) {
    this.lng = lng;
  }

  public int getTips() {
    return tips;
  }

  public void setTips(int tips) {
    this.tips = tips;
  }

  public int getDistanceRange() {
    return distanceRange;
  }

  public void setDistanceRange(int distanceRange) {
    this.distanceRange = distanceRange;
  }

  public int getTimeRange() {
    return timeRange;
  }

  public void setTimeRange(int timeRange) {
    this.timeRange = timeRange;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This order is the wire format: the Parcel constructor must read the same types in the same
    // sequence. Adding, removing or reordering a field on one side only would shift every later
    // value.
    dest.writeString(this.relayAddress);
    dest.writeLong(this.relayTime);
    dest.writeDouble(this.lat);
    dest.writeDouble(this.lng);
    dest.writeInt(this.tips);
    dest.writeInt(this.distanceRange);
    dest.writeInt(this.timeRange);
  }

  /**
   * The Parcel constructor is protected, so this no-arg constructor is how callers get an empty
   * demand to fill through the setters.
   */
  public MyRelayDemand() {
  }

  /**
   * Mirrors writeToParcel line for line; readString returns null where a null relayAddress was
   * written.
   */
  protected MyRelayDemand(Parcel in) {
    this.relayAddress = in.readString();
    this.relayTime = in.readLong();
    this.lat = in.readDouble();
    this.lng = in.readDouble();
    this.tips = in.readInt();
    this.distanceRange = in.readInt();
    this.timeRange = in.readInt();
  }

  /**
   * Android looks up this public static CREATOR field to rebuild instances; newArray only
   * allocates an array of nulls of the requested size.
   */
  public static final Creator<MyRelayDemand> CREATOR = new Creator<MyRelayDemand>() {
    @Override
    public MyRelayDemand createFromParcel(Parcel source) {
      return new MyRelayDemand(source);
    }

    @Override
    public MyRelayDemand[] newArray(int size) {
      return new MyRelayDemand[size];
    }
  };
}
