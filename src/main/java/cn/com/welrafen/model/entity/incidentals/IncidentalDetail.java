/*
 * Detail of one incidental fee: identifiers, creation date, status, amount, type, reason and
 * payment type, plus a list of refund records, each with a reason, amount, transaction number and
 * date.
 */
package cn.com.welrafen.model.entity.incidentals;

import java.util.List;

/**
 * 杂费详情
 */
public class IncidentalDetail {
    private String incidentalsNumber;
    private String createDate;
    private String troId;
    private String orderCode;
    /**
     * The only int field; it defaults to 0 when absent, while the String fields default to null.
     */
    private int status;
    private String payAmount;
    private String typeName;
    private String reason;
    private String payType;
    /**
     * Null rather than empty when not provided, so check for null before iterating.
     */
    private List<RefundResultDtosBean> refundResultDtos;

    public String getIncidentalsNumber() {
        return incidentalsNumber;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getTroId() {
        return troId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getStatus() {
        return status;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getReason() {
        return reason;
    }

    public String getPayType() {
        return payType;
    }

    public List<RefundResultDtosBean> getRefundResultDtos() {
        return refundResultDtos;
    }

    /**
     * Refund amount and date are Strings and are not parsed here.
     */
    public static class RefundResultDtosBean {
        private String reason;
        private String amount;
        private String transactionNumber;
        private String createDate;

        public String getReason() {
            return reason;
        }

        public String getAmount() {
            return amount;
        }

        public String getTransactionNumber() {
            return transactionNumber;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
