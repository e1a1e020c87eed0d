/*
 * Submits a car return for an order, with beacon identifiers and the stored user's position, then
 * shows either a no-record state or the return details. The request goes through the scheduler,
 * result and loading transformers, and its subscription is registered with addDisposable. The
 * outcome is delivered to the inherited view.
 */
package cn.com.welrafen.ordercontrol;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.ReturnCarContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.order.ReturnCarInfo;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.search.SearchHistoryModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ReturnCarPresenter extends BaseRxPresenter<ReturnCarContract.View2> implements ReturnCarContract.Presenter {

    @Inject
    public ReturnCarPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }


    @Override
    public void submitReturn(String orderId, String beaconUuid, int major, int minor) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("beanconMac", beaconUuid);
        params.put("major", String.valueOf(major));
        params.put("minor", String.valueOf(minor));
        UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        if (null != userEntity) {
            params.put("lat", String.valueOf(userEntity.getLatitude()));
            params.put("lng", String.valueOf(userEntity.getLongitude()));
        }
        addDisposable(retrofitHelper.returnCar(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<ReturnCarInfo>() {
                    @Override
                    public void onSuccess(ReturnCarInfo returnCarInfo) {
                        if (null != returnCarInfo) {
                            // A result code of "0" toasts the message and shows the no-record
                            // state. Any other code, including null, hands the whole entity to
                            // showReturnInfo.
                            if ("0".equals(returnCarInfo.getResultCode())) {
                                view.showToastText(returnCarInfo.getResultMsg());
                                view.showNoRecord();
                            } else {
                                view.showReturnInfo(returnCarInfo);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        view.showToastText(msg);
                    }
                }));
    }
}
