/*
 * Builds relay matching on the map base contract. The presenter matches by order id, starts
 * matching, sends voice request text, and cancels or queries by match id. The view shows a
 * RelayRequestMatched result, voice MatchedRelay lists, a RealPosition or loading.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.model.entity.relay.MatchedRelay;

import java.util.List;

public interface RelayMatchContract {

  interface RelayMatchView extends MapBaseContract.View2 {

    void showLoading6();

    void showMatched(RelayRequestMatched res);

    void showVoiceMatches(List<MatchedRelay> matches);

    void showPosition(RealPosition position);
  }

  interface RelayMatchPresenter extends MapBaseContract.Presenter<RelayMatchView> {
    void matchRelay(String orderId);

    void startMatching();

    void sendVoiceRequest(String text);

    void cancelMatch(String matchId);

    void queryMatch(String matchId);
  }
}
