/*
 * Plain holder for one payment item. It stores the five values given to the constructor, plus
 * sundryType, sundryNo and an int status that are set later through setters. It is not Parcelable
 * and does nothing beyond get and set.
 */
package cn.com.welrafen.model.entity.incidentals;

public class PayStatus {
    private String sundryTypeName;//名称
    private String amount;//金额
    private String payCause;//原因
    private String orderNo;//订单编号
    /**
     * sundryType and sundryNo are not constructor arguments, so they stay null until their setters
     * run.
     */
    private String sundryType;
    private String sundryNo;
    private String createtime;
    /**
     * status defaults to 0 until setStatus runs, so an unset status cannot be told apart from a
     * status of 0.
     */
    private int status;

    /**
     * This is the only constructor, so every instance starts with these five values. amount is
     * passed as text, for example "20.00", and nothing checks that it is numeric.
     */
    public PayStatus(String sundryTypeName, String amount, String payCause, String orderNo, String createtime) {
        this.sundryTypeName = sundryTypeName;
        this.amount = amount;
        this.payCause = payCause;
        this.orderNo = orderNo;
        this.createtime = createtime;
    }

    public String getSundryTypeName() {
        return sundryTypeName;
    }

    public void setSundryTypeName(String sundryTypeName) {
        this.sundryTypeName = sundryTypeName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSundryType() {
        return sundryType;
    }

    public void setSundryType(String sundryType) {
        this.sundryType = sundryType;
    }

    public String getPayCause() {
        return payCause;
    }

    public void setPayCause(String payCause) {
        this.payCause = payCause;
    }

    public String getSundryNo() {
        return sundryNo;
    }

    public void setSundryNo(String sundryNo) {
        this.sundryNo = sundryNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
