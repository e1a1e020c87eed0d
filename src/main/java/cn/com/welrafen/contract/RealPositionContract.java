/*
 * Builds on the map base contract: the presenter takes longitude and latitude updates and starts,
 * stops or refreshes tracking, and the view shows a RealPosition, an error or loading.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RealPosition;

public interface RealPositionContract {

  interface PositionView extends MapBaseContract.View2 {
    void showLoading2();

    void showPosition(RealPosition position);

    void showError(String msg);
  }

  interface PositionPresenter extends MapBaseContract.Presenter<PositionView> {
    void updateLocation(double longitude, double latitude);

    void startTracking();

    void stopTracking();

    void refreshPosition();
  }
}
