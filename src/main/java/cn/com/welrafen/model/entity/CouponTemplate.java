/*
 * Carries one coupon template's fields as nullable strings, filled through the setters and read
 * back through the getters with no checks or conversion. It implements Parcelable, so
 * writeToParcel can write an instance into a Parcel and CREATOR can rebuild it by calling the
 * Parcel constructor. Both sides move all twenty-four fields as strings in one fixed order, so the
 * two must be kept in step whenever a field is added, removed or reordered.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponTemplate implements Parcelable {
    /**
     * Every field is a String, including the is-prefixed ones, and nothing here parses a value
     * into a number or boolean. Any comparison or arithmetic on these values happens in callers,
     * and each field stays null until it is set.
     */
    private String type; // 优惠类型
    private String amt;// 优惠券面值
    private String disc;// 折扣
    private String hdisCmoney; // 优惠卷可用金额
    private String batteryContent; // 电池限制
    private String canUseAmount; // 可用金额
    private String limitContent; // 限制模式
    private String carCatgLimitContent; // 车型限制
    private String cityScope; // 城市范围
    private String endStationId; // 终止站点id
    private String fullCutamt; // 整体金额
    /**
     * Flag fields such as this one are kept as raw strings, so whatever encoding the data source
     * uses for yes and no passes through unchanged.
     */
    private String isBatteryLimit; // 是否限制电池
    private String isCarCatgLimit; // 是否限制车辆
    private String isFullcut; // 是否限制整体运单金额
    private String isStationLimit; // 是否限制站点
    private String isTimeLimit; // 是否限制时间模式
    private String isWeekLimit; // 是否限制星期/周 模式
    private String name; // 优惠活动
    private String remark; // 说明
    private String scope; // 使用者范围
    private String status; // 优惠券状态
    private String tempId; // 模板id
    private String timeLimitContent; // 时间段限制
    private String weekLimitContent; // 星期限制

    /**
     * Each setter stores its argument as given, including null or empty strings; no field is
     * validated or trimmed anywhere in the class.
     */
    public void setLimitContent(String limitContent) {
        this.limitContent = limitContent;
    }

    public String getLimitContent() {
        return limitContent;
    }

    public void setWeekLimitContent(String weekLimitContent) {
        this.weekLimitContent = weekLimitContent;
    }

    public String getWeekLimitContent() {
        return weekLimitContent;
    }

    public void setTimeLimitContent(String timeLimitContent) {
        this.timeLimitContent = timeLimitContent;
    }

    public String getTimeLimitContent() {
        return timeLimitContent;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public String getTempId() {
        return tempId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getScope() {
        return scope;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setIsWeekLimit(String isWeekLimit) {
        this.isWeekLimit = isWeekLimit;
    }

    public String getIsWeekLimit() {
        return isWeekLimit;
    }

    public void setIsTimeLimit(String isTimeLimit) {
        this.isTimeLimit = isTimeLimit;
    }

    public String getIsTimeLimit() {
        return isTimeLimit;
    }

    public void setIsStationLimit(String isStationLimit) {
        this.isStationLimit = isStationLimit;
    }

    public String getIsStationLimit() {
        return isStationLimit;
    }

    public void setIsFullcut(String isFullcut) {
        this.isFullcut = isFullcut;
    }

    public String getIsFullcut() {
        return isFullcut;
    }

    public void setIsCarCatgLimit(String isCarCatgLimit) {
        this.isCarCatgLimit = isCarCatgLimit;
    }

    public String getIsCarCatgLimit() {
        return isCarCatgLimit;
    }

    public void setIsBatteryLimit(String isBatteryLimit) {
        this.isBatteryLimit = isBatteryLimit;
    }

    public String getIsBatteryLimit() {
        return isBatteryLimit;
    }

    public void setFullCutamt(String fullCutamt) {
        this.fullCutamt = fullCutamt;
    }

    public String getFullCutamt() {
        return fullCutamt;
    }

    public void setEndStationId(String endStationId) {
        this.endStationId = endStationId;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public void setCityScope(String cityScope) {
        this.cityScope = cityScope;
    }

    public String getCityScope() {
        return cityScope;
    }

    public void setCarCatgLimitContent(String carCatgLimitContent) {
        this.carCatgLimitContent = carCatgLimitContent;
    }

    public String getCarCatgLimitContent() {
        return carCatgLimitContent;
    }

    public void setCanUseAmount(String canUseAmount) {
        this.canUseAmount = canUseAmount;
    }

    public String getCanUseAmount() {
        return canUseAmount;
    }

    public void setBatteryContent(String batteryContent) {
        this.batteryContent = batteryContent;
    }

    public String getBatteryContent() {
        return batteryContent;
    }

    public void setHdisCmoney(String hdisCmoney) {
        this.hdisCmoney = hdisCmoney;
    }

    public String getHdisCmoney() {
        return hdisCmoney;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getDisc() {
        return disc;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getAmt() {
        return amt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns 0 because no field is a file descriptor or other special object that would need the
     * CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields strictly in declaration order, from type first to weekLimitContent last.
     * Parcel.writeString accepts null and marks it so that readString returns null, so unset
     * fields survive the round trip as null. The flags argument is ignored because only strings
     * are written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.amt);
        dest.writeString(this.disc);
        dest.writeString(this.hdisCmoney);
        dest.writeString(this.batteryContent);
        dest.writeString(this.canUseAmount);
        dest.writeString(this.limitContent);
        dest.writeString(this.carCatgLimitContent);
        dest.writeString(this.cityScope);
        dest.writeString(this.endStationId);
        dest.writeString(this.fullCutamt);
        dest.writeString(this.isBatteryLimit);
        dest.writeString(this.isCarCatgLimit);
        dest.writeString(this.isFullcut);
        dest.writeString(this.isStationLimit);
        dest.writeString(this.isTimeLimit);
        dest.writeString(this.isWeekLimit);
        dest.writeString(this.name);
        dest.writeString(this.remark);
        dest.writeString(this.scope);
        dest.writeString(this.status);
        dest.writeString(this.tempId);
        dest.writeString(this.timeLimitContent);
        dest.writeString(this.weekLimitContent);
    }

    /**
     * Needed alongside the protected Parcel constructor, because declaring that constructor
     * removes Java's implicit default one; every field starts null.
     */
    public CouponTemplate() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Parcel values carry no
     * names, so reading amt before type, for example, would silently swap their contents rather
     * than fail.
     */
    protected CouponTemplate(Parcel in) {
        this.type = in.readString();
        this.amt = in.readString();
        this.disc = in.readString();
        this.hdisCmoney = in.readString();
        this.batteryContent = in.readString();
        this.canUseAmount = in.readString();
        this.limitContent = in.readString();
        this.carCatgLimitContent = in.readString();
        this.cityScope = in.readString();
        this.endStationId = in.readString();
        this.fullCutamt = in.readString();
        this.isBatteryLimit = in.readString();
        this.isCarCatgLimit = in.readString();
        this.isFullcut = in.readString();
        this.isStationLimit = in.readString();
        this.isTimeLimit = in.readString();
        this.isWeekLimit = in.readString();
        this.name = in.readString();
        this.remark = in.readString();
        this.scope = in.readString();
        this.status = in.readString();
        this.tempId = in.readString();
        this.timeLimitContent = in.readString();
        this.weekLimitContent = in.readString();
    }

    /**
     * Android looks up this public static final field named CREATOR by reflection when
     * unparceling, so its name and modifiers must stay as they are.
     */
    public static final Creator<CouponTemplate> CREATOR = new Creator<CouponTemplate>() {
        // Delegates to the protected constructor, which this anonymous class can reach because it
        // is nested inside CouponTemplate.
        @Override
        public CouponTemplate createFromParcel(Parcel source) {
            return new CouponTemplate(source);
        }

        // Returns an array of the requested length with every slot null; callers such as Parcel's
        // typed-array readers fill the slots afterwards.
        @Override
        public CouponTemplate[] newArray(int size) {
            return new CouponTemplate[size];
        }
    };
}
