/*
 * Page of past incidental fee records: a String total count and a list of items.
 */
package cn.com.welrafen.model.entity.incidentals;

import java.util.List;

/**
 * 杂费历史
 */
public class IncidentalRecordsInfo {
    private String totalCount;
    private List<IncidentalRecordsItem> list;

    public String getTotalCount() {
        return totalCount;
    }

    public List<IncidentalRecordsItem> getList() {
        return list;
    }
}
