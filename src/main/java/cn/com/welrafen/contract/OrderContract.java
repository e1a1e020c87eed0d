/*
 * Pairs an order view with a presenter that submits an order from car, route, auth, phone, deposit
 * and remark values, pays an order by id with a String pay type and an int method, or cancels one.
 * The view shows order detail, messages, JSON and error results and refresh and load completion.
 * It also handles cancellation and a service phone call.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.order.OrderDetail;

import org.json.JSONObject;

public interface OrderContract {

  interface OrderView extends BaseView {

    void callServicePhone();

    void hideLoading();

    void showMessage(String msg);

    void showOrderDetail(OrderDetail orderDetail);

    void showResult(String msg, String err);

    /**
     * 显示支付对话框
     */
    void showPayDialog();

    /**
     * 隐藏支付对话框
     */
    void hidePayDialog();

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付失败
     */
    void onPayFail();

    void showJsonResult(JSONObject jo, String err);

    void showError(String err);

    void onCancel();

    void onRefresh();

    void onRefreshComplete();

    void onLoadComplete();
  }

  interface OrderPresenter extends BasePresenter<OrderView> {
    void submitOrder(String carId, int routeId, String authId, String phone, String deposit, String remark);

    void payOrder(String orderId, String payType, int payMethod);

    void cancelOrder(String orderId);
  }
}
