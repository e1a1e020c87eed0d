/*
 * Drives the relay detail screen with four requests to RetrofitHelper, each run through
 * applySchedulers and registered with addDisposable. finishRelay and markMessageRead unwrap the
 * response through handleResult. loadRelay and cancelRelay receive the whole HttpResult and check
 * isSuccess themselves. cancelRelay chains into markMessageRead, the only path that calls
 * showEmpty. Errors go to a toast, except in that message pair, whose failures are ignored.
 */
package cn.com.welrafen.presenter.relay.detail;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.MyRelayContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.relay.MyRelayDetail;
import cn.com.welrafen.model.entity.relay.RelayMessage;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MyRelayPresenter extends BaseRxPresenter<MyRelayContract.MyRelayView>
        implements MyRelayContract.MyRelayPresenter {

    @Inject
    public MyRelayPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void finishRelay() {
        // handleResult unwraps the response, so onSuccess receives MyRelayDetail directly rather
        // than an HttpResult.
        addDisposable(retrofitHelper.getRelayDetail()
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<MyRelayDetail>() {
                    @Override
                    public void onSuccess(MyRelayDetail result) {
                        view.showRelayDetail(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void loadRelay() {
        // Without handleResult the subscriber gets the whole HttpResult. A server refusal
        // therefore arrives in onSuccess with isSuccess false and is shown through getMsg, while
        // onFailure handles errors raised in the stream itself.
        addDisposable(retrofitHelper.canRelayMatching()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.withLoading(view, "正在取消"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                             view.onRelayCanceled();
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

    //获取2006号消息，状态为0时标记为已读
    @Override
    public void cancelRelay() {
        Map<String, String> params = new HashMap<>();
        params.put("sendMsgNumber", "2006");

        addDisposable(retrofitHelper.getMsgByType(params)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RelayMessage>>() {
                    @Override
                    public void onSuccess(HttpResult<RelayMessage> result) {
                        // All three checks must pass: a successful result, a non-null message and
                        // status 0. Any other status, a null message or a refused result ends here
                        // with no view update and no read marking.
                        if (result.isSuccess() && result.getData() != null
                                && result.getData().getStatus() == 0) {
                            long id = result.getData().getMsgId();
                            // The second request starts only from inside this callback, so it
                            // always follows a completed message lookup.
                            markMessageRead(id);
                        }
                    }

                    // A failed lookup is ignored: no toast is shown and the view is left as it
                    // was.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                }));
    }

    private void markMessageRead(long id) {
        // Sends read status 1 for the given message id. The unwrapped ResponseDescribedJsonResult
        // is never read, because success alone triggers showEmpty.
        addDisposable(retrofitHelper.updateReadStatus(id, 1)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>() {
                    @Override
                    public void onSuccess(ResponseDescribedJsonResult result) {
                        view.showEmpty();
                    }

                    // A failed update is ignored, so showEmpty is not called and no error reaches
                    // the user.
                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                }));
    }
}
