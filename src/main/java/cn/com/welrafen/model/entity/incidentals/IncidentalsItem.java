/*
 * One pending incidental fee with id, type name, amount, order code and creation date, all
 * Strings; unlike IncidentalRecordsItem it has no refund field.
 */
package cn.com.welrafen.model.entity.incidentals;

public class IncidentalsItem {
    private String id;
    private String typeName;
    private String payAmount;
    private String orderCode;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getCreateDate() {
        return createDate;
    }
}
