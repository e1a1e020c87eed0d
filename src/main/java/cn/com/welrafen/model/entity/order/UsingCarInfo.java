/*
 * Holds the in-use car state as three nested beans: order details, the car with its category, and
 * parking-lock timing. The outer class only carries the three parts and has no logic, so nothing
 * links them: each part stays null until it is set, and callers must check before reading through
 * it. Times, amounts and most statuses are kept as the strings received, while station ids and a
 * few flags are ints that read as 0 when never set.
 */
package cn.com.welrafen.model.entity.order;

import cn.com.welrafen.model.entity.car.CarBean;
import cn.com.welrafen.model.entity.car.CarCategoryBean;

public class UsingCarInfo {

  /**
   * Null until setOrderInfo is called; the same holds for carInfo and lockInfo, and each can be
   * set or left null on its own.
   */
  private OrderInfoBean orderInfo;
  private CarInfoBean carInfo;
  private LockInfoBean lockInfo;

  public OrderInfoBean getOrderInfo() {
    return orderInfo;
  }

  public void setOrderInfo(OrderInfoBean orderInfo) {
    this.orderInfo = orderInfo;
  }

  public CarInfoBean getCarInfo() {
    return carInfo;
  }

  public void setCarInfo(CarInfoBean carInfo) {
    this.carInfo = carInfo;
  }


  public LockInfoBean getLockInfo() {
    return lockInfo;
  }

  public void setLockInfo(LockInfoBean lockInfo) {
    this.lockInfo = lockInfo;
  }

  /**
   * Flat order record with no validation. The String fields keep whatever text is set. The int
   * fields cannot tell a missing value from a real 0.
   */
  public static class OrderInfoBean {

    private String orderId;
    /**
     * Defaults to 0 when unset, like startStatId, so 0 cannot be told apart from a station whose
     * id really is 0.
     */
    private int endStatId;
    private String infringeStatus;
    private int startStatId;
    private String accidentStatus;
    private String serviceTime;
    private String userId;
    private String carId;
    /**
     * Kept as text with no parsing, so the caller converts it before any arithmetic or comparison.
     */
    private String total;//预计金额
    private String payType;
    private String reserveTime;
    /**
     * Separate from the int isRelayOrTravel below; the setters are independent and nothing keeps
     * the two consistent.
     */
    private String isRelay;
    private String cancellationNumber;//取消单号
    private String startStatName;//开始车站
    private String startTime;
    /**
     * The order status is a String here, while relayStatus and arrivedFlg are ints, so compare
     * each one with values of its own type.
     */
    private String status;
    private int isRelayOrTravel;
    private int relayStatus;
    /**
     * An int flag that reads 0 when it was never set.
     */
    private int arrivedFlg;//是否到达

    public String getOrderId() {
      return orderId;
    }

    public void setOrderId(String orderId) {
      this.orderId = orderId;
    }

    public int getEndStatId() {
      return endStatId;
    }

    public void setEndStatId(int endStatId) {
      this.endStatId = endStatId;
    }

    public String getInfringeStatus() {
      return infringeStatus;
    }

    public void setInfringeStatus(String infringeStatus) {
      this.infringeStatus = infringeStatus;
    }

    public int getStartStatId() {
      return startStatId;
    }

    public void setStartStatId(int startStatId) {
      this.startStatId = startStatId;
    }

    public String getAccidentStatus() {
      return accidentStatus;
    }

    public void setAccidentStatus(String accidentStatus) {
      this.accidentStatus = accidentStatus;
    }

    public String getServiceTime() {
      return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
      this.serviceTime = serviceTime;
    }

    public String getUserId() {
      return userId;
    }

    public void setUserId(String userId) {
      this.userId = userId;
    }

    public String getCarId() {
      return carId;
    }

    public void setCarId(String carId) {
      this.carId = carId;
    }

    public String getTotal() {
      return total;
    }

    public void setTotal(String total) {
      this.total = total;
    }

    public String getPayType() {
      return payType;
    }

    public void setPayType(String payType) {
      this.payType = payType;
    }

    public String getReserveTime() {
      return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
      this.reserveTime = reserveTime;
    }

    public String getIsRelay() {
      return isRelay;
    }

    public void setIsRelay(String isRelay) {
      this.isRelay = isRelay;
    }


    public String getCancellationNumber() {
      return cancellationNumber;
    }

    public void setCancellationNumber(String cancellationNumber) {
      this.cancellationNumber = cancellationNumber;
    }

    public String getStartStatName() {
      return startStatName;
    }

    public void setStartStatName(String startStatName) {
      this.startStatName = startStatName;
    }

    public String getStartTime() {
      return startTime;
    }

    public void setStartTime(String startTime) {
      this.startTime = startTime;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public int getIsRelayOrTravel() {
      return isRelayOrTravel;
    }

    public void setIsRelayOrTravel(int isRelayOrTravel) {
      this.isRelayOrTravel = isRelayOrTravel;
    }

    public int getRelayStatus() {
      return relayStatus;
    }

    public void setRelayStatus(int relayStatus) {
      this.relayStatus = relayStatus;
    }

    public int getArrivedFlg() {
      return arrivedFlg;
    }

    public void setArrivedFlg(int arrivedFlg) {
      this.arrivedFlg = arrivedFlg;
    }
  }

  /**
   * Wraps two beans from the car package by reference; each getter returns the stored object
   * itself, or null if it was never set.
   */
  public static class CarInfoBean {

    private CarBean car;
    private CarCategoryBean carCategory;

    public CarBean getCar() {
      return car;
    }

    public void setCar(CarBean car) {
      this.car = car;
    }

    public CarCategoryBean getCarCategory() {
      return carCategory;
    }

    public void setCarCategory(CarCategoryBean carCategory) {
      this.carCategory = carCategory;
    }
  }

  /**
   * Lock timing kept as strings with no parsing. The four field names are the same as the lock
   * fields of DownLockEntity.
   */
  public static class LockInfoBean{

    private String spaceId;
    private String lockDownRuleTime;
    private String remainingTime;
    private String successTime;

    public String getSpaceId() {
      return spaceId;
    }

    public void setSpaceId(String spaceId) {
      this.spaceId = spaceId;
    }

    public String getLockDownRuleTime() {
      return lockDownRuleTime;
    }

    public void setLockDownRuleTime(String lockDownRuleTime) {
      this.lockDownRuleTime = lockDownRuleTime;
    }

    public String getRemainingTime() {
      return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
      this.remainingTime = remainingTime;
    }

    public String getSuccessTime() {
      return successTime;
    }

    public void setSuccessTime(String successTime) {
      this.successTime = successTime;
    }
  }
}
