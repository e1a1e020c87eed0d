/*
 * Pairs a StationEntity with a nested DaoEntity that holds a car count and a list of
 * StationCarEntity. All are plain fields with getters and setters.
 */
package cn.com.welrafen.model.json;

import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;

import java.util.List;

/**
 * 汽车站点列表数据域
 */
public class StationCarListJsonResult {
    private DaoEntity carInfo;
    private StationEntity stationInfo;

    public DaoEntity getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(DaoEntity carInfo) {
        this.carInfo = carInfo;
    }

    public StationEntity getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationEntity stationInfo) {
        this.stationInfo = stationInfo;
    }

    public static class DaoEntity {
        /**
         * Stored apart from carInfos and never derived from it, so the count and the list size can
         * differ; it reads 0 when unset.
         */
        private int carNumber;
        private List<StationCarEntity> carInfos;

        public int getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(int carNumber) {
            this.carNumber = carNumber;
        }

        public List<StationCarEntity> getCarInfos() {
            return carInfos;
        }

        public void setCarInfos(List<StationCarEntity> carInfos) {
            this.carInfos = carInfos;
        }
    }
}
