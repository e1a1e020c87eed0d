/*
 * Loads the coupons usable for the coupon id the view supplies, and hands each batch to the view
 * either as a fresh list or as an appended batch. reloadCoupons starts over and loadCoupons asks
 * for more. Both run through the private loadCoupons(boolean), whose success handler rebuilds or
 * extends the shared coupons list and sets noMoreData. Once a batch comes back empty, hasMore
 * reports false and further loadCoupons calls do nothing until reloadCoupons clears the flag
 * again.
 */
package cn.com.welrafen.coupon;

import android.util.Log;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.CouponListContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.CouponListJsonResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChooseCouponPresenter extends BaseRxPresenter<CouponListContract.View2> implements
        CouponListContract.Presenter{
    /**
     * Page counter: set to 1 by a reload or a refreshed result, and raised by one before each
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Set true when a load returns an empty batch; only reloadCoupons sets it back to false.
     */
    private boolean noMoreData;
    private List<CouponEntity> coupons = new ArrayList<>();

    @Inject
    public ChooseCouponPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void reloadCoupons() {
        noMoreData = false;
        pageIndex = 1;
        loadCoupons(true);
    }

    @Override
    public void loadCoupons() {
        // While noMoreData is true, a load-more call neither moves the page counter nor sends a
        // request.
        if (!noMoreData) {
            pageIndex++;
            loadCoupons(false);
        }
    }

    @Override
    public boolean hasMore() {
        return !noMoreData;
    }

    private void loadCoupons(final boolean isRefresh) {
        // The request is keyed only by the view's coupon id. Results come back on the main thread
        // behind a loading indicator, and addDisposable tracks the subscription.
        addDisposable(retrofitHelper.getUsableCouponList(view.getCouponId())
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .compose(RxTransformers.showLoading(view, null, false))
                .subscribeWith(new ResultSubscriber<CouponListJsonResult>() {
                    @Override
                    public void onSuccess(CouponListJsonResult result) {
                        List<CouponEntity> list = result.getList();
                        Log.e("ChooseCouponPresenter", "list size:" + list.size());
                        // A refresh replaces the accumulated list and a load-more adds to it. For
                        // example, a refresh returning 5 coupons leaves 5, and a later batch of 3
                        // makes 8.
                        if (isRefresh) {
                            coupons.clear();
                            pageIndex = 1;
                        }
                        coupons.addAll(list);
                        // An empty batch marks the end, so later load-more calls send nothing.
                        if (list.isEmpty()) {
                            noMoreData = true;
                        }
                        if (isRefresh){
                            view.showCoupons(list);
                        }else{
                            view.appendCoupons(list);
                        }
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // On failure the page counter stays raised, and the view only gets a toast
                        // with the message.
                        view.showToastText(msg);
                    }
                }));
    }
}
