/*
 * Pairs a presenter that loads car info by car id, loads order info, or submits an order with rent
 * price, cost, amount and remark with a view. The view shows a PutCarCarAndOrderInfoJsonResult or
 * an error, opens order detail, and handles control-sent and hide-loading.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.json.PutCarCarAndOrderInfoJsonResult;

public interface PutCarContract {

  interface PutCarView extends BaseView {

    void hideLoading();

    void openOrderDetail();

    void showOrderInfo(PutCarCarAndOrderInfoJsonResult bean);

    void showError(String err);

    void onControlCarSent();
  }

  interface PutCarPresenter extends BasePresenter<PutCarView> {

    void loadCarInfo(String carId);

    void loadOrderInfo();

    void submitOrder(String orderId, String rentPrice, double cost, double amount, String remark);
  }
}
