/*
 * Loads the matched-relay details for one relay application and hands them to a RelayRequestView.
 * submitRelayRequest is the only entry point. It sends the id under the key relayApplyId, and the
 * view then receives either the payload or null.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.RelayRequestContract.RelayRequestPresenter;
import cn.com.welrafen.contract.RelayRequestContract.RelayRequestView;
import cn.com.welrafen.user.UserPresenter;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MatchedRelayPresenter extends UserPresenter<RelayRequestView>
        implements RelayRequestPresenter {

    @Inject
    public MatchedRelayPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void submitRelayRequest(String relayApplyId) {
        Map<String, String> params = new HashMap<>();
        // HashMap accepts null values, so a null id is not rejected here.
        params.put("relayApplyId", relayApplyId);

        // No showLoading step is composed, so the view shows no loading state while this lookup
        // runs.
        addSubscribe(retrofitHelper.getMatchedRelayInfo(params)
                .compose(RxTransformers.applySchedulers())
                .subscribeWith(new ResultSubscriber<HttpResult<RelayRequestMatched>>() {
                    @Override
                    public void onSuccess(HttpResult<RelayRequestMatched> result) {
                        view.showRelayMatched(result.getData());
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        // The cast gives the null the static type RelayRequestMatched, which picks
                        // the method if showRelayMatched is overloaded. The view has to read null
                        // as no match loaded.
                        view.showRelayMatched((RelayRequestMatched) null);
                    }
                }));
    }
}
