/*
 * Presenter behind a RelayMatchView that handles voice-matched relays for one relay application
 * id. matchRelay, cancelMatch and queryMatch each send the id under relayApplyId to a different
 * request: matched info, voice matches by order, and ignoring a voice match. sendVoiceRequest adds
 * the current user's coordinates from the SearchHistoryModel singleton and sends doRelay, while
 * startMatching fetches the relay position. Lookups give the view a payload or null, and only
 * sendVoiceRequest composes showLoading, reporting its text through showToastText rather than
 * showError.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.RelayMatchContract.RelayMatchPresenter;
import cn.com.welrafen.contract.RelayMatchContract.RelayMatchView;
import cn.com.welrafen.user.UserPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class VoiceMatchedPresenter extends UserPresenter<RelayMatchView>
        implements RelayMatchPresenter {

    @Inject
    public VoiceMatchedPresenter(RetrofitHelper helper) {
        // The helper goes to UserPresenter, and every method uses it as retrofitHelper.
        super(helper);
    }

    @Override
    public void matchRelay(String relayApplyId) {
        Map<String, String> params = new HashMap<>();
        params.put("relayApplyId", relayApplyId);

        addSubscribe(retrofitHelper.getMatchedRelayInfo(params)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RelayRequestMatched>>() {
                    @Override
                    public void onSuccess(HttpResult<RelayRequestMatched> result) {
                        // getData is passed through unchecked, so a reply without a payload looks
                        // the same to the view as a failure.
                        view.showMatched(result.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // The cast fixes the null's static type for showMatched. The view has to
                        // treat null as no details loaded.
                        view.showMatched((RelayRequestMatched) null);
                    }
                }));
    }

    @Override
    public void cancelMatch(String relayApplyId) {
        Map<String, String> params = new HashMap<>();
        params.put("relayApplyId", relayApplyId);
        // Fetches the list of voice-matched relays. A failure hands the view null, while a reply
        // can carry a list, so showVoiceMatches must handle both null and an empty list.
        addSubscribe(retrofitHelper.getVoiceMatchedRelaysByOrder(params)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<List<MatchedRelay>>>() {
                    @Override
                    public void onSuccess(HttpResult<List<MatchedRelay>> result) {
                        view.showVoiceMatches(result.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        view.showVoiceMatches(null);
                    }
                }));
    }

    @Override
    public void queryMatch(String relayApplyId) {
        Map<String, String> params = new HashMap<>();
        params.put("relayApplyId", relayApplyId);

        // Sends ignoreVoiceMatchedRelay and discards both outcomes, so the view gets no
        // confirmation.
        addSubscribe(retrofitHelper.ignoreVoiceMatchedRelay(params)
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

    @Override
    public void sendVoiceRequest(String relayApplyId) {
        // The singleton has to hold a user at this point: its coordinates are read with no null
        // check, so a missing user throws before any request is built.
        UserEntity user = SearchHistoryModel.getInstance().getUser();

        Map<String, String> params = new HashMap<>();
        params.put("relayApplyId", relayApplyId);
        // Concatenation uses Double.toString, so a latitude of 31.2304 is sent as "31.2304".
        params.put("userLatitude", "" + user.getLatitude());
        params.put("userLongitude", "" + user.getLongitude());

        addSubscribe(retrofitHelper.doRelay(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        // An accepted doRelay moves the view on through showLoading6; a refusal
                        // shows the server text as a toast.
                        if (result.isSuccess()) {
                            view.showLoading6();
                        } else {
                            view.showToastText(result.getMsg());
                        }

                    }

                    @Override
                    public void onFailure(Throwable e, String message) {
                        // Transport failures also surface as a toast, carrying the subscriber's
                        // message.
                        view.showToastText(message);
                    }
                }));
    }

    @Override
    public void startMatching() {
        // Loads the relay position. Failure hands the view null, so showPosition must accept
        // it.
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
