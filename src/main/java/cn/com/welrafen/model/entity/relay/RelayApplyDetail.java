/*
 * Holds one relay application: the relay car's name, plate, remaining mileage and charge level,
 * and the sender's account, location and time. All accessors are plain field access except
 * getRelayCarRemainMileage, which runs the stored string through DecimalUtils.toOneDecimal on each
 * read. The int fields relayCarSoc, relayType, relayTimeLast and tips have no bounds checks and
 * default to 0.
 */
package cn.com.welrafen.model.entity.relay;

import cn.com.welrafen.ui.utils.DecimalUtils;

public class RelayApplyDetail {

  private String id;
  private String relayCarName;//接力车车的名字
  private String relayCarPlateNumber;//接力车车牌
  private String relayCarRemainMileage;//接力车的剩余里程数
  /**
   * An int with no range check, so values outside any expected scale are stored as given.
   */
  private int relayCarSoc;//接力车电池电量SOC
  private int relayType;

  /**
   * The only account field here is the sender's; the relay side is known only through its car
   * fields.
   */
  private String senderAccount;//用户账号

  private String senderAddress;//发布者地址
  private int senderGender;//发布者性别
  private String senderImgUrl;
  private double senderLat;
  private double senderLng;
  private String senderName;//发布者姓名
  private long senderTime;
  /**
   * An int with no unit applied in this class; it reads 0 when never set.
   */
  private int relayTimeLast;
  private int tips;//打赏金额

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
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
   * Returns the formatted form of the stored text, so a set followed by a get may not return the
   * same string.
   */
  public String getRelayCarRemainMileage() {
    return DecimalUtils.toOneDecimal(relayCarRemainMileage);
  }

  /**
   * Stores the raw text; formatting happens only in the getter.
   */
  public void setRelayCarRemainMileage(String relayCarRemainMileage) {
    this.relayCarRemainMileage = relayCarRemainMileage;
  }

  public int getRelayCarSoc() {
    return relayCarSoc;
  }

  public void setRelayCarSoc(int relayCarSoc) {
    this.relayCarSoc = relayCarSoc;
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

  public int getTips() {
    return tips;
  }

  public void setTips(int tips) {
    this.tips = tips;
  }

  public int getRelayTimeLast() {
    return relayTimeLast;
  }

  public void setRelayTimeLast(int relayTimeLast) {
    this.relayTimeLast = relayTimeLast;
  }
}
