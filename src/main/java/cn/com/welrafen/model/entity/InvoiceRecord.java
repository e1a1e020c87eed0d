/*
 * Invoice record with four string fields and getters only. This class never assigns them, so they
 * stay null unless something outside the class sets them.
 */
package cn.com.welrafen.model.entity;

/**
 * 发票记录
 */
public class InvoiceRecord {
    private String invoiceId;
    private String createTime;
    private String invoiceAmount;
    private String status;

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getStatus() {
        return status;
    }
}
