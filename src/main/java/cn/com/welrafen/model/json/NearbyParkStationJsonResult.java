/*
 * Read-only holder for a list of StationEntity plus a totalCount; nothing in the class sets them,
 * so they stay null and 0 unless filled by other means.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.StationEntity;
import java.util.List;

public class NearbyParkStationJsonResult {
    private List<StationEntity> list;
    private int totalCount;

    public List<StationEntity> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
