/*
 * Adds to ParkingLockContract's pair a call that loads a station by id and one that rents a car by
 * order id, phone and car id. The view shows the station and the CarRentalSucessJsonResult.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.json.CarRentalSucessJsonResult;

public interface StationContract {

  interface StationView extends ParkingLockContract.View2 {

    void showStation(StationEntity station);

    void showRentalResult(CarRentalSucessJsonResult result);
  }

  interface StationPresenter extends ParkingLockContract.Presenter<StationView> {

    void loadStation(String stationId);

    void rentCar(String orderId, String phone, String carId);
  }
}
