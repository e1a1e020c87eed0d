/*
 * Read-only holder for a list of PromotionEntity plus a totalCount; nothing in the class sets
 * them, so they stay null and 0 unless filled by other means.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.PromotionEntity;
import java.util.List;

public class PromotionListJsonResult {
    private List<PromotionEntity> list;
    private int totalCount;

    public List<PromotionEntity> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
