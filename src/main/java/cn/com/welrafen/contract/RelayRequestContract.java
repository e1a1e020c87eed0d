/*
 * Pairs a presenter that submits a relay request by id with a view that shows the
 * RelayRequestMatched result, both on the map base contract.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RelayRequestMatched;

public interface RelayRequestContract {

  interface RelayRequestView extends MapBaseContract.View2 {
    void showRelayMatched(RelayRequestMatched res);
  }

  interface RelayRequestPresenter extends MapBaseContract.Presenter<RelayRequestView> {
    void submitRelayRequest(String requestId);
  }
}
