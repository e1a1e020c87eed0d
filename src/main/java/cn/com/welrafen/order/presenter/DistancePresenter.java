/*
 * Pages through distance entries fetched by retrofitHelper.disnaceList. loadDistances() restarts
 * from page 1 and replaces the view's list, while refreshDistances() fetches the following page
 * and appends it. Both go through loadDistances(boolean), which sends the current page as
 * pageIndex and updates distances, page and lastPage in its callbacks.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.DistanceContract;
import cn.com.welrafen.log.Logger;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.DistanceEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.DistanceJsonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DistancePresenter extends BaseRxPresenter<DistanceContract.DistanceView> implements DistanceContract.DistancePresenter {
    /**
     * Entries loaded since the last restart. Its size is compared with the server's order count to
     * set lastPage.
     */
    private List<DistanceEntity> distances = new ArrayList<>();
    private int page = 1;
    private boolean lastPage;

    @Inject
    public DistancePresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadDistances() {
        lastPage = false;
        page = 1;
        loadDistances(true);
    }

    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void refreshDistances() {
        // Fetches the next page unless the last one was reached. The page is stepped back if
        // the request fails.
        if (!lastPage) {
            page++;
            loadDistances(false);
        }
    }

    /**
     * This overload is public, so callers can pass init themselves. With false it sends the
     * current page without advancing it.
     */
    public void loadDistances(final boolean init) {
        Logger.log("mCurrentPage:" + page);
        Map<String, String> param = new HashMap<>();
        // The page is sent as a decimal string; for example, page 3 becomes "3".
        param.put("pageIndex", page + "");
        addDisposable(retrofitHelper.disnaceList(param)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(null, "", false))
                .subscribeWith(new ResultSubscriber<DistanceJsonResult>() {
                    @Override
                    public void onSuccess(DistanceJsonResult result) {
                        List<DistanceEntity> infos = result.getOrderInfos();
                        if (init) {
                            distances.clear();
                            page = 1;
                        }
                        distances.addAll(infos);
                        // True when getOrderNumber() is no more than the entries held. For
                        // example, 12 orders with 10 held keeps paging, and 12 with 12 stops it.
                        lastPage = result.getOrderNumber() > distances.size() ? false : true;
                        if (init) {
                            view.showDistances(infos);
                        } else {
                            view.appendDistances(infos);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        // Only a later page is stepped back. A failed first page leaves page at 1
                        // and the previously held entries untouched.
                        if (!init) {
                            page--;
                        }
                        view.showToastText(error);
                    }
                }));
    }
}
