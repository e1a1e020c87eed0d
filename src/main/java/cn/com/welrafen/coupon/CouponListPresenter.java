/*
 * Pages through the coupon list for the view's selected index. reloadCoupons resets the page and
 * the end flag and loads page 1, while loadCoupons raises the page and loads the next one. Both
 * use the private loadCoupons(boolean), which sends pageIndex with the selected index. The success
 * handler accumulates into coupons and compares its size with the server's total count to set
 * noMoreData, which isLastPage reports. A failed load-more steps the page back, so a retry asks
 * for the same page.
 */
package cn.com.welrafen.coupon;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.CouponSelectContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.CouponListJsonResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CouponListPresenter extends BaseRxPresenter<CouponSelectContract.View2> implements CouponSelectContract.Presenter{
    /**
     * Page sent with each request: 1 after a reload, raised before each load-more, lowered after a
     * failed load-more.
     */
    private int pageIndex = 1;
    private boolean noMoreData;
    private List<CouponEntity> coupons = new ArrayList<>();

    @Inject
    public CouponListPresenter(RetrofitHelper retrofitHelper) {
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
        if (!noMoreData) {
            pageIndex++;
            loadCoupons(false);
        }
    }

    @Override
    public boolean isLastPage() {
        return noMoreData;
    }

    private void loadCoupons(final boolean isRefresh) {
        // The current pageIndex goes into the request, so it must be reset or raised before this
        // call.
        addDisposable(retrofitHelper.getCouponList(pageIndex, view.getSelectedIndex())
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .compose(RxTransformers.showLoading(view, null, false))
                .subscribeWith(new ResultSubscriber<CouponListJsonResult>() {
                    @Override
                    public void onSuccess(CouponListJsonResult result) {
                        List<CouponEntity> list = result.getList();
                        int totalCount = result.getTotalCount();
                        if (isRefresh) {
                            coupons.clear();
                            pageIndex = 1;
                        }
                        coupons.addAll(list);
                        // The end is reached once the accumulated count meets the server total.
                        // For example, with totalCount 23 and pages of 10, counts of 10 and 20
                        // keep noMoreData false and 23 sets it true; a total of 0 sets it true at
                        // once.
                        noMoreData = totalCount > coupons.size() ? false : true;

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
                        // Undoes the increment made by loadCoupons() so the next load-more
                        // requests the failed page again. A refresh stays at page 1.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        view.showToastText(msg);
                    }
                }));
    }
}
