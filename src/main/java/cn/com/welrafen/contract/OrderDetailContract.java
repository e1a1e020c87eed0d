/*
 * Pairs a view that supplies an order id and shows an OrderDetailEntity with a presenter that
 * loads the detail for a given order id.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.OrderDetailEntity;

public interface OrderDetailContract {

  interface OrderDetailView extends BaseView {
    String getOrderId();

    void showOrderDetail(OrderDetailEntity order);
  }

  interface OrderDetailPresenter extends BasePresenter<OrderDetailView> {
    void loadOrderDetail(String orderId);
  }
}
