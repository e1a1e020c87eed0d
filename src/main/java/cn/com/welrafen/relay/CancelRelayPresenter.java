/*
 * Presenter behind a PositionView that maps the four PositionPresenter calls onto relay requests
 * through the inherited retrofitHelper. Every call builds one chain with applySchedulers and
 * registers it with addSubscribe. The two user-triggered calls, startTracking and stopTracking,
 * also compose showLoading with a label; refreshPosition and updateLocation run without it.
 * Results reach the inherited view only from inside the callbacks, and the class itself holds no
 * fields.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.RealPositionContract.PositionPresenter;
import cn.com.welrafen.contract.RealPositionContract.PositionView;
import cn.com.welrafen.user.UserPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CancelRelayPresenter extends UserPresenter<PositionView>
        implements PositionPresenter {

    /**
     * The helper goes to UserPresenter, and the methods read it back as the inherited
     * retrofitHelper.
     */
    @Inject
    public CancelRelayPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void startTracking() {
        // Sends verifyCancelRelay. A reply's message and a failure message both go to showError,
        // whatever isSuccess says, so even an accepted request is reported through that method.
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
        // Sends cancelRelay with its own loading label, distinct from the one in startTracking.
        // Transport failures carry the subscriber's message rather than a server message.
        addSubscribe(retrofitHelper.cancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "正在取消"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        // A refusal from the server still arrives in onSuccess, so isSuccess is
                        // checked here. Only a true result reaches showLoading2.
                        if (result.isSuccess()) {
                            view.showLoading2();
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
        // Fetches the relay position without a loading step, so repeated refreshes add nothing to
        // the view's loading state. An empty payload in a reply also arrives at showPosition as
        // null.
        addSubscribe(retrofitHelper.getRelayPosOnMap()
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RealPosition>>() {
                    @Override
                    public void onSuccess(HttpResult<RealPosition> result) {
                        view.showPosition(result.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // On any failure the view gets null, so showPosition must treat null
                        // as no known position.
                        view.showPosition(null);
                    }
                }));
    }

    @Override
    public void updateLocation(double latitude, double longitude) {
        // Each coordinate becomes a string through Double.toString: 39.9 becomes "39.9", while a
        // value below 0.001 such as 0.0005 becomes "5.0E-4".
        Map<String, String> params = new HashMap<>();
        params.put("lat", "" + latitude);
        params.put("lng", "" + longitude);

        // Both callbacks do nothing, so the caller learns nothing about whether the position sync
        // succeeded.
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
