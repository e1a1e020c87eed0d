/*
 * Submits the cancellation of a relay order through cancelRelayOrder and tells the view whether it
 * succeeded. The request combines the caller's arguments with a sourceType derived from the
 * current user's order status in SearchHistoryModel.
 */
package cn.com.welrafen.order.presenter;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.ShareContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.search.SearchHistoryModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;


public class RelayCancelPresenter extends BaseRxPresenter<ShareContract.View2> implements ShareContract.Presenter {

    @Inject
    public RelayCancelPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void queryShare(String shareOrderId, int reason, String contact) {
        Map<String, String> map = new HashMap<>();
        map.put("relayOrderId", shareOrderId);
        // The numeric reason is sent as a string under the key cacelType. The free-text contact
        // goes under reason, and only when it is non-empty.
        map.put("cacelType", "" + reason);
        if (!TextUtils.isEmpty(contact)) {
            map.put("reason", contact);
        }
        // An order status of 3 gives sourceType "1". Any other status, such as 0 or 5, gives "2".
        int orderStatus = SearchHistoryModel.getInstance().getUser().getOrderStatus();
        if (orderStatus == 3) {
            map.put("sourceType", "1");
        }else {
            map.put("sourceType", "2");
        }
        // No handleResult step is applied here, so onSuccess receives the raw HttpResult. It
        // checks isSuccess itself and otherwise shows the server's message.
        addDisposable(retrofitHelper.cancelRelayOrder(map)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.showLoading(view, "正在提交", false))
                .subscribeWith(new ResultSubscriber<HttpResult<Object>>() {
                    @Override
                    public void onSuccess(HttpResult<Object> result) {
                        if (result.isSuccess()) {
                            view.showShareResult();
                        } else {
                            view.showToastText(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                    }
                })
        );
    }
}
