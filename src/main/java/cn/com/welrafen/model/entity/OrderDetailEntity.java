/*
 * Pairs one ride's timing and station summary with its list of expense items and makes the pair
 * Parcelable. writeToParcel writes the UseCarInfoBean through writeParcelable and then the list
 * through writeTypedList. The protected constructor reads them back in that same order, the bean
 * with its class loader and the list through ExpenseItemEntity.CREATOR. UseCarInfoBean is
 * parcelled field by field in its own fixed order.
 */
package cn.com.welrafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 订单信息实体
 */

public class OrderDetailEntity implements Parcelable {

    /**
     * May be null; writeParcelable writes a null marker that readParcelable turns back into null.
     */
    private UseCarInfoBean useCarInfo;
    /**
     * A null list is written as a null marker and read back as null. Otherwise the read side
     * builds a new ArrayList, not the caller's original list.
     */
    private List<ExpenseItemEntity> expenseDetailList;

    public UseCarInfoBean getUseCarInfo() {
        return useCarInfo;
    }

    public void setUseCarInfo(UseCarInfoBean useCarInfo) {
        this.useCarInfo = useCarInfo;
    }

    public List<ExpenseItemEntity> getExpenseDetailList() {
        return expenseDetailList;
    }

    public void setExpenseDetailList(List<ExpenseItemEntity> expenseDetailList) {
        this.expenseDetailList = expenseDetailList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The bean must come before the list, because the constructor reads in exactly this order.
        dest.writeParcelable(this.useCarInfo, flags);
        dest.writeTypedList(this.expenseDetailList);
    }

    public OrderDetailEntity() {
    }

    protected OrderDetailEntity(Parcel in) {
        this.useCarInfo = in.readParcelable(UseCarInfoBean.class.getClassLoader());
        // Passing ExpenseItemEntity.CREATOR directly means no class name is stored per item, so
        // every element is rebuilt as an ExpenseItemEntity.
        this.expenseDetailList = in.createTypedArrayList(ExpenseItemEntity.CREATOR);
    }

    public static final Parcelable.Creator<OrderDetailEntity> CREATOR = new Parcelable.Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };

    /**
     * The ride summary: orderType is an int code and every time and station value is kept as a
     * String with no parsing. A bean from the no-arg constructor has orderType 0, the first of the
     * two codes in its field comment.
     */
    public static class UseCarInfoBean implements Parcelable {

        private int orderType;//类型：0 预约中 1用车中
        private String useCarTime;//用车时间
        private String returnCarTime;//终至时间
        private String reserveTime;//预约时间
        private String startStatName;
        private String endStatName;
        private String serviceTime;//服务时间

        public String getReturnCarTime() {
            return returnCarTime;
        }

        public void setReturnCarTime(String returnCarTime) {
            this.returnCarTime = returnCarTime;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getUseCarTime() {
            return useCarTime;
        }

        public void setUseCarTime(String useCarTime) {
            this.useCarTime = useCarTime;
        }

        public String getReserveTime() {
            return reserveTime;
        }

        public void setReserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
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

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven values, one int and then six strings, in the order the Parcel
            // constructor reads them.
            dest.writeInt(this.orderType);
            dest.writeString(this.useCarTime);
            dest.writeString(this.returnCarTime);
            dest.writeString(this.reserveTime);
            dest.writeString(this.startStatName);
            dest.writeString(this.endStatName);

            // serviceTime is written last and read last.
            dest.writeString(this.serviceTime);
        }

        public UseCarInfoBean() {
        }

        protected UseCarInfoBean(Parcel in) {
            this.orderType = in.readInt();
            this.useCarTime = in.readString();
            this.returnCarTime = in.readString();
            this.reserveTime = in.readString();
            this.startStatName = in.readString();
            this.endStatName = in.readString();
            this.serviceTime = in.readString();
        }

        public static final Parcelable.Creator<UseCarInfoBean> CREATOR = new Parcelable.Creator<UseCarInfoBean>() {
            @Override
            public UseCarInfoBean createFromParcel(Parcel source) {
                return new UseCarInfoBean(source);
            }

            @Override
            public UseCarInfoBean[] newArray(int size) {
                return new UseCarInfoBean[size];
            }
        };
    }
}
