/*
 * Read-only view of one invoice: recipient and postal details, title and taxpayer number, amount,
 * content, status, timestamps and a remark.
 */
package cn.com.welrafen.model.entity.invoice;

/**
 * 发票详情
 */
public class InvoiceDetail {
    private String invoiceNumber;
    private String createTime;
    private String recipients;
    private String recipientsNumber;
    private String consigneeAddress;
    private String postCode;
    private String invoiceTitle;
    private String taxpayerNumber;
    /**
     * The amount is a String, so it must be parsed or formatted at display time; no numeric check
     * happens here.
     */
    private String invoiceAmount;
    private String invoiceContent;
    /**
     * Status is a String here, unlike the int status of other entities, so it must be compared as
     * text.
     */
    private String status;
    private String updateTime;
    private String remark;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getRecipients() {
        return recipients;
    }

    public String getRecipientsNumber() {
        return recipientsNumber;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getRemark() {
        return remark;
    }
}
