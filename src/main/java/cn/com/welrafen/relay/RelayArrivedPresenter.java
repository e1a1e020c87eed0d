/*
 * Presenter behind a RelayOrderView that sends one relay request per RelayOrderPresenter call:
 * cancelOrder sends relayArrived, confirmOrder sends verifyCancelRelay, finishOrder sends
 * cancelRelay and payOrder fetches the relay position. The first three compose showLoading with a
 * label; payOrder runs without it. Each outcome returns through the inherited view as refreshPage,
 * showStatus, showComplete, showPosition or showError, and every subscription goes through
 * addSubscribe.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.RelayOrderContract.RelayOrderPresenter;
import cn.com.welrafen.contract.RelayOrderContract.RelayOrderView;
import cn.com.welrafen.user.UserPresenter;

import javax.inject.Inject;

public class RelayArrivedPresenter extends UserPresenter<RelayOrderView>
        implements RelayOrderPresenter {

    /**
     * The helper goes to UserPresenter and is read back as retrofitHelper by every method.
     */
    @Inject
    public RelayArrivedPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void cancelOrder() {
        // Sends relayArrived. A server refusal and a transport failure both go to showError.
        addSubscribe(retrofitHelper.relayArrived()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            // An accepted relayArrived carries no data to the view, which reloads
                            // itself instead.
                            view.refreshPage();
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
    public void confirmOrder() {
        // Any reply message, whether accepted or refused, goes to showStatus with no isSuccess
        // check. Only a transport failure uses showError.
        addSubscribe(retrofitHelper.verifyCancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        view.showStatus(result.getMsg());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showError(message);
                    }
                }));
    }

    @Override
    public void finishOrder() {
        // Sends cancelRelay. Only a successful result reaches showComplete, and a refusal
        // shows the server text.
        addSubscribe(retrofitHelper.cancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "正在取消"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            view.showComplete();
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
    public void payOrder() {
        // There is no loading step here. The payload, or null when the call fails, goes to
        // showPosition, so the view must handle null.
        addSubscribe(retrofitHelper.getRelayPosOnMap()
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RealPosition>>() {
                    @Override
                    public void onSuccess(HttpResult<RealPosition> result) {
                        view.showPosition(result.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showPosition(null);
                    }
                }));
    }
}
