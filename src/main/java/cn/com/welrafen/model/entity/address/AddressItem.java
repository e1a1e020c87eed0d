/*
 * Saved address that Android can pass between components as a Parcelable. writeToParcel writes the
 * nine string fields in a fixed order, and the Parcel constructor reads them back in the same
 * order. CREATOR is the entry point the framework calls to rebuild single items and arrays. Any
 * field may be null; writeString and readString carry null values through.
 */
package cn.com.welrafen.model.entity.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常用地址
 */
public class AddressItem implements Parcelable {
    /**
     * id has no setter, so in this class only the Parcel constructor assigns it.
     */
    private String id;
    private String province;
    private String city;
    private String district;
    private String addressDetail;
    private String recipients;
    private String tel;
    private String postCode;
    /**
     * Held as a string, not a boolean. Like id, it has a getter only and is assigned only by the
     * Parcel constructor.
     */
    private String isDefault;

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getIsDefault() {
        return isDefault;
    }

    @Override
    public int describeContents() {
        // 0 because the item holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. A field added or
        // moved on one side only would shift the values into the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.addressDetail);
        dest.writeString(this.recipients);
        dest.writeString(this.tel);
        dest.writeString(this.postCode);
        dest.writeString(this.isDefault);
    }

    /**
     * Leaves every field null until the setters run.
     */
    public AddressItem() {
    }

    protected AddressItem(Parcel in) {
        this.id = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.addressDetail = in.readString();
        this.recipients = in.readString();
        this.tel = in.readString();
        this.postCode = in.readString();
        this.isDefault = in.readString();
    }

    public static final Parcelable.Creator<AddressItem> CREATOR = new Parcelable.Creator<AddressItem>() {
        @Override
        public AddressItem createFromParcel(Parcel source) {
            return new AddressItem(source);
        }

        @Override
        public AddressItem[] newArray(int size) {
            // Returns an array of the given size filled with nulls, for the framework to fill.
            return new AddressItem[size];
        }
    };
}
