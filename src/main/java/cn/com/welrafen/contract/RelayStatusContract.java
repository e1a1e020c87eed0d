/*
 * Builds on the map base contract: the presenter starts, stops, pauses or resumes a relay, and the
 * view shows position, a cancel cause, the started state or an error.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RealPosition;

public interface RelayStatusContract {

  interface RelayStatusView extends MapBaseContract.View2 {
    void showCancelCause();

    void showPosition(RealPosition position);

    void showError(String err);

    void showRelayStarted();
  }

  interface RelayStatusPresenter extends MapBaseContract.Presenter<RelayStatusView> {
    void startRelay();

    void stopRelay();

    void pauseRelay();

    void resumeRelay();
  }
}
