/*
 * Drives the detail screen of a single incidental charge. fetchDetail loads the charge.
 * submitIncidental starts a payment and reads the reply as a raw JSONObject, choosing the view
 * callback by payType: 1 expects payInfo as a string, 2 expects it as a nested object, and both
 * also need a non-empty tradeNumber. deleteIncidental sends a trade number to getPayResult and
 * calls showPaySuccess when that request succeeds. All requests share the scheduler and loading
 * wrappers and register with addDisposable.
 */
package cn.com.welrafen.presenter.incidental;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.IncidentalDetailContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.incidentals.IncidentalDetail;
import cn.com.welrafen.model.http.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class IncidentalPresenter extends BaseRxPresenter<IncidentalDetailContract.IncidentalDetailView>
        implements IncidentalDetailContract.IncidentalDetailPresenter {


    @Inject
    public IncidentalPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void fetchDetail(String incidentalsId) {
        addDisposable(retrofitHelper.getIncidentalDetail(incidentalsId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<IncidentalDetail>handleResult())
                .compose(RxTransformers.<IncidentalDetail>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<IncidentalDetail>() {
                    @Override
                    public void onSuccess(IncidentalDetail incidentalDetail) {
                        // A null detail is ignored, so showDetail never receives null.
                        if (incidentalDetail != null) {
                            view.showDetail(incidentalDetail);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void submitIncidental(double money, final int payType, String incidentalId) {

        Map<String, String> params = new HashMap<>();
        // String.valueOf(double) uses Java's double formatting, so 12.5 becomes "12.5" and a whole
        // amount such as 10 becomes "10.0".
        params.put("money", String.valueOf(money));
        params.put("payType", String.valueOf(payType));
        params.put("incidentalsId", incidentalId);
        // parseResult(JSONObject.class) keeps the reply as a JSONObject, so the fields below are
        // looked up by name rather than mapped onto an entity class.
        addDisposable(retrofitHelper.payIncidental(params)
               .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.parseResult(JSONObject.class))
                .compose(RxTransformers.<JSONObject>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject s) {
                        if (s != null) {

                            // optString returns "" instead of null for a missing key, so the
                            // isEmpty check catches both an absent and a blank trade number.
                            String tradeNumber = s.optString("tradeNumber");
                            if (!TextUtils.isEmpty(tradeNumber)){
                                // Example: payType 2 with a reply of
                                // {"tradeNumber":"T1","payInfo":{...}} calls showJsonResult.
                                // payType 2 with payInfo given as plain text gets null from
                                // optJSONObject and falls through to the error toast, as does any
                                // payType other than 1 or 2.
                                switch (payType) {
                                    case 1:
                                        // Type 1 reads payInfo as text; an absent key gives "" and
                                        // fails the check below.
                                        String payInfoStr = s.optString("payInfo");
                                        if (!TextUtils.isEmpty(payInfoStr)) {
                                            view.showResult(payInfoStr, tradeNumber);
                                            // Returning skips the error toast at the end; every
                                            // path that does not return reaches it.
                                            return;
                                        }
                                        break;
                                    case 2:
                                        JSONObject payInfo = s.optJSONObject("payInfo");
                                        if (payInfo != null) {
                                            view.showJsonResult(payInfo,tradeNumber);
                                            return;
                                        }
                                        break;
                                }

                            }
                        }
                        // Reached for a null reply, an empty trade number, an unknown payType, or
                        // a payInfo of the wrong form.
                        view.showToastText("支付信息出错");
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void deleteIncidental(String tradeNumber) {

        // The reply text is not shown; any successful response from getPayResult leads to
        // showPaySuccess.
        addDisposable(retrofitHelper.getPayResult(tradeNumber)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.<String>handleMessage())
                .compose(RxTransformers.<String>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String o) {
                        view.showPaySuccess();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
