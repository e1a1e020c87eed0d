/*
 * Presenter behind a RelayStatusView that sends relay requests and checks for one kind of message.
 * startRelay sends verifyCancelRelay, stopRelay sends cancelRelay and pauseRelay fetches the relay
 * position. resumeRelay queries getMsgByType with a fixed sendMsgNumber, and when the reply
 * qualifies it tells the view and then calls markRead. Because markRead is started inside that
 * reply, the read update is sent only after the view has been told. Every subscription goes
 * through addSubscribe.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayMessage;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.RelayStatusContract.RelayStatusPresenter;
import cn.com.welrafen.contract.RelayStatusContract.RelayStatusView;
import cn.com.welrafen.user.UserPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RelayMessagePresenter2 extends UserPresenter<RelayStatusView>
        implements RelayStatusPresenter {

    @Inject
    public RelayMessagePresenter2(RetrofitHelper helper) {
        // The helper goes to UserPresenter, where every method reaches it as retrofitHelper.
        super(helper);
    }

    @Override
    public void startRelay() {
        // The reply's message and a failure message both go to showError, whatever isSuccess says.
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
    public void stopRelay() {
        // Sends cancelRelay. Only an accepted reply leads to showCancelCause; a refusal shows the
        // server text and a failure shows the subscriber's message.
        addSubscribe(retrofitHelper.cancelRelay()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "正在取消"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            view.showCancelCause();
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
    public void pauseRelay() {
        // There is no loading step. On failure, null goes to showPosition, the same as a reply
        // with no payload.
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

    @Override
    public void resumeRelay() {
        // The value is fixed rather than a parameter, so every call sends the same query.
        Map<String , String> params = new HashMap<>();
        params.put("sendMsgNumber", "2007");

        // No showLoading step is composed, so this check runs without any visible loading state.
        addSubscribe(retrofitHelper.getMsgByType(params)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RelayMessage>>() {
                    @Override
                    public void onSuccess(HttpResult<RelayMessage> result) {
                        // Three guards run in order: the reply is accepted, it carries data, and
                        // that data's status equals 0. The null check comes before getStatus, so
                        // an empty payload is skipped without an exception. For example, a reply
                        // whose data has status 1 leaves the view untouched and marks nothing.
                        if (result.isSuccess() && result.getData() != null && result.getData().getStatus() == 0) {
                            view.showRelayStarted();

                            // Only the message just shown is marked, identified by its getMsgId.
                            markRead(result.getData().getMsgId());
                        }
                    }

                    // A failed query is ignored, so the view stays as it was.
                    @Override
                    public void onFailure(Throwable e, String message) {
                    }
                }));
    }

    /**
     * Sends updateReadStatus for one message id with the fixed value 1, passed through
     * handleDescribedResult. Both outcomes are ignored, and nothing retries a failed update.
     */
    private void markRead(long messageId) {
        addSubscribe(retrofitHelper.updateReadStatus(messageId, 1)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleDescribedResult())
                .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>() {
                    @Override
                    public void onSuccess(ResponseDescribedJsonResult result) {
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                    }
                }));
    }
}
