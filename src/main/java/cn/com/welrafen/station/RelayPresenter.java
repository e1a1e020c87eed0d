/*
 * Handles two relay-apply requests for a given apply id. submitApply sends the id with the user's
 * stored location and, on success, has the view show the apply detail. cancelApply fetches the
 * apply's detail and passes it to showApplyInfo. Both check the server's isSuccess flag and show
 * the server message as a toast when it is false; transport failures also end in a toast. The view
 * and the subscription tracking come from RentalCheckPresenter.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.contract.RelayApplyContract;
import cn.com.welrafen.user.RentalCheckPresenter;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.RelayApplyDetail;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.search.SearchHistoryModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RelayPresenter extends RentalCheckPresenter<RelayApplyContract.RelayDetailView> implements RelayApplyContract.Presenter{

    @Inject
    public RelayPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void submitApply(String id) {
        // The location comes from the shared user in SearchHistoryModel, and its values are sent
        // as strings.
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("relayApplyId", id);
        params.put("userLatitude", "" + user.getLatitude());
        params.put("userLongitude", "" + user.getLongitude());

        addDisposable(retrofitHelper.doRelay(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.showLoading(view, "发送中"))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        // A response with isSuccess false still arrives in onSuccess; it is told
                        // apart here and the server message is shown.
                        if (result.isSuccess()) {
                            view.showApplyDetail();
                        }else{
                            view.showToastText(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        view.showToastText(msg);
                    }
                }));
    }

    @Override
    public void cancelApply(String id) {

        Map<String, String> params = new HashMap<>();
        params.put("relayApplyId", id);

        // Sends only the apply id to the detail request; the returned detail is passed to
        // showApplyInfo when isSuccess is true.
        addDisposable(retrofitHelper.getRelayApplyDetail(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.showLoading(view, "正在加载"))
                .subscribeWith(new ResultSubscriber<HttpResult<RelayApplyDetail>>() {
                    @Override
                    public void onSuccess(HttpResult<RelayApplyDetail> result) {
                        if (result.isSuccess()) {
                            view.showApplyInfo(result.getData());
                        }else{
                            view.showToastText(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Transport failures show the message as a toast.
                        view.showToastText(msg);
                    }
                }));
    }
}
