/*
 * Holds a user's profile, account counters, unfinished-order state, location and relay-ride
 * details, and carries them between Android components as a Parcelable. writeToParcel flattens all
 * 33 fields in one fixed order, and the protected Parcel constructor, reached through CREATOR,
 * reads them back at the same positions. The nested RelayInfoBean is parcelled the same way and
 * embedded with writeParcelable/readParcelable. Getters and setters are plain field access, except
 * the relay mileage getter, which passes its value through DecimalUtils. A field added here must
 * be written and read at the same position on both sides, or every value after it shifts.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.welrafen.ui.utils.DecimalUtils;

/**
 * 用户登陆上传实体
 * 查看个人信息
 */

public class LoginEntity implements Parcelable {

    //用户昵称（个人信息显示和充值显示使用）
    private String userNickname = "";
    //用户名
    private String userName = "";
    //账号（手机号）
    private String userAccount;
    // 性别
    private String userGender;
  //驾驶证失败原因
    private String  inAuditReason;
   //用户头像链接（个人信息显示使用）
    private String userImgUrl = "";
  //用户实名认证状态：0：未认证，1：已提交认证（已经或者等待审核），2：认证成功，3：未通过
    private int identityStatus = 0;
   //用户id
    private String userId = "";
   //优惠券数量（个人信息 优惠券显示用）
    private int couponCount;
   //未读消息数（个人信息 消息中心显示使用）
    private int msgCount;
   //现金账户总额（充值显示使用）
    private String userCashAmount;
   //唯一标识用户的身份
    private String tokenId = "";
   //用户的 Client ID，推送用
    private String clientId = "";
   //用户公司名称，如果没有则填空
    private String company = "";
   //用户职位名称，如果没有则填空
    private String position = "";
    /**
     * Starts as an empty string rather than null, like the other profile strings. It is parcelled
     * after position and before newAction.
     */
    private String keyNewMsg = "";
    // 0：无操作，48:显示账户霸用户协议
    private String newAction = "";
    //用户城市编码
    private String cityId;

   //是否要进入考试(使用)：1 否；2是
    private String passFlag;
    //用户身份证号码
    private String userIdNumber;
    //手持驾驶证照片存储地址链接
    private String holdLicenceUrl;
    //驾驶证照片存储地址链接
    private String licenceUrl;
   //实名认证结果
    private String authResultDesc;

   //未完订单id
    private String orderId;
    //是否有未完订单：-1，表示有订单-查看此订单的状态；-2 表示 无订单
    private int orderStatus;

    //当前骑行时长
    private int remainingTime;
    //预约取消当前时间
    private int maxTime;
    //骑行起点站点id
    private String startStatId;


    //可用车辆个数
    private int availableCarNum;
    //定位的纬度
    private double lat;
    //定位的经度
    private double lng;

    //是否是接力用车，是否有充电需求，是否到达还车的临近站点
    private RelayInfoBean relayingInfo;
    //支付方式
    private int payType;

    /**
     * Used when the bean is filled through setters rather than from a Parcel. Fields with
     * initializers start as "" or 0, the rest as null or 0, and orderStatus starts at 0.
     */
    public LoginEntity() {
    }

    public String getHoldLicenceUrl() {
        return holdLicenceUrl;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getInAuditReason() {
        return inAuditReason;
    }

    public void setInAuditReason(String inAuditReason) {
        this.inAuditReason = inAuditReason;
    }

    public void setHoldLicenceUrl(String holdLicenceUrl) {
        this.holdLicenceUrl = holdLicenceUrl;
    }

    public String getAuthResultDesc() {
        return authResultDesc;
    }

    public void setAuthResultDesc(String authResultDesc) {
        this.authResultDesc = authResultDesc;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public void setLicenceUrl(String licenceUrl) {
        this.licenceUrl = licenceUrl;
    }

    public String getUserIdNumber() {
        return userIdNumber;
    }

    public void setUserIdNumber(String userIdNumber) {
        this.userIdNumber = userIdNumber;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    /**
     * The cash total stays a String exactly as set; unlike the relay mileage getter, no number
     * formatting is applied here.
     */
    public String getUserCashAmount() {
        return userCashAmount;
    }

    public void setUserCashAmount(String userCashAmount) {
        this.userCashAmount = userCashAmount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    /**
     * Returns the raw int with no check against the 0–3 codes in the field comment, so any other
     * value passes through unchanged. A new instance reports 0.
     */
    public int getIdentityStatus() {
        return identityStatus;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getKeyNewMsg() {
        return keyNewMsg;
    }

    public void setKeyNewMsg(String keyNewMsg) {
        this.keyNewMsg = keyNewMsg;
    }

    public String getNewAction() {
        return newAction;
    }

    public void setNewAction(String newAction) {
        this.newAction = newAction;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(String passFlag) {
        this.passFlag = passFlag;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * A new instance holds 0 here, which is neither -1 nor -2. Callers that test only for -1
     * therefore treat an unset status as having no order to inspect.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(int remainingTime) {
        this.remainingTime = remainingTime;
    }

    public String getStartStatId() {
        return startStatId;
    }

    public void setStartStatId(String startStatId) {
        this.startStatId = startStatId;
    }

    public int getAvailableCarNum() {
        return availableCarNum;
    }

    public void setAvailableCarNum(int availableCarNum) {
        this.availableCarNum = availableCarNum;
    }

    /**
     * lat and lng default to 0.0 and are the last two values in the parcel layout.
     */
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

    /**
     * payType is written to the Parcel, so a copy made through CREATOR keeps it.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Covers 21 of the 33 fields. Gender, authResultDesc, the order and ride timing fields,
     * availableCarNum, location, relayingInfo and payType are not printed. Ints print bare, except
     * identityStatus, which is wrapped in quotes like the strings, for example identityStatus='2'.
     */
    @Override
    public String toString() {
        return "LoginEntity{" +
                "userNickname='" + userNickname + '\'' +
                ", userName='" + userName + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", userImgUrl='" + userImgUrl + '\'' +
                ", identityStatus='" + identityStatus + '\'' +
                ", inAuditReason='" + inAuditReason + '\'' +
                ", userId='" + userId + '\'' +
                ", couponCount=" + couponCount +
                ", msgCount=" + msgCount +
                ", userCashAmount=" + userCashAmount +
                ", tokenId='" + tokenId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", company='" + company + '\'' +
                ", position='" + position + '\'' +
                ", keyNewMsg='" + keyNewMsg + '\'' +
                ", newAction='" + newAction + '\'' +
                ", cityId='" + cityId + '\'' +
                ", passFlag='" + passFlag + '\'' +
                ", userIdNumber='" + userIdNumber + '\'' +
                ", holdLicenceUrl='" + holdLicenceUrl + '\'' +
                ", licenceUrl='" + licenceUrl + '\'' +
                '}';
    }

    /**
     * 0 means none of the written values is a file descriptor that needs special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format that the Parcel constructor depends on. Strings, ints and
     * doubles are interleaved, so reading one slot as the wrong type or in the wrong place
     * misreads every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userNickname);
        dest.writeString(this.userName);
        dest.writeString(this.userAccount);
        dest.writeString(this.userGender);
        dest.writeString(this.userImgUrl);
        dest.writeInt(this.identityStatus);
        dest.writeString(this.userId);
        dest.writeString(this.inAuditReason);
        dest.writeInt(this.couponCount);
        dest.writeString(this.userCashAmount);
        dest.writeString(this.userIdNumber);
        dest.writeString(this.holdLicenceUrl);
        dest.writeString(this.licenceUrl);
        dest.writeString(this.authResultDesc);
        dest.writeInt(this.msgCount);
        dest.writeString(this.tokenId);
        dest.writeString(this.clientId);
        dest.writeString(this.company);
        dest.writeString(this.position);
        dest.writeString(this.keyNewMsg);
        dest.writeString(this.newAction);
        dest.writeString(this.cityId);
        dest.writeString(this.passFlag);
        dest.writeString(this.orderId);
        dest.writeInt(this.orderStatus);
        dest.writeInt(this.maxTime);
        dest.writeInt(this.remainingTime);
        dest.writeString(this.startStatId);

        dest.writeInt(this.availableCarNum);
        // writeParcelable records the bean's class name before its contents, and a null
        // relayingInfo is written as a null marker and read back as null. The caller's flags are
        // passed through unchanged.
        dest.writeParcelable(this.relayingInfo, flags);
        dest.writeInt(this.payType);


        // The coordinates go last. The constructor reads them last, after payType, so the two
        // sides line up.
        dest.writeDouble(this.lat);
        dest.writeDouble(this.lng);
    }

    /**
     * Field-for-field mirror of writeToParcel.
     */
    protected LoginEntity(Parcel in) {
        this.userNickname = in.readString();
        this.userName = in.readString();
        this.userAccount = in.readString();
        this.userGender = in.readString();
        this.userImgUrl = in.readString();
        // identityStatus comes sixth, after five strings, matching its write position exactly.
        this.identityStatus = in.readInt();
        this.userId = in.readString();
        this.inAuditReason = in.readString();
        this.couponCount = in.readInt();
        this.userCashAmount = in.readString();
        this.userIdNumber = in.readString();
        this.holdLicenceUrl = in.readString();
        this.licenceUrl = in.readString();
        this.authResultDesc = in.readString();
        this.msgCount = in.readInt();
        this.tokenId = in.readString();
        this.clientId = in.readString();
        this.company = in.readString();
        this.position = in.readString();
        this.keyNewMsg = in.readString();
        this.newAction = in.readString();
        this.cityId = in.readString();
        this.passFlag = in.readString();
        this.orderId = in.readString();
        this.orderStatus = in.readInt();
        // maxTime is read before remainingTime, the same order as in writeToParcel. Both are ints,
        // so swapping them on only one side would raise no error but would silently exchange the
        // two values.
        this.maxTime =in.readInt();
        this.remainingTime =in.readInt();
        this.startStatId = in.readString();

        this.availableCarNum = in.readInt();
        // The nested class's loader is passed so readParcelable can resolve RelayInfoBean by the
        // class name written beside it and find its CREATOR.
        this.relayingInfo = in.readParcelable(RelayInfoBean.class.getClassLoader());
        this.payType = in.readInt();
        this.lat = in.readDouble();
        this.lng = in.readDouble();
    }
    /**
     * relayingInfo is parcelled with the rest of LoginEntity through RelayInfoBean's own Parcelable.
     */
    public RelayInfoBean getRelayingInfo() {
        return relayingInfo;
    }

    public void setRelayingInfo(RelayInfoBean relayingInfo) {
        this.relayingInfo = relayingInfo;
    }

    /**
     * Relay-ride state nested in LoginEntity and parcelled inside it through writeParcelable. The
     * int constants give the 1/2 codes used by status, arrivedFlag and chargingFlag. A bean made
     * with the no-arg constructor holds 0 in all three, which matches none of the constants until
     * a setter or the Parcel constructor assigns a value.
     */
    public static class RelayInfoBean implements Parcelable{
        //是否到达还车的临近站点：1 未达到；2 已到达
        public static final int ARRIVE_NO = 1;
        public static final int ARRIVE_YES = 2;

        //是否有充电需求：1 否；2 是
        public static final int CHARGING_NO = 1;
        /**
         * Each flag uses 1 for no and 2 for yes, so a plain boolean test on the field does not
         * work; compare against these constants.
         */
        public static final int CHARGING_YES = 2;

        //接力状态：1 车辆已被释放，可以进行接力；2 车辆已到达换车不达标位置，需要进行接力
        public static final int RELAY_RELEASE = 1;
        public static final int RELAY_REACH = 2;

         /**
         * 接力状态：1 车辆已被释放，可以进行接力；2 车辆已到达换车不达标位置，需要进行接力
         */
        private int status;
        /**
         * 是否到达还车的临近站点：1 未达到；2 已到达
         */
        private int arrivedFlag;
        /**
         * 是否有充电需求：1 否；2 是
         */
        private int chargingFlag;
        /**
         * 换车不达标的定位点，与骑行者之间的距离（单位：米，向上取整）
         */
        private int distanceRange;
        /**
         * 换车不达标的定位点，所对应的位置信息
         */
        private String relayAddress;
        /**
         * 接力申请单号
         */
        private String relayApplyId;
        /**
         * 车辆id
         */
        private String relayCarId;
        /**
         * 车辆名称
         */
        private String relayCarName;
        /**
         * 车牌号
         */
        private String relayCarPlateNumber;
        /**
         * 车辆剩余里程
         */
        private String relayCarRemainMileage;
        /**
         * 车辆soc
         */
        private String relayCarSoc;
        /**
         * 车辆vin码
         */
        private String relayCarVinCode;
        /**
         * 当前车辆的纬度
         */
        private double relayLat;
        /**
         * 当前车辆的经度
         */
        private double relayLng;
        /**
         * 释放时间，秒或者毫秒
         */
        private long relayTime;
        /**
         * 当前释放车辆的人的账号，手机号
         */
        private String relayUserAccount;
        /**
         * 当前释放车辆的人的性别：1 女；2 男
         */
        private int relayUserGender;
        /**
         * 当前释放车辆的人的雇员id
         */
        private String relayUserId;
        /**
         * 当前释放车辆的人的头像链接
         */
        private String relayUserImgUrl;
        /**
         * 当前释放车辆的人的昵称
         */
        private String relayUserName;

        /**
         * 每次取车时间
         */
        private int relayTimeLast;
        /**
         * 从用户第一次取车开始到手动还车
         */
        private int payTimeLast;
        /**
         * Parcelled as an int between payTimeLast and arriveTime.
         */
        private int tips;
        /**
         * 初始到达临近站点时间
         */
        private long arriveTime;
        /**
         * The last value in this bean's parcel layout, written and read after arriveTime.
         */
        private int timeRange;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getArrivedFlag() {
            return arrivedFlag;
        }

        public void setArrivedFlag(int arrivedFlag) {
            this.arrivedFlag = arrivedFlag;
        }

        public int getChargingFlag() {
            return chargingFlag;
        }

        public void setChargingFlag(int chargingFlag) {
            this.chargingFlag = chargingFlag;
        }

        public int getDistanceRange() {
            return distanceRange;
        }

        public void setDistanceRange(int distanceRange) {
            this.distanceRange = distanceRange;
        }

        public String getRelayAddress() {
            return relayAddress;
        }

        public void setRelayAddress(String relayAddress) {
            this.relayAddress = relayAddress;
        }

        public String getRelayApplyId() {
            return relayApplyId;
        }

        public void setRelayApplyId(String relayApplyId) {
            this.relayApplyId = relayApplyId;
        }

        public String getRelayCarId() {
            return relayCarId;
        }

        public void setRelayCarId(String relayCarId) {
            this.relayCarId = relayCarId;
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
         * Returns the stored value passed through DecimalUtils.toOneDecimal, not the raw string.
         * writeToParcel writes the raw field, so the conversion runs again on every call and is
         * never stored. A value set as 12.34 stays 12.34 in the field and in the Parcel.
         */
        public String getRelayCarRemainMileage() {
            return DecimalUtils.toOneDecimal(relayCarRemainMileage);
        }

        /**
         * Stores the value as given; formatting happens only on the way out through the getter.
         */
        public void setRelayCarRemainMileage(String relayCarRemainMileage) {
            this.relayCarRemainMileage = relayCarRemainMileage;
        }

        public String getRelayCarSoc() {
            return relayCarSoc;
        }

        public void setRelayCarSoc(String relayCarSoc) {
            this.relayCarSoc = relayCarSoc;
        }

        public String getRelayCarVinCode() {
            return relayCarVinCode;
        }

        public void setRelayCarVinCode(String relayCarVinCode) {
            this.relayCarVinCode = relayCarVinCode;
        }

        public double getRelayLat() {
            return relayLat;
        }

        public void setRelayLat(double relayLat) {
            this.relayLat = relayLat;
        }

        public double getRelayLng() {
            return relayLng;
        }

        public void setRelayLng(double relayLng) {
            this.relayLng = relayLng;
        }

        /**
         * Returned exactly as stored; this code never converts between seconds and milliseconds,
         * so the caller must know which unit the source used.
         */
        public long getRelayTime() {
            return relayTime;
        }

        public void setRelayTime(long relayTime) {
            this.relayTime = relayTime;
        }

        public String getRelayUserAccount() {
            return relayUserAccount;
        }

        public void setRelayUserAccount(String relayUserAccount) {
            this.relayUserAccount = relayUserAccount;
        }

        /**
         * An int code, unlike LoginEntity's userGender, which is a String.
         */
        public int getRelayUserGender() {
            return relayUserGender;
        }

        public void setRelayUserGender(int relayUserGender) {
            this.relayUserGender = relayUserGender;
        }

        public String getRelayUserId() {
            return relayUserId;
        }

        public void setRelayUserId(String relayUserId) {
            this.relayUserId = relayUserId;
        }

        public String getRelayUserImgUrl() {
            return relayUserImgUrl;
        }

        public void setRelayUserImgUrl(String relayUserImgUrl) {
            this.relayUserImgUrl = relayUserImgUrl;
        }

        public String getRelayUserName() {
            return relayUserName;
        }

        public void setRelayUserName(String relayUserName) {
            this.relayUserName = relayUserName;
        }

        public int getRelayTimeLast() {
            return relayTimeLast;
        }

        public void setRelayTimeLast(int relayTimeLast) {
            this.relayTimeLast = relayTimeLast;
        }

        public int getPayTimeLast() {
            return payTimeLast;
        }

        public void setPayTimeLast(int payTimeLast) {
            this.payTimeLast = payTimeLast;
        }

        public int getTips() {
            return tips;
        }

        public void setTips(int tips) {
            this.tips = tips;
        }

        public long getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(long arriveTime) {
            this.arriveTime = arriveTime;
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

        /**
         * Writes 25 values in the same order the Parcel constructor reads them, so the two methods
         * must be edited together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeInt(this.arrivedFlag);
            dest.writeInt(this.chargingFlag);
            dest.writeInt(this.distanceRange);
            dest.writeString(this.relayAddress);
            dest.writeString(this.relayApplyId);
            dest.writeString(this.relayCarId);
            dest.writeString(this.relayCarName);
            dest.writeString(this.relayCarPlateNumber);
            dest.writeString(this.relayCarRemainMileage);
            dest.writeString(this.relayCarSoc);
            dest.writeString(this.relayCarVinCode);
            dest.writeDouble(this.relayLat);
            dest.writeDouble(this.relayLng);
            // relayTime and arriveTime are longs, written with writeLong and read with readLong.
            // Reading one with readInt would consume only 4 of its 8 bytes and misalign everything
            // after it.
            dest.writeLong(this.relayTime);
            dest.writeString(this.relayUserAccount);
            dest.writeInt(this.relayUserGender);
            dest.writeString(this.relayUserId);
            dest.writeString(this.relayUserImgUrl);
            dest.writeString(this.relayUserName);
            dest.writeInt(this.relayTimeLast);
            dest.writeInt(this.payTimeLast);
            dest.writeInt(this.tips);
            dest.writeLong(this.arriveTime);
            dest.writeInt(this.timeRange);
        }

        public RelayInfoBean() {
        }

        /**
         * Reads the 25 values back in write order; types must match slot by slot, ints with
         * readInt, longs with readLong, doubles with readDouble.
         */
        protected RelayInfoBean(Parcel in) {
            this.status = in.readInt();
            this.arrivedFlag = in.readInt();
            this.chargingFlag = in.readInt();
            this.distanceRange = in.readInt();
            this.relayAddress = in.readString();
            this.relayApplyId = in.readString();
            this.relayCarId = in.readString();
            this.relayCarName = in.readString();
            this.relayCarPlateNumber = in.readString();
            this.relayCarRemainMileage = in.readString();
            this.relayCarSoc = in.readString();
            this.relayCarVinCode = in.readString();
            this.relayLat = in.readDouble();
            this.relayLng = in.readDouble();
            this.relayTime = in.readLong();
            this.relayUserAccount = in.readString();
            this.relayUserGender = in.readInt();
            this.relayUserId = in.readString();
            this.relayUserImgUrl = in.readString();
            this.relayUserName = in.readString();
            this.relayTimeLast = in.readInt();
            this.payTimeLast = in.readInt();
            this.tips = in.readInt();
            this.arriveTime = in.readLong();
            this.timeRange = in.readInt();
        }

        /**
         * Android's Parcelable contract requires this public static field named CREATOR;
         * readParcelable in LoginEntity locates it through the class named in the Parcel.
         */
        public static final Parcelable.Creator<RelayInfoBean> CREATOR = new Parcelable.Creator<RelayInfoBean>() {
            @Override
            public RelayInfoBean createFromParcel(Parcel source) {
                return new RelayInfoBean(source);
            }

            @Override
            public RelayInfoBean[] newArray(int size) {
                return new RelayInfoBean[size];
            }
        };
    }
    /**
     * Entry point used by the framework, for example when unpacking a LoginEntity from an Intent
     * or Bundle. createFromParcel delegates to the protected constructor.
     */
    public static final Parcelable.Creator<LoginEntity> CREATOR = new Parcelable.Creator<LoginEntity>() {
        @Override
        public LoginEntity createFromParcel(Parcel source) {
            return new LoginEntity(source);
        }

        @Override
        public LoginEntity[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the framework fills
            // them when it unparcels arrays.
            return new LoginEntity[size];
        }
    };
}
