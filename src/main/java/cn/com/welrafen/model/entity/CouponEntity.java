/*
 * Parcelable coupon record made of a nested CouponTemplate plus four string fields, so a coupon
 * can be passed between Android components. writeToParcel and the Parcel constructor use the same
 * order, template first. Changing one without the other shifts every later field.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 优惠券
 */

public class CouponEntity implements Parcelable{

    /**
     * couponTemplateDto
     */
    private CouponTemplate couponTemplateDto;


    /**
     * createDate
     */
    private String createDate;


    /**
     * endTime
     */
    private String endTime;

    /**
     * id
     */
    private String id;

    /**
     * status
     */
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCouponTemplateDto(CouponTemplate couponTemplateDto) {
        this.couponTemplateDto = couponTemplateDto;
    }

    public CouponTemplate getCouponTemplateDto() {
        return couponTemplateDto;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the template's class name, so it also handles a null template.
        dest.writeParcelable(this.couponTemplateDto, flags);
        dest.writeString(this.createDate);
        dest.writeString(this.endTime);
        dest.writeString(this.id);
        dest.writeString(this.status);
    }

    /**
     * Fields stay null until set.
     */
    public CouponEntity() {
    }

    protected CouponEntity(Parcel in) {
        // The template's class loader is passed so the nested Parcelable can be found when
        // reading. The cast assumes the written object was a CouponTemplate.
        this.couponTemplateDto = (CouponTemplate) in.readParcelable(CouponTemplate.class.getClassLoader());
        this.createDate = in.readString();
        this.endTime = in.readString();
        this.id = in.readString();
        this.status = in.readString();
    }

    /**
     * Android uses this public static CREATOR field to rebuild coupons from a Parcel.
     */
    public static final Creator<CouponEntity> CREATOR = new Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };
}
