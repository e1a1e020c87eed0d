/*
 * Handles vehicle actions tied to an order. loadCarInfo sends a cancelOrder request, submitOrder
 * sends a car control command through operateCar, and loadOrderInfo fetches car and order info
 * with a progress display. Each call is a separate request that reports to the view, with no state
 * kept between calls. submitOrder is the one call that hides the loading display itself on every
 * failure path.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.PutCarContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.ControlCarJsonResult;
import cn.com.welrafen.model.json.PutCarCarAndOrderInfoJsonResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VehiclePresenter extends BaseRxPresenter<PutCarContract.PutCarView> implements PutCarContract.PutCarPresenter {

    @Inject
    public VehiclePresenter(RetrofitHelper helper) {
        super(helper);
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    @Override
    public void loadCarInfo(String orderId) {
        // Only orderId is sent. The result message is always shown, and openOrderDetail follows
        // only when resultCode is 0.
        Map<String, String> param = new HashMap<>();
        param.put("orderId", orderId);
        addDisposable(retrofitHelper.cancelOrder(param)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, "正在取消订单", false))
                .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>() {
                    @Override
                    public void onSuccess(ResponseDescribedJsonResult result) {
                        view.showToastText(result.getResultMsg());
                        // 0 is the one code that opens the order detail. For example, a code of 1
                        // shows the message and stays on the screen.
                        if (result.getResultCode() == 0)
                            view.openOrderDetail();
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                    }
                }));
    }

    /**
     * 控车
     *
     * @param actionSerialNo
     * @param actionType
     * @param lat
     * @param lng
     * @param vinCode
     */
    @Override
    public void submitOrder(String actionSerialNo, String actionType, double lat, double lng, String vinCode) {
        Map<String, String> params = new HashMap<>();
        params.put("actionSerialNo", actionSerialNo);
        params.put("actionType", actionType);
        // Coordinates use Java's default double-to-string text; for example, 31.5 becomes "31.5".
        params.put("lat", lat + "");
        params.put("lng", lng + "");
        params.put("vinCode", vinCode);
        addDisposable(retrofitHelper.operateCar(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, "执行中...", true))
                .subscribeWith(new ResultSubscriber<ControlCarJsonResult>() {
                    @Override
                    public void onSuccess(ControlCarJsonResult result) {
                        // Status "0" marks a failed command: loading is hidden and the error
                        // shown. Any other status tells the view the command was sent.
                        if ("0".equals(result.getStatus())) {
                            // Loading is hidden by hand here and in onFailure.
                            view.hideLoading();
                            // errorCode 370001 is routed to showError. Any other code that comes
                            // with a failed status goes to a toast.
                            if (result.getErrorCode() == 370001) {
                                view.showError(result.getErrorDesc());
                            } else {
                                view.showToastText(result.getErrorDesc());
                            }
                        } else {
                            view.onControlCarSent();
                        }
                    }

                    // API errors hide loading and show their message.
                    @Override
                    public void onApiException(ApiException apiException) {
                        view.hideLoading();
                        view.showToastText(apiException.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                        view.hideLoading();
                    }
                }));
    }

    @Override
    public void loadOrderInfo() {
        // An empty parameter map is sent, so nothing from the caller shapes this request.
        HashMap<String, String> params = new HashMap<>();
        addDisposable(retrofitHelper.caractualtime(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showProgress(view, ""))
                .subscribeWith(new ResultSubscriber<PutCarCarAndOrderInfoJsonResult>() {
                    @Override
                    public void onSuccess(PutCarCarAndOrderInfoJsonResult result) {
                        view.showOrderInfo(result);
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                    }
                }));
    }
}
