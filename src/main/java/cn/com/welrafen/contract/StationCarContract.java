/*
 * Pairs a presenter that loads cars near a longitude and latitude within a range (a flag marks
 * refresh), or loads and pages cars for a station id, with a view. The view shows a HomeMarker or
 * replaces or appends StationCarEntity lists with their StationEntity.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;

import java.util.List;

public interface StationCarContract {

  interface StationCarView extends BaseView {
    void showMarker(HomeMarker marker);

    void showStationCars(List<StationCarEntity> list, StationEntity station);

    void appendStationCars(List<StationCarEntity> list, StationEntity station);
  }

  interface StationCarPresenter extends BasePresenter<StationCarView> {
    void loadNearbyCars(double longitude, double latitude, double range, boolean isRefresh);

    void loadMore(String stationId);

    void loadCars(String stationId);
  }
}
