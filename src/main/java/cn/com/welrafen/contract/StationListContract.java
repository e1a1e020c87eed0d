/*
 * Declares a station list: the presenter queries stations by a key or cars by a site id, and the
 * view shows a StationEntity or a list of station cars.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;

import java.util.List;

public interface StationListContract {
    interface View2 extends BaseView {
        void showStationDetail(StationEntity entity);

        void showStationCars(List<StationCarEntity> carList);
    }

    /**
     * queryStations takes a String key and queryStationCars a String site id.
     */
    interface Presenter extends BasePresenter<StationListContract.View2> {
        void queryStations(String key);

        void queryStationCars(String siteId);
    }
}
