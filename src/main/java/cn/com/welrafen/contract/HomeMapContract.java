/*
 * Declares a home map: the presenter loads stations near a coordinate or searches them by place
 * and page, and the view shows a station car list or a single HomeMarker.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;

import java.util.List;

public interface HomeMapContract {
    interface CarPageView extends BaseView {
        void showStations(List<StationCarEntity> stationCarEntityList);

        void showMarker(HomeMarker s);
    }

    /**
     * Bound to CarPageView, so results come back through showStations and showMarker.
     */
    interface Presenter extends BasePresenter<HomeMapContract.CarPageView> {
        /**
         * maxDistance is a double next to the coordinates; showStation is a flag passed straight
         * through to the implementation.
         */
        void loadNearbyStations(double latitude, double longitude, double maxDistance, boolean showStation);

        /**
         * Search takes a coordinate, city, area, a string s, an int page and a rent type, in that
         * order.
         */
        void searchStations(double latitude,
                            double longitude,
                            String city, String area, String s,
                            int page, String rentType);
    }
}
