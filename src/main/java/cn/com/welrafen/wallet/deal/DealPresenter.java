/*
 * Loads one page of transaction records for a view. loadDeals passes the caller's page number
 * straight to retrofitHelper.getDealRecords, so the page numbering and any bounds are decided by
 * the server. A non-null DealInfo goes to showDeal, and a failure's message goes to showToastText.
 */
package cn.com.welrafen.wallet.deal;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.DealListContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.deal.DealInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

public class DealPresenter extends BaseRxPresenter<DealListContract.View2> implements DealListContract.Presenter {
    @Inject
    public DealPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadDeals(int currentPage) {
        // Each call builds and subscribes a new chain whose subscriber goes to addDisposable, so
        // calling twice for the same page fetches that page twice.
        addDisposable(retrofitHelper.getDealRecords(currentPage)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<DealInfo>() {
                    @Override
                    public void onSuccess(DealInfo result) {
                        if (result != null) {
                            view.showDeal(result);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
