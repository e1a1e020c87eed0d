/*
 * Publishes a new relay order from the order creation form. createOrder picks a relayType from the
 * stored user's order status, packs the form values into a string map and sends it with sendRelay
 * under a loading indicator. A successful HttpResult calls onPublishSuccess; a server refusal or a
 * stream error is shown as a toast.
 */
package cn.com.welrafen.presenter.relay.match;

import cn.com.welrafen.contract.OrderCreateContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.user.RentalCheckPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RelayPublishPresenter extends RentalCheckPresenter<OrderCreateContract.OrderCreateView>
        implements OrderCreateContract.OrderCreatePresenter {

    @Inject
    public RelayPublishPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void createOrder(int distanceLimit, String address, double latitude, double longitude, long sendTime, int timeLimit, int totalAward) {
        int relayType = 2;
        //订单状态为3时传单类型为1，否则为2
        if (SearchHistoryModel.getInstance().getUser().getOrderStatus() ==  3){
            relayType = 1;
        }
        // Every numeric argument is turned into text by concatenation, for example distanceLimit
        // 500 becomes "500". address is put in as given, including null.
        Map<String, String> params = new HashMap<>();
        params.put("distanceRange", "" + distanceLimit);
        params.put("relayType", "" + relayType);
        params.put("senderAddress", address);
        params.put("senderLat", "" + latitude);
        params.put("senderLng", "" + longitude);
        params.put("senderTime", "" + sendTime);
        params.put("timeRange", "" + timeLimit);
        params.put("tips", "" + totalAward);

        addDisposable(retrofitHelper.sendRelay(params)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.withLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        // The whole HttpResult arrives because no handleResult is applied, so
                        // isSuccess decides between the two view calls.
                        if (result.isSuccess()) {
                             view.onPublishSuccess();
                        } else {
                            view.showToastText(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

}
