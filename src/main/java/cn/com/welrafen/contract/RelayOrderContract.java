/*
 * Pairs a presenter that cancels, confirms, finishes or pays the relay order with no arguments
 * with a view that refreshes, shows position, status text or completion, or reports an error.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RealPosition;

public interface RelayOrderContract {

  interface RelayOrderView extends MapBaseContract.View2 {
    void refreshPage();

    void showPosition(RealPosition position);

    void showError(String err);

    void showComplete();

    void showStatus(String status);
  }

  interface RelayOrderPresenter extends MapBaseContract.Presenter<RelayOrderView> {
    void cancelOrder();

    void confirmOrder();

    void finishOrder();

    void payOrder();
  }
}
