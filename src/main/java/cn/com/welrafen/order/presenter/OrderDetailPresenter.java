/*
 * Fetches one order's detail through getMoreOrderDetail and hands the result to the view, with the
 * view's loading indicator applied. On failure the error text is shown as a toast. No state is
 * kept between calls, so each loadOrderDetail call is an independent request.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.OrderDetailContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.OrderDetailEntity;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

public class OrderDetailPresenter extends BaseRxPresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderDetailPresenter {

    @Inject
    public OrderDetailPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadOrderDetail(String orderId) {
        // The id sent is the one passed in by the caller.
        addDisposable(retrofitHelper.getMoreOrderDetail(orderId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, null, false))
                .subscribeWith(new ResultSubscriber<OrderDetailEntity>() {
                    @Override
                    public void onSuccess(OrderDetailEntity orderDetailEntity) {
                        view.showOrderDetail(orderDetailEntity);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        view.showToastText(error);
                    }
                }));
    }
}
