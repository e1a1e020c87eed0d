/*
 * Drives the payment steps for an order. payOrder fetches pay details with an optional coupon;
 * submitOrder posts the payment and routes the reply by payType; cancelOrder asks for cancellation
 * and refreshes the view. The three calls share no fields: each builds its own parameter map and
 * reports only to the view.
 */
package cn.com.welrafen.order.presenter;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.OrderContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.order.OrderDetail;
import cn.com.welrafen.model.http.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class OrderPayPresenter extends BaseRxPresenter<OrderContract.OrderView> implements OrderContract.OrderPresenter {

    @Inject
    public OrderPayPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void payOrder(String orderId, String couponId, int couponType) {
        // couponId is sent only when it is non-empty, but type is always sent, so a request with
        // no coupon still carries couponType.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        if (!TextUtils.isEmpty(couponId))
            params.put("couponId", couponId);
        params.put("type", String.valueOf(couponType));
        // The request goes to getOrderDetail, and its result is passed to showOrderDetail
        // unchanged.
        addDisposable(retrofitHelper.getOrderDetail(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<OrderDetail>() {
                    @Override
                    public void onSuccess(OrderDetail detail) {
                        view.showOrderDetail(detail);
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                    }
                }));
    }

    @Override
    public void submitOrder(final String orderId, final int payType, String couponId, String financing, String amountPayable, String mProgressBarTip) {
        //payType	int	是	1-支付宝 2-微信
        Map<String, String> params = new HashMap();
        // money takes financing and orderCost takes amountPayable. tips carries mProgressBarTip
        // exactly as given.
        params.put("money", financing);
        params.put("payType", String.valueOf(payType));
        if (!TextUtils.isEmpty(couponId))
            params.put("couponId", couponId);
        params.put("orderId", orderId);
        params.put("tips", mProgressBarTip);
        params.put("orderCost", amountPayable);
        // The reply goes through handleJsonResult with JSONObject rather than handleResult, so
        // onSuccess reads its fields by name.
        addDisposable(retrofitHelper.orderPay(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleJsonResult(JSONObject.class))
                .compose(RxTransformers.showLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // payType 3 needs no pay data from the reply; the view is simply
                        // refreshed.
                        if (3 == payType) {
                            view.onRefresh();
                        } else {
                            // The fixed error toast below is reached unless tradeNumber and
                            // payInfo are both present. For type 1, payInfo is read as a string;
                            // for type 2, as a nested object. Example: type 2 with payInfo sent as
                            // a string makes optJSONObject return null and ends in the toast.
                            if (result != null) {
                                String trade = result.optString("tradeNumber");
                                if (!TextUtils.isEmpty(trade)) {
                                    // A payType other than 1, 2 or 3 leaves the switch without a
                                    // match and ends in the error toast.
                                    switch (payType) {
                                        case 1:
                                            String payInfo = result.optString("payInfo");
                                            if (!TextUtils.isEmpty(payInfo)) {
                                                view.showResult(payInfo, trade);
                                                return;
                                            }
                                            break;
                                        case 2:
                                            // result is reused to hold the nested payInfo object,
                                            // which is passed to the view along with trade.
                                            result = result.optJSONObject("payInfo");
                                            if (result != null) {
                                                view.showJsonResult(result, trade);
                                                return;
                                            }
                                            break;
                                    }
                                }
                            }
                            view.showToastText("支付信息出错");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                    }
                }));
    }

    @Override
    public void cancelOrder(String orderId) {
        // The request goes to getPayResult. Its string reply is not read; a success only asks the
        // view to refresh.
        addDisposable(retrofitHelper.getPayResult(orderId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleStringResult())
                .compose(RxTransformers.showLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String cancel) {
                        view.onRefresh();
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                    }
                }));
    }
}
