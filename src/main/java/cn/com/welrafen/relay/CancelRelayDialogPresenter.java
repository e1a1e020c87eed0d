/*
 * Presenter behind a TrackingView that turns its four TrackingPresenter calls into relay requests
 * made through the inherited retrofitHelper. Each call builds one request chain, composes
 * applySchedulers and registers the resulting subscriber with addSubscribe; only startTracking and
 * stopTracking also compose showLoading with a label. Replies go back through the inherited view
 * field, which is read inside the callbacks, when the reply arrives, not when the call is made.
 * The class keeps no state of its own beyond what UserPresenter holds.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.TrackingContract.TrackingPresenter;
import cn.com.welrafen.contract.TrackingContract.TrackingView;
import cn.com.welrafen.user.UserPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CancelRelayDialogPresenter extends UserPresenter<TrackingView>
        implements TrackingPresenter {

    /**
     * The helper is handed to UserPresenter, and every method reads it back as the inherited
     * retrofitHelper field.
     */
    @Inject
    public CancelRelayDialogPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void startTracking() {
        // Sends verifyCancelRelay. Both the reply's message and a failure message reach showError,
        // with no isSuccess check, so the view shows whatever text the server returns, accepted or
        // not.
        addSubscribe(retrofitHelper.verifyCancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        view.showError(result.getMsg());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void stopTracking() {
        // Sends cancelRelay. Only a reply with isSuccess true moves the view on through
        // showLoading3, while a refusal or a failure shows a message instead.
        addSubscribe(retrofitHelper.cancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "正在取消"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            view.showLoading3();
                        } else {
                            view.showError(result.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void refreshPosition() {
        // Unlike the two calls above, no showLoading step is composed. onSuccess passes getData
        // through without a check, so a reply with no payload also reaches showPosition as null.
        addSubscribe(retrofitHelper.getRelayPosOnMap()
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RealPosition>>() {
                    @Override
                    public void onSuccess(HttpResult<RealPosition> result) {
                        view.showPosition(result.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // Failure hands the view null, so showPosition must accept null as no
                        // position.
                        view.showPosition(null);
                    }
                }));
    }

    @Override
    public void updateLocation(double latitude, double longitude) {
        // Concatenation uses Double.toString, so 31.23 is sent as "31.23" but 0.0001 is sent as
        // "1.0E-4".
        Map<String, String> params = new HashMap<>();
        params.put("lat", "" + latitude);
        params.put("lng", "" + longitude);

        // Both callbacks are empty, so the view is never told whether the location sync worked.
        addSubscribe(retrofitHelper.syncUserPos(params)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                    }
                }));
    }
}
