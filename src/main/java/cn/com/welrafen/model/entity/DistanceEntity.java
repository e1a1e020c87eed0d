/*
 * Holds the fields of one order as a plain mutable bean, with a getter and setter per field and no
 * other logic. It implements neither Parcelable nor Serializable, unlike the Parcelable entities
 * beside it, so it cannot be put into an Intent or Bundle extra as it stands. String fields start
 * null, int fields start 0, and orderMoney starts at a preset amount.
 */
package cn.com.welrafen.model.entity;

//正在进行中的订单
public class DistanceEntity {

    private String startStatName;
    private String carId;
    private String relayStatus;
    private String userId;
    private String endTime;
    private String endStatName;
    private String serviceTime;
    private String tips;
    private String transactionNumber;
    private String thirdpartyOrderCode;
    private String payType;
    private String startTime;
    private String isRelay;
    private String isRelayOrTravel;
    private String reserveTime;//预定时间
    private String arrivedFlg;
    private String orderId;
    private String status;          //运单当前状态

    private String accidentStatus;  //有无事故单
    /**
     * total is a String even though orderMoney also holds an amount, and neither value is derived
     * from the other here.
     */
    private String total;
    private String infringeStatus;  // 违章单

    /**
     * These counters and ids are primitive ints, so they never hold null. A value that was never
     * set reads as 0, which cannot be told apart from a real zero.
     */
    private int cancellationNumber;
    /**
     * No unit is fixed by this class; the value is returned exactly as stored, and negative
     * numbers are not rejected.
     */
    private int remainingTime;  //剩余时间
    /**
     * Station ids are ints here, while CouponTemplate keeps endStationId as a String, so one side
     * must be converted before the two are compared.
     */
    private int startStatId;
    private int endStatId;

    /**
     * Being a String, the amount keeps whatever text form it is given, such as two decimals.
     * getOrderMoney returns "0.00" until setOrderMoney is called, but setOrderMoney(null) replaces
     * it with null.
     */
    private String orderMoney = "0.00"; //订单金额，默认 0.00

    /**
     * Every setter assigns its argument directly and every getter returns the stored value, so the
     * object keeps no rules beyond its field types.
     */
    public void setArrivedFlg(String arrivedFlg) {
        this.arrivedFlg = arrivedFlg;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIsRelay(String isRelay) {
        this.isRelay = isRelay;
    }

    public void setIsRelayOrTravel(String isRelayOrTravel) {
        this.isRelayOrTravel = isRelayOrTravel;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRelayStatus(String relayStatus) {
        this.relayStatus = relayStatus;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setThirdpartyOrderCode(String thirdpartyOrderCode) {
        this.thirdpartyOrderCode = thirdpartyOrderCode;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTransactionNumber(String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getArrivedFlg() {
        return arrivedFlg;
    }

    public String getCarId() {
        return carId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIsRelay() {
        return isRelay;
    }

    public String getIsRelayOrTravel() {
        return isRelayOrTravel;
    }

    public String getPayType() {
        return payType;
    }

    public String getRelayStatus() {
        return relayStatus;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public String getThirdpartyOrderCode() {
        return thirdpartyOrderCode;
    }

    public String getTips() {
        return tips;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getCancellationNumber() {
        return cancellationNumber;
    }

    public void setCancellationNumber(int cancellationNumber) {
        this.cancellationNumber = cancellationNumber;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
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

    public String getAccidentStatus() {
        return accidentStatus;
    }

    public void setAccidentStatus(String accidentStatus) {
        this.accidentStatus = accidentStatus;
    }

    public String getInfringeStatus() {
        return infringeStatus;
    }

    public void setInfringeStatus(String infringeStatus) {
        this.infringeStatus = infringeStatus;
    }

    public String getStartStatName() {
        return startStatName;
    }

    public void setStartStatName(String startStatName) {
        this.startStatName = startStatName;
    }

    public String getEndStatName() {
        return endStatName;
    }

    public void setEndStatName(String endStatName) {
        this.endStatName = endStatName;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getStartStatId() {
        return startStatId;
    }

    public void setStartStatId(int startStatId) {
        this.startStatId = startStatId;
    }

    public int getEndStatId() {
        return endStatId;
    }

    public void setEndStatId(int endStatId) {
        this.endStatId = endStatId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    /**
     * Stores the text unchanged, so a value like "12.5" is not reformatted to two decimals.
     */
    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }
}
