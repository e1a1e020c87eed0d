/*
 * Holds one relay request as shown in detail: the sender's address, gender, image URL, position,
 * name and time, plus the request id, status, tip and the time and distance ranges. There are only
 * getters and setters, and the int and double fields read as 0 when never set.
 */
package cn.com.welrafen.model.entity.relay;

public class MyRelayDetail {

  private String senderAddress;//地址
  private int senderGender;//发布者性别
  private String senderImgUrl;//發布者頭像
  private double senderLat;
  private double senderLng;
  private String senderName;//發布者名字
  private String id;
  /**
   * A long returned exactly as set, with no time-zone or unit conversion here.
   */
  private long senderTime;//發布時間
  /**
   * An int status with no allowed range enforced; any int can be stored, and 0 is also the value
   * when it was never set.
   */
  private int status;//狀態
  private int tips;//小费
  private int timeRange;//時間範圍
  /**
   * Sits beside timeRange as a separate int; neither is checked against the other or against zero.
   */
  private int distanceRange;//距离范围

  public int getDistanceRange() {
    return distanceRange;
  }

  public void setDistanceRange(int distanceRange) {
    this.distanceRange = distanceRange;
  }

  public String getSenderAddress() {
    return senderAddress;
  }

  public void setSenderAddress(String senderAddress) {
    this.senderAddress = senderAddress;
  }

  public int getSenderGender() {
    return senderGender;
  }

  public void setSenderGender(int senderGender) {
    this.senderGender = senderGender;
  }

  public String getSenderImgUrl() {
    return senderImgUrl;
  }

  public void setSenderImgUrl(String senderImgUrl) {
    this.senderImgUrl = senderImgUrl;
  }

  public double getSenderLat() {
    return senderLat;
  }

  public void setSenderLat(double senderLat) {
    this.senderLat = senderLat;
  }

  public double getSenderLng() {
    return senderLng;
  }

  public void setSenderLng(double senderLng) {
    this.senderLng = senderLng;
  }

  public String getSenderName() {
    return senderName;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public long getSenderTime() {
    return senderTime;
  }

  public void setSenderTime(long senderTime) {
    this.senderTime = senderTime;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getTimeRange() {
    return timeRange;
  }

  public void setTimeRange(int timeRange) {
    this.timeRange = timeRange;
  }

  public int getTips() {
    return tips;
  }

  public void setTips(int tips) {
    this.tips = tips;
  }
}
