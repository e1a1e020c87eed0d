/*
 * Holds a bank user name, a nested BankBean, a bank number and a detail string, and lets them pass
 * between Android components as a Parcelable. writeToParcel and the protected Parcel constructor
 * handle the four fields in the same fixed order. CREATOR rebuilds instances through that
 * constructor, so the write and read sides must be changed together.
 */
package cn.com.welrafen.model.entity.bank;

import android.os.Parcel;
import android.os.Parcelable;

public class BankInfo implements Parcelable {

    private String bankUserName;
    private BankBean bankBean;
    private String bankNo;
    private String bankDetail;

    public String getBankUserName() {
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public BankBean getBankBean() {
        return bankBean;
    }

    public void setBankBean(BankBean bankBean) {
        this.bankBean = bankBean;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankDetail() {
        return bankDetail;
    }

    public void setBankDetail(String bankDetail) {
        this.bankDetail = bankDetail;
    }

    /**
     * All four fields stay null until the setters or the four-argument constructor fill them.
     */
    public BankInfo() {
    }

    public BankInfo(String bankUserName, BankBean bankBean, String bankNo, String bankDetail) {
        this.bankUserName = bankUserName;
        this.bankBean = bankBean;
        this.bankNo = bankNo;
        this.bankDetail = bankDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bankUserName);
        // Writing a nested Parcelable needs BankBean to be Parcelable itself; a null bankBean is
        // written as null and read back as null.
        dest.writeParcelable(this.bankBean, flags);
        dest.writeString(this.bankNo);
        dest.writeString(this.bankDetail);
    }

    protected BankInfo(Parcel in) {
        this.bankUserName = in.readString();
        // The BankBean class loader is passed so the nested object can be recreated on read; the
        // four reads must keep the same order as the four writes.
        this.bankBean = in.readParcelable(BankBean.class.getClassLoader());
        this.bankNo = in.readString();
        this.bankDetail = in.readString();
    }

    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
