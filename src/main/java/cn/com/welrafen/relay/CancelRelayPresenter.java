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

/**
 * Presenter for the relay-cancel screen. Each method sends one request and reports the outcome
 * only through the PositionView, never by return value.
 */
public class CancelRelayPresenter extends UserPresenter<PositionView>
        implements PositionPresenter {

    @Inject
    public CancelRelayPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void verifyCancelRelay() {
        // The message is shown whether or not isSuccess holds. Only transport or parse failures
        // reach showError through onFailure.
        addSubscribe(retrofitHelper.verifyCancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        view.showVerifyCancelMsg(result.getMsg());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void cancelRelay() {
        addSubscribe(retrofitHelper.cancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "正在取消"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        // A refusal from the server still arrives in onSuccess, so isSuccess is
                        // checked here. Only a true result reaches onCancelRelaySuccess.
                        if (result.isSuccess()) {
                            view.onCancelRelaySuccess();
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
    public void getRelayPosOnMap() {
        addSubscribe(retrofitHelper.getRelayPosOnMap()
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RealPosition>>() {
                    @Override
                    public void onSuccess(HttpResult<RealPosition> result) {
                        view.showRelayPosition(result.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // On any failure the view gets null, so showRelayPosition must treat null
                        // as no known position.
                        view.showRelayPosition(null);
                    }
                }));
    }

    @Override
    public void syncUserPos(double latitude, double longitude) {
        Map<String, String> params = new HashMap<>();
        // Concatenation uses Double.toString, so 31.2304 becomes "31.2304" but 0.0001 becomes
        // "1.0E-4".
        params.put("lat", "" + latitude);
        params.put("lng", "" + longitude);

        // Result and error are both dropped, so a failed sync is never reported to the caller or
        // the view.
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
