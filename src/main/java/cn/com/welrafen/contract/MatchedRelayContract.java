/*
 * Builds a paged MatchedRelay list on ParkingLockContract's view and presenter. The presenter
 * searches by coordinates and request id, cancels by request id, refreshes or loads more. The view
 * receives each page together with its page number.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.MatchedRelay;

import java.util.List;

public interface MatchedRelayContract {

  interface MatchedRelayView extends ParkingLockContract.View2 {

    void showLoading9();

    void hideLoading2();

    void showError2(String err);

    void showRelays(int page, List<MatchedRelay> list);
  }

  interface MatchedRelayPresenter extends ParkingLockContract.Presenter<MatchedRelayView> {

    //查找代驾员
    void searchRelay(double minLon, double minLat, String requestId);

    //取消寻找
    void cancelSearch(String requestId);

    void refreshRelays();

    void loadMore();
  }
}
