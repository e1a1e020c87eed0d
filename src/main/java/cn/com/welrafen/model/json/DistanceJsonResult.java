/*
 * Distance data: a list of DistanceEntity order entries plus an int orderNumber held apart from
 * the list.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.DistanceEntity;
import java.util.List;

public class DistanceJsonResult {
    private List<DistanceEntity> orderInfos;
    private int orderNumber;

    public List<DistanceEntity> getOrderInfos() {
        return orderInfos;
    }

    public int getOrderNumber() {
        return orderNumber;
    }
}
