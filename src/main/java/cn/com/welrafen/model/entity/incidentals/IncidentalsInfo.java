/*
 * Pending incidental fees: a String total count and a list of IncidentalsItem entries.
 */
package cn.com.welrafen.model.entity.incidentals;

import java.util.List;

/**
 * 待缴杂费
 */
public class IncidentalsInfo {
    private String totalCount;
    private List<IncidentalsItem> list;

    public String getTotalCount() {
        return totalCount;
    }

    public List<IncidentalsItem> getList() {
        return list;
    }
}
