/*
 * Bank entry with an id and a display name that a picker shows and that can cross Android
 * component boundaries as a Parcelable. The int position is supplied by the caller.
 */
package cn.com.welrafen.model.entity.bank;

import android.os.Parcel;
import android.os.Parcelable;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 银行
 */
public class BankBean implements Parcelable, IPickerViewData {
    private int position;
    private String id;
    private String bankName;

    /**
     * Position stays 0 with this constructor, so callers that need it must use the three-argument
     * form.
     */
    public BankBean(String id, String bankName) {
        this.id = id;
        this.bankName = bankName;
    }

    public BankBean(int position, String id, String bankName) {
        this.position = position;
        this.id = id;
        this.bankName = bankName;
    }

    public int getPosition() {
        return position;
    }

    public String getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public String getPickerViewText() {
        return bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first, then id, then name; the Parcel constructor below must read in the same
     * order, and swapping any two writes would misread every field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeString(this.id);
        dest.writeString(this.bankName);
    }

    public BankBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote and is reached through CREATOR.
     */
    protected BankBean(Parcel in) {
        this.position = in.readInt();
        this.id = in.readString();
        this.bankName = in.readString();
    }

    public static final Parcelable.Creator<BankBean> CREATOR = new Parcelable.Creator<BankBean>() {
        @Override
        public BankBean createFromParcel(Parcel source) {
            return new BankBean(source);
        }

        @Override
        public BankBean[] newArray(int size) {
            return new BankBean[size];
        }
    };
}
