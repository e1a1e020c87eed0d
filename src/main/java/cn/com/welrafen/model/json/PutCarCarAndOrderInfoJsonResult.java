/*
 * Pairs a StationCarEntity carInfo with a DistanceEntity orderInfo, each behind a getter and
 * setter and null until set; the class has no logic of its own.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.DistanceEntity;
import cn.com.welrafen.model.entity.StationCarEntity;

/**
 * 还车成功后返回的数据域
 */
public class PutCarCarAndOrderInfoJsonResult {
    private StationCarEntity carInfo;
    private DistanceEntity orderInfo;

    public StationCarEntity getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(StationCarEntity carInfo) {
        this.carInfo = carInfo;
    }

    public DistanceEntity getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(DistanceEntity orderInfo) {
        this.orderInfo = orderInfo;
    }
}
