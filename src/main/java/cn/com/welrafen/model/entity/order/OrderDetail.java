/*
 * Holds the full detail of one order as plain nested data holders: the order record, the car with
 * its category, an attached coupon with its template, a cash amount and a list of transaction
 * entries. No class here computes, validates or converts anything; each getter returns the stored
 * reference and each setter replaces it. None of these classes declares a constructor, so every
 * object starts with null references and zero ints and is filled field by field through setters.
 * Amounts, times, ids and status codes are kept as strings, so any arithmetic or comparison on
 * them is left to callers.
 */
package cn.com.welrafen.model.entity.order;

import cn.com.welrafen.model.entity.car.CarBean;
import cn.com.welrafen.model.entity.car.CarCategoryBean;

import java.util.List;

/**
 * The five top-level fields are independent, so any of them can be null while the others are set.
 * A chained read such as getCarInfo().getCar().getCarId() therefore needs a null check at each
 * level.
 */
public class OrderDetail {
    /**
     * getOrderInfo returns null until setOrderInfo runs, even though most order screens need its
     * station, time and payment fields.
     */
    private OrderInfoBean orderInfo;
    private CarInfoBean carInfo;
    /**
     * couponInfo is null when no coupon was set. When present, its template is a further nested
     * object that can itself be null.
     */
    private CouponInfoBean couponInfo;
    /**
     * Kept as a string like the other amounts here; a value such as "12.50" passes through
     * unchanged, and a non-numeric value is not rejected.
     */
    private String userCashAmount;
    /**
     * setTransactionDetails stores the list reference as given and the getter returns the same
     * reference, so changes made through either one are seen by the other. It stays null until
     * set, which is not the same as an empty list, so loops over it need a guard.
     */
    private List<TransactionDetailsBean> transactionDetails;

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

    public CouponInfoBean getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfoBean couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getUserCashAmount() {
        return userCashAmount;
    }

    public void setUserCashAmount(String userCashAmount) {
        this.userCashAmount = userCashAmount;
    }

    public List<TransactionDetailsBean> getTransactionDetails() {
        return transactionDetails;
    }

    public void setTransactionDetails(List<TransactionDetailsBean> transactionDetails) {
        this.transactionDetails = transactionDetails;
    }

    /**
     * Flat record of one order. The two station ids are ints, so an unset id reads as 0 and cannot
     * be told apart from an id of 0. The station names, times and every other field are strings
     * that read as null when never set.
     */
    public static class OrderInfoBean {
        private String orderId;
        private int endStatId;
        private String infringeStatus;
        private int startStatId;
        private String accidentStatus;
        private String serviceTime;
        /**
         * userId and carId are string ids kept independently of CarBean's carId; nothing here
         * keeps the two in step.
         */
        private String userId;
        private String carId;
        /**
         * total and paidAmount are separate strings; this class does not derive one from the other
         * or compare them.
         */
        private String total;
        private String orderCode;
        private String paidAmount;
        /**
         * payType is stored at order level; each TransactionDetailsBean carries its own payType
         * string, set independently.
         */
        private String payType;
        private String reserveTime;
        /**
         * isRelay is a string here, while CarBean derives relay status from its int carType being
         * 2; the two values are set independently.
         */
        private String isRelay;
        /**
         * status, like infringeStatus and accidentStatus, is an unparsed string code; this file
         * defines no mapping from code to meaning.
         */
        private String status;
        private String tips;
        private String startStatName;
        /**
         * startTime, endTime, reserveTime and serviceTime are plain strings with no enforced
         * format, so any duration between them has to be computed outside this class.
         */
        private String startTime;
        private String endTime;
        private String endStatName;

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

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndStatName() {
            return endStatName;
        }

        public void setEndStatName(String endStatName) {
            this.endStatName = endStatName;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Pairs a CarBean with its CarCategoryBean, and either may be null until set. The CarBean
     * keeps its own Parcelable support and its isRelayType and display helpers, even though this
     * holder is not Parcelable.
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
     * Coupon attached to the order. Its own fields (owner, activity, validity window, read flag,
     * status) sit beside a nested template object. couponTempId here and tempId inside the
     * template are held separately, and nothing here checks that they match.
     */
    public static class CouponInfoBean {

        private String updateDate;
        /**
         * isRead is a string rather than a boolean, so a check must compare against the exact code
         * the data carries; null means it was never set.
         */
        private String isRead;
        private String userId;
        private String activityId;
        private String couponTempId;
        private String couponName;
        /**
         * Null until setCouponTemplateDto runs, so reading a template value such as getAmt() needs
         * a null check on this object first.
         */
        private CouponTemplateDtoBean couponTemplateDto;
        /**
         * validateDay, startTime and endTime are three independent strings; no code here computes
         * an end time from a start time plus validateDay.
         */
        private String validateDay;
        private String startTime;
        private String endTime;
        /**
         * id is kept apart from userId, activityId and couponTempId, and all four are unparsed
         * strings.
         */
        private String id;
        private String createDate;
        private String status;

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getCouponTempId() {
            return couponTempId;
        }

        public void setCouponTempId(String couponTempId) {
            this.couponTempId = couponTempId;
        }

        public CouponTemplateDtoBean getCouponTemplateDto() {
            return couponTemplateDto;
        }

        public void setCouponTemplateDto(CouponTemplateDtoBean couponTemplateDto) {
            this.couponTemplateDto = couponTemplateDto;
        }

        public String getValidateDay() {
            return validateDay;
        }

        public void setValidateDay(String validateDay) {
            this.validateDay = validateDay;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Template that a coupon is issued from. By name, most fields come in groups: an
         * is...Limit flag beside a ...Content string (car category, battery, time, week), and
         * isStationLimit beside startStationId and endStationId. The class stores each string on
         * its own and enforces no link between them, so a flag can be set while its content is
         * null, or the reverse.
         */
        public static class CouponTemplateDtoBean {

            /**
             * amt, canUseAmount, defaultAmount, fullCutamt, hdisCmoney and disc are all strings.
             * Comparing or summing them needs parsing by the caller; as strings, "10" and "10.00"
             * are not equal.
             */
            private String amt;
            private String createDate;
            private String createUser;
            private String scope;
            private String canUseAmount;
            /**
             * startStationId and endStationId are strings here, while OrderInfoBean holds
             * startStatId and endStatId as ints. Matching a template to an order therefore needs a
             * conversion, for example between "12" and 12.
             */
            private String endStationId;
            private String status;
            private String startStationId;
            private String isCarCatgLimit;
            private String carCatgLimitContent;
            private String isBatteryLimit;
            private String batteryContent;
            private String isStationLimit;
            private String tempId;
            private String isTimeLimit;
            private String timeLimitContent;
            private String isWeekLimit;
            private String weekLimitContent;
            private String sendType;
            /**
             * isFullcut and fullCutamt are set separately, so a fullCutamt value can be present
             * whatever isFullcut holds.
             */
            private String isFullcut;
            private String fullCutamt;
            private String hdisCmoney;
            private String defaultAmount;
            private String type;
            /**
             * scope and cityScope are separate strings with no format or relation enforced here.
             */
            private String cityScope;
            private String name;
            private String remark;
            private String disc;
            private String updateDate;

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getCarCatgLimitContent() {
                return carCatgLimitContent;
            }

            public void setCarCatgLimitContent(String carCatgLimitContent) {
                this.carCatgLimitContent = carCatgLimitContent;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getFullCutamt() {
                return fullCutamt;
            }

            public void setFullCutamt(String fullCutamt) {
                this.fullCutamt = fullCutamt;
            }

            public String getBatteryContent() {
                return batteryContent;
            }

            public void setBatteryContent(String batteryContent) {
                this.batteryContent = batteryContent;
            }

            public String getDefaultAmount() {
                return defaultAmount;
            }

            public void setDefaultAmount(String defaultAmount) {
                this.defaultAmount = defaultAmount;
            }

            public String getIsStationLimit() {
                return isStationLimit;
            }

            public void setIsStationLimit(String isStationLimit) {
                this.isStationLimit = isStationLimit;
            }

            public String getScope() {
                return scope;
            }

            public void setScope(String scope) {
                this.scope = scope;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getIsCarCatgLimit() {
                return isCarCatgLimit;
            }

            public void setIsCarCatgLimit(String isCarCatgLimit) {
                this.isCarCatgLimit = isCarCatgLimit;
            }

            public String getHdisCmoney() {
                return hdisCmoney;
            }

            public void setHdisCmoney(String hdisCmoney) {
                this.hdisCmoney = hdisCmoney;
            }

            public String getWeekLimitContent() {
                return weekLimitContent;
            }

            public void setWeekLimitContent(String weekLimitContent) {
                this.weekLimitContent = weekLimitContent;
            }

            public String getIsBatteryLimit() {
                return isBatteryLimit;
            }

            public void setIsBatteryLimit(String isBatteryLimit) {
                this.isBatteryLimit = isBatteryLimit;
            }

            public String getIsFullcut() {
                return isFullcut;
            }

            public void setIsFullcut(String isFullcut) {
                this.isFullcut = isFullcut;
            }

            public String getCanUseAmount() {
                return canUseAmount;
            }

            public void setCanUseAmount(String canUseAmount) {
                this.canUseAmount = canUseAmount;
            }

            public String getIsWeekLimit() {
                return isWeekLimit;
            }

            public void setIsWeekLimit(String isWeekLimit) {
                this.isWeekLimit = isWeekLimit;
            }

            public String getCityScope() {
                return cityScope;
            }

            public void setCityScope(String cityScope) {
                this.cityScope = cityScope;
            }

            public String getIsTimeLimit() {
                return isTimeLimit;
            }

            public void setIsTimeLimit(String isTimeLimit) {
                this.isTimeLimit = isTimeLimit;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSendType() {
                return sendType;
            }

            public void setSendType(String sendType) {
                this.sendType = sendType;
            }

            public String getEndStationId() {
                return endStationId;
            }

            public void setEndStationId(String endStationId) {
                this.endStationId = endStationId;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public String getDisc() {
                return disc;
            }

            public void setDisc(String disc) {
                this.disc = disc;
            }

            public String getTempId() {
                return tempId;
            }

            public void setTempId(String tempId) {
                this.tempId = tempId;
            }

            public String getTimeLimitContent() {
                return timeLimitContent;
            }

            public void setTimeLimitContent(String timeLimitContent) {
                this.timeLimitContent = timeLimitContent;
            }

            public String getStartStationId() {
                return startStationId;
            }

            public void setStartStationId(String startStationId) {
                this.startStationId = startStationId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /**
     * One money movement in the order's transaction list. money is a string, and type and payType
     * are codes kept as strings. Sorting entries by amount or by createDate must parse the values
     * first; compared as strings, "9" sorts after "10".
     */
    public static class TransactionDetailsBean {

        private String tradeNumber;
        private String createDate;
        private String type;
        private String payType;
        private String money;
        private String consumerRemark;

        public String getTradeNumber() {
            return tradeNumber;
        }

        public void setTradeNumber(String tradeNumber) {
            this.tradeNumber = tradeNumber;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getConsumerRemark() {
            return consumerRemark;
        }

        public void setConsumerRemark(String consumerRemark) {
            this.consumerRemark = consumerRemark;
        }
    }
}
