/*
 * Represents one expense line with five string fields that Gson can fill from JSON and that
 * Android can pass between components as a Parcelable. Two fields take their JSON keys from
 * @SerializedName, while the parcel methods move all five in declaration order.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExpenseItemEntity implements Parcelable {
    private String expenseType; // 费用类型
    /**
     * Gson reads and writes this field under the JSON key serviceTime, so renaming the Java field
     * leaves the wire name unchanged; the next field is bound to expenses in the same way.
     */
    @SerializedName("serviceTime")
    private String duration; // 用车时长
    @SerializedName("expenses")
    private String expense; // 租车费用
    private String timeRules; // 时段计费规则
    private String chargingRules; // 计费规则


    /**
     * @param expense 租车费用
     */
    public void setExpense(String expense) {
        this.expense = expense;
    }

    public String getExpense() {
        return expense;
    }

    /**
     * @param duration 用车时长
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * @param chargingRules 计费规则
     */
    public void setChargingRules(String chargingRules) {
        this.chargingRules = chargingRules;
    }

    public String getChargingRules() {
        return chargingRules;
    }

    /**
     * @param timeRules 时段计费规则
     */
    public void setTimeRules(String timeRules) {
        this.timeRules = timeRules;
    }

    public String getTimeRules() {
        return timeRules;
    }

    /**
     * @param expenseType 费用类型
     */
    public void setExpenseType(String expenseType) {
        this.expenseType = expenseType;
    }

    public String getExpenseType() {
        return expenseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor. Parcels ignore the JSON names, so duration and
     * expense are written as the second and third values whatever their keys are.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.expenseType);
        dest.writeString(this.duration);
        dest.writeString(this.expense);
        dest.writeString(this.timeRules);
        dest.writeString(this.chargingRules);
    }

    public ExpenseItemEntity() {
    }

    /**
     * Reads the five strings back in writeToParcel's order, and a null written for any field comes
     * back as null.
     */
    protected ExpenseItemEntity(Parcel in) {
        this.expenseType = in.readString();
        this.duration = in.readString();
        this.expense = in.readString();
        this.timeRules = in.readString();
        this.chargingRules = in.readString();
    }

    public static final Creator<ExpenseItemEntity> CREATOR = new Creator<ExpenseItemEntity>() {
        @Override
        public ExpenseItemEntity createFromParcel(Parcel source) {
            return new ExpenseItemEntity(source);
        }

        @Override
        public ExpenseItemEntity[] newArray(int size) {
            return new ExpenseItemEntity[size];
        }
    };
}
