/*
 * Holds one relay that has been matched: the sender's account, location, time and tip, and the
 * relay car's name, plate and remaining mileage. Every accessor is a plain field access except
 * getRelayCarRemainMileage. That getter passes the stored string through
 * DecimalUtils.toOneDecimal, so the value read back can differ from the value set.
 */
package cn.com.welrafen.model.entity.relay;

import cn.com.welrafen.ui.utils.DecimalUtils;

public class MatchedRelay {

  private String id;
  private int relayType;//接力类型
  private String senderAccount;//发布者用户账号
  private String senderAddress;//发送者地址
  private int senderGender;//发送者性别
  private String senderId; //发送者id
  private String senderImgUrl;//发送者头像地址
  /**
   * A double that defaults to 0.0, as senderLng does, so an unset position reads as the coordinate
   * pair 0.0, 0.0.
   */
  private double senderLat;
  private double senderLng;
  private String senderName;//发送者姓名
  /**
   * A long with no unit conversion here; it is returned exactly as set.
   */
  private long senderTime;//发送者时间
  private int timeRange;//时间浮动范围
  private int tips;//打赏
  /**
   * An int count with no unit applied; it defaults to 0 when never set.
   */
  private int currentDistance;//距离
  private String relayCarName;
  private String relayCarPlateNumber;
  private String relayCarRemainMileage;

  public int getCurrentDistance() {
    return currentDistance;
  }

  public void setCurrentDistance(int currentDistance) {
    this.currentDistance = currentDistance;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public int getRelayType() {
    return relayType;
  }

  public void setRelayType(int relayType) {
    this.relayType = relayType;
  }

  public String getSenderAccount() {
    return senderAccount;
  }

  public void setSenderAccount(String senderAccount) {
    this.senderAccount = senderAccount;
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

  public String getSenderId() {
    return senderId;
  }

  public void setSenderId(String senderId) {
    this.senderId = senderId;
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

  public long getSenderTime() {
    return senderTime;
  }

  public void setSenderTime(long senderTime) {
    this.senderTime = senderTime;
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

  public String getRelayCarName() {
    return relayCarName;
  }

  public void setRelayCarName(String relayCarName) {
    this.relayCarName = relayCarName;
  }

  public String getRelayCarPlateNumber() {
    return relayCarPlateNumber;
  }

  public void setRelayCarPlateNumber(String relayCarPlateNumber) {
    this.relayCarPlateNumber = relayCarPlateNumber;
  }

  /**
   * Returns the result of DecimalUtils.toOneDecimal on the stored text, not the raw field, so the
   * conversion runs again on every call.
   */
  public String getRelayCarRemainMileage() {
    return DecimalUtils.toOneDecimal(relayCarRemainMileage);
  }

  /**
   * Stores the raw string unchanged; reformatting happens only in the getter.
   */
  public void setRelayCarRemainMileage(String relayCarRemainMileage) {
    this.relayCarRemainMileage = relayCarRemainMileage;
  }
}
