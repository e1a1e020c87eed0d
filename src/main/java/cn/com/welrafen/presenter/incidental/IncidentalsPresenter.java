/*
 * Backs a paged list of incidental charges, with a payment action and a follow-up request by trade
 * number. loadIncidentals passes the page number through and shows the IncidentalsInfo it gets
 * back. submitIncidentals posts money, payType and the id to payIncidental and picks showResult or
 * showJsonResult from the JSON reply. deleteIncidental calls getPayResult and, on success, calls
 * showNoData. The payment handling is the same as submitIncidental in IncidentalPresenter, so a
 * change to the reply format affects both.
 */
package cn.com.welrafen.presenter.incidental;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.IncidentalsContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.incidentals.IncidentalsInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class IncidentalsPresenter extends BaseRxPresenter<IncidentalsContract.IncidentalsView>
        implements IncidentalsContract.IncidentalsPresenter {

    @Inject
    public IncidentalsPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadIncidentals(int pageNo) {
        // pageNo is forwarded unchanged; no page counter is kept in this presenter.
        addDisposable(retrofitHelper.getIncidentals(pageNo)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<IncidentalsInfo>handleResult())
                .compose(RxTransformers.<IncidentalsInfo>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<IncidentalsInfo>() {
                    @Override
                    public void onSuccess(IncidentalsInfo incidentalsInfo) {
                        // A null IncidentalsInfo is ignored with no message.
                        if (incidentalsInfo != null)
                            view.showIncidentals(incidentalsInfo);
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void submitIncidentals(double money, final int payType, String incidentalId) {

        Map<String, String> params = new HashMap<>();
        // Double formatting here turns 100 into "100.0" and 0.5 into "0.5".
        params.put("money", String.valueOf(money));
        // payType is sent as decimal text, for example "1" or "2".
        params.put("payType", String.valueOf(payType));
        params.put("incidentalsId", incidentalId);
        addDisposable(retrofitHelper.payIncidental(params)
               .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.parseResult(JSONObject.class))
                .compose(RxTransformers.<JSONObject>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject s) {
                        if (s != null) {

                            // A missing tradeNumber comes back as "" from optString, so the
                            // isEmpty check covers both the missing and the blank case.
                            String tradeNumber = s.optString("tradeNumber");
                            if (!TextUtils.isEmpty(tradeNumber)){
                                // Only 1 and 2 are handled; any other value ends in the error
                                // toast.
                                switch (payType) {
                                    case 1:
                                        // For type 1, payInfo is taken as text. An absent key
                                        // gives "", which fails the check below.
                                        String payInfoStr = s.optString("payInfo");
                                        if (!TextUtils.isEmpty(payInfoStr)) {
                                            view.showResult(payInfoStr, tradeNumber);
                                            return;
                                        }
                                        break;
                                    case 2:
                                        // For type 2 only a nested JSON object counts; a plain
                                        // string value makes optJSONObject return null.
                                        JSONObject payInfo = s.optJSONObject("payInfo");
                                        if (payInfo != null) {
                                            view.showJsonResult(payInfo,tradeNumber);
                                            return;
                                        }
                                        break;
                                }

                            }
                        }
                        // Shared fallback for a null reply, a missing trade number, an unknown
                        // payType or an unusable payInfo.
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

        addDisposable(retrofitHelper.getPayResult(tradeNumber)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.<String>handleMessage())
                .compose(RxTransformers.<String>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String o) {
                        // The reply text is discarded. Success switches the view to showNoData
                        // instead of reloading the list.
                        view.showNoData();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
