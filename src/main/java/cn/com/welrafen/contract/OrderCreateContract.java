/*
 * Adds to ParkingLockContract a create-order call (person limit, user id, start coordinates, start
 * time, time length, number) and a publish-success callback.
 */
package cn.com.welrafen.contract;

public interface OrderCreateContract {

  interface OrderCreateView extends ParkingLockContract.View2 {

    void onPublishSuccess();
  }

  interface OrderCreatePresenter extends ParkingLockContract.Presenter<OrderCreateView> {

    void createOrder(int personMax, String userId, double startLon, double startLat, long startTime, int timeLength,
        int number);
  }
}
