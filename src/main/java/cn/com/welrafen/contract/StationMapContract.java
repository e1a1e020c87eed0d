/*
 * Declares a station map: the presenter loads stations around a point, within a range or by plain
 * coordinates, and the view shows or appends StationEntity lists or shows a marker.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;

import java.util.List;

public interface StationMapContract {
    interface View2 extends BaseView {
        /**
         * showStations and appendStations take the same list type, so a result can either replace
         * or extend what is shown.
         */
        void showStations(List<StationEntity> stationEntityList);

        void appendStations(List<StationEntity> stationEntityList);

        void showMarker(HomeMarker s);
    }

    interface Presenter extends BasePresenter<StationMapContract.View2> {
        void loadStationsAround(double latitude, double longitude);

        /**
         * Only this loader takes a distance and the markerOnly flag.
         */
        void loadStationsInRange(double latitude, double longitude, double distance, boolean markerOnly);

        /**
         * loadStations and loadStationsAround both take just a latitude and longitude.
         */
        void loadStations(double latitude, double longitude);
    }
}
