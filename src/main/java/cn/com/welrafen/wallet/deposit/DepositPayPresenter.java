/*
 * Drives deposit payment: fetching the deposit bean, starting a payment and checking its outcome.
 * payDeposit sends money and payType, then chooses by payType how to read the reply's payInfo, and
 * passes that together with the tradeNumber to the view. queryDeposit takes a trade number, such
 * as the one payDeposit hands to the view, and asks getPayResult about it. Every request goes
 * through the same transformer chain and reports failures with showToastText.
 */
package cn.com.welrafen.wallet.deposit;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.DepositContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.deposit.DepositInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 押金支付业务
 */
public class DepositPayPresenter extends BaseRxPresenter<DepositContract.DepositView> implements DepositContract.DepositPresenter {
    @Inject
    public DepositPayPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void refundDeposit() {
        // Sends only a read request, initPayDeposit, which is the same endpoint that
        // DepositPresenter.refreshDeposits uses; a null bean is dropped without feedback.
        addDisposable(retrofitHelper.initPayDeposit()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<DepositInfo.DepositBean>() {
                    @Override
                    public void onSuccess(DepositInfo.DepositBean t) {
                        if (t != null) {
                            view.showDeposit(t);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void payDeposit(final double money, final int payType) {
        Map<String, String> map = new HashMap<>();
        // String.valueOf formats the double in Java's usual way, so 50 becomes "50.0" and 0.1
        // stays "0.1"; payType is sent as a plain integer such as "1".
        map.put("money",String.valueOf(money));
        map.put("payType",String.valueOf(payType));
        addDisposable(retrofitHelper.depositPay(map)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleClass(JSONObject.class))
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            // optString returns an empty string for a missing key, so a reply
                            // without a trade number falls through to the error toast.
                            String tradeNumber = jsonObject.optString("tradeNumber");
                            if(!TextUtils.isEmpty(tradeNumber)){
                                // payType 1 expects payInfo as a string, which is passed to
                                // showResult; payType 2 expects it as a nested object, which is
                                // passed to showJsonResult. For example, payType 2 with
                                // {"tradeNumber":"T1","payInfo":"abc"} gets null from
                                // optJSONObject and shows the toast.
                                switch (payType){
                                    case 1:{
                                        String payInfo = jsonObject.optString("payInfo");
                                        if(!TextUtils.isEmpty(payInfo)){
                                            view.showResult(payInfo,tradeNumber);
                                            // Returning here keeps the error toast below from also
                                            // being shown after a successful hand-off.
                                            return;
                                        }
                                        break;
                                    }
                                    case 2:{
                                        JSONObject jsonObject0 = jsonObject.optJSONObject("payInfo");
                                        if(null != jsonObject0){
                                            view.showJsonResult(jsonObject0,tradeNumber);
                                            return;
                                        }
                                        break;
                                    }
                                    default:{
                                        break;
                                    }
                                }
                            }
                        }
                        // Reached for a null reply, an empty trade number, an unknown payType, or
                        // a missing or mistyped payInfo.
                        view.showToastText("支付信息出错");
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void queryDeposit(String tradeNumber) {
        addDisposable(retrofitHelper.getPayResult(tradeNumber)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleString())
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Any successful reply triggers showLoading18; the returned string itself
                        // is not inspected.
                        view.showLoading18();
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));

    }
}
