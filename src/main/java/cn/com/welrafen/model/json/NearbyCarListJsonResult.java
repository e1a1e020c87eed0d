/*
 * Read-only holder for a list of StationCarEntity; the class has no setter or constructor that
 * fills it.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.StationCarEntity;
import java.util.List;

public class NearbyCarListJsonResult {
    private List<StationCarEntity> carInfo;

    public List<StationCarEntity> getCarInfo() {
        return carInfo;
    }
}
