/*
 * Pairs a presenter that loads, cancels or finishes the current relay with no arguments with a
 * view that shows a MyRelayDetail, an empty state or a cancellation callback.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.relay.MyRelayDetail;

public interface MyRelayContract {

  interface MyRelayView extends BaseView {
    void onRelayCanceled();

    void showRelayDetail(MyRelayDetail detail);

    void showEmpty();
  }

  interface MyRelayPresenter extends BasePresenter<MyRelayView> {
    void loadRelay();

    void cancelRelay();

    void finishRelay();
  }
}
