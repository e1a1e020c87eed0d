/*
 * Runs the recharge flow: listing recharge options, starting a payment and confirming it.
 * loadRechargeList reads the options from the cached Param under "init_param" without making a
 * request. loadRecharge sends money and payType to chargeUserAccount and, depending on payType,
 * hands the reply's payInfo and tradeNumber to the view. submitRecharge asks getPayResult about a
 * trade number and reports success. The reply handling mirrors DepositPayPresenter.payDeposit but
 * calls different view methods.
 */
package cn.com.welrafen.wallet.recharge;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.RechargeContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.utils.SharedPrefsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * 充值业务控制器
 */
public class RechargePresenter extends BaseRxPresenter<RechargeContract.View> implements RechargeContract.Presenter {
    @Inject
    public RechargePresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadRechargeList() {
        // BankPresenter.loadBanks uses the same cache key; a missing object or a null recharge
        // list means the view receives nothing, not even an empty list.
        Param param = SharedPrefsUtils.getObject("init_param", Param.class);
        if (param != null) {
            List<Param.RechargesBean> rechargesBeans = param.getRecharges();
            if (null != rechargesBeans) {
                view.showRechargeList(rechargesBeans);
            }
        }
    }

    @Override
    public void loadRecharge(final double money, final int payType) {
        Map<String, String> map = new HashMap<>();
        // For example, money 100 and payType 2 produce the fields money "100.0" and payType "2".
        map.put("money", String.valueOf(money));
        map.put("payType", String.valueOf(payType));
        addDisposable(retrofitHelper.chargeUserAccount(map)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleClass(JSONObject.class))
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject != null) {
                            // optString returns an empty string for a missing tradeNumber, which
                            // leads straight to the error toast whatever the payType is.
                            String tradeNumber = jsonObject.optString("tradeNumber");
                            if (!TextUtils.isEmpty(tradeNumber)) {
                                // Type 1 reads payInfo as text for showRechargeResult, and type 2
                                // reads it as a JSON object for showPayResult. A payInfo of the
                                // other shape yields an empty string or null and falls through, as
                                // does any type other than 1 or 2.
                                switch (payType) {
                                    case 1: {
                                        String payInfo = jsonObject.optString("payInfo");
                                        if (!TextUtils.isEmpty(payInfo)) {
                                            view.showRechargeResult(payInfo, tradeNumber);
                                            // The early return skips the shared error toast, while
                                            // every break lands on it.
                                            return;
                                        }
                                        break;
                                    }
                                    case 2: {
                                        JSONObject jsonObject0 = jsonObject.optJSONObject("payInfo");
                                        if (null != jsonObject0) {
                                            view.showPayResult(jsonObject0, tradeNumber);
                                            return;
                                        }
                                        break;
                                    }
                                    default: {
                                        break;
                                    }
                                }
                            }
                        }
                        // This is the single failure path for a request that succeeded but
                        // returned content that cannot be used.
                        view.showToastText("支付信息出错");
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void submitRecharge(String tradeNumber) {
        addDisposable(retrofitHelper.getPayResult(tradeNumber)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleString())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Success here depends only on the request succeeding after handleString;
                        // the returned text is not looked at.
                        view.onRechargeSuccess();
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
