/*
 * Loads relays for the matching screen and submits a match, extending RentalCheckPresenter.
 * loadMore and refreshRelays read the current position from the user held by the
 * SearchHistoryModel singleton and query relays by position, differing only in the relayType they
 * send. cancelSearch queries by order number, and searchRelay submits a match for one relay. The
 * lookups report through showRelays or showLoading9, and searchRelay reports through hideLoading2,
 * showError2 or a toast. Every chain runs through applySchedulers and is registered with
 * addDisposable.
 */
package cn.com.welrafen.presenter.relay.match;

import cn.com.welrafen.contract.MatchedRelayContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.MatchedRelayJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.user.RentalCheckPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class RelayMatchPresenter extends RentalCheckPresenter<MatchedRelayContract.MatchedRelayView>
        implements MatchedRelayContract.MatchedRelayPresenter {

    @Inject
    public RelayMatchPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    //查看订单匹配的传单
    @Override
    public void cancelSearch(String orderNumber) {
        // Loads the relays matched to one order. A null relay list leaves the view untouched, an
        // empty list is still passed to showRelays, and only a failure calls showLoading9.
        addDisposable(retrofitHelper.getMatchedRelayByOrder(orderNumber)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<MatchedRelayJsonResult>() {
                    @Override
                    public void onSuccess(MatchedRelayJsonResult result) {
                            // The matched flag from the server is passed on unchanged, unlike the
                            // position queries below, which always send a fixed 1.
                            int matchingFlag = result.getMatchedFlag();
                            List<MatchedRelay> relayApplyList = result.getRelayApplyList();
                            if (relayApplyList != null) {
                                view.showRelays(matchingFlag, relayApplyList);
                            }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showLoading9();
                    }
                }));
    }

    @Override
    public void loadMore() {
        // getUser is dereferenced without a null check, so a user must already be stored in
        // SearchHistoryModel, or a NullPointerException is thrown here before any request is made.
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        Map<String, String> map = new HashMap<>();
        // The coordinates become text through string concatenation, so whatever the getter returns
        // is sent in its String.valueOf form.
        map.put("currentLat", user.getLatitude() + "");
        map.put("currentLng", user.getLongitude() + "");
        // The only difference between this method and refreshRelays is relayType: 1 here, 2 there.
        map.put("relayType", 1 + "");

        addDisposable(retrofitHelper.getMatchedRelayByPos(map)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<List<MatchedRelay>>() {
                    @Override
                    public void onSuccess(List<MatchedRelay> result) {
                        if (result != null && result.size() > 0) {
                            // Position queries always hand the view flag 1, whatever relayType was
                            // sent. Null, empty and failed results all end in showLoading9.
                            view.showRelays(1, result);
                        } else {
                            view.showLoading9();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showLoading9();
                    }
                }));
    }

    @Override
    public void refreshRelays() {
        // Like loadMore, this needs a stored user before it runs.
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        Map<String, String> map = new HashMap<>();
        map.put("currentLat", user.getLatitude() + "");
        map.put("currentLng", user.getLongitude() + "");
        map.put("relayType", 2 + "");

        addDisposable(retrofitHelper.getMatchedRelayByPos(map)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<List<MatchedRelay>>() {
                    @Override
                    public void onSuccess(List<MatchedRelay> result) {
                        // The handling matches loadMore: a list with at least one relay is shown
                        // with flag 1. For example, a single-item list reaches showRelays, while
                        // an empty list goes to showLoading9.
                        if (result != null && result.size() > 0) {
                            view.showRelays(1, result);
                        } else {
                            view.showLoading9();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showLoading9();
                    }
                }));
    }

    //匹配传单
    @Override
    public void searchRelay(double latitude, double longitude, String relayId) {
        Map<String, String> params = new HashMap<>();
        // relayId is stored as given, so a null id is kept as a null value in the HashMap and
        // passed on to doRelay.
        params.put("relayApplyId", relayId);
        params.put("userLatitude", "" + latitude);
        params.put("userLongitude", "" + longitude);

        addDisposable(retrofitHelper.doRelay(params)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.withLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        // No handleResult is applied, so a server refusal still reaches onSuccess
                        // and is separated here by isSuccess.
                        if (result.isSuccess()) {
                            // A successful match only hides the loading state, and the relay list
                            // is not reloaded here.
                            view.hideLoading2();
                        } else {
                            view.showError2(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // A transport or parse failure is shown as a toast, while a refusal from
                        // the server goes to showError2.
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
