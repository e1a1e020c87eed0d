/*
 * Declares the same members as the real position pair under other names: longitude and latitude
 * updates, tracking start, stop and refresh, and a view that shows a RealPosition, an error or
 * loading.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RealPosition;

public interface TrackingContract {

  interface TrackingView extends MapBaseContract.View2 {
    void showLoading3();

    void showPosition(RealPosition position);

    void showError(String msg);
  }

  interface TrackingPresenter extends MapBaseContract.Presenter<TrackingView> {
    void updateLocation(double longitude, double latitude);

    void startTracking();

    void stopTracking();

    void refreshPosition();
  }
}
