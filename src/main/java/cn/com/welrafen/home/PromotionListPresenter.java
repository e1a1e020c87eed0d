/*
 * Keeps an in-memory list of promotions that grows page by page. A reset request clears the list
 * and a next-page request appends to it. After each success the presenter recomputes whether the
 * server's total count has been reached. The page counter moves forward before a next-page request
 * and steps back if that request fails, so a retry asks for the same page.
 */
package cn.com.welrafen.home;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.PromotionContract;
import cn.com.welrafen.model.entity.PromotionEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.PromotionListJsonResult;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pages through all promotions (activity/getActiLocation.htm). Named like the other list
 * presenters that PromotionActivity is written against: loadMore starts again from page 1,
 * refresh fetches the next page, and isLastPage tells whether the last page has been reached.
 */
public class PromotionListPresenter extends BaseRxPresenter<PromotionContract.PromotionView> implements PromotionContract.PromotionPresenter {
    /**
     * Every item loaded since the last reset. Only its size is read, in the last-page check.
     */
    private List<PromotionEntity> promotions = new ArrayList<>();
    /**
     * Recomputed after each successful load, and cleared by loadMore. While it is true, refresh
     * sends no request.
     */
    private boolean lastPage;
    /**
     * Page number of the most recent request, counting from 1.
     */
    private int page = 1;

    @Inject
    public PromotionListPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadMore() {
        // Reset before the request, so a restart is allowed even after the last page was reached.
        lastPage = false;
        page = 1;
        loadPromotions(true);
    }

    @Override
    public void refresh() {
        // Incremented before the request so that loadPromotions reads the new page number;
        // onFailure undoes it.
        if (!lastPage) {
            page++;
            loadPromotions(false);
        }
    }

    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * init true replaces the view's list and the stored items, and false appends to both.
     */
    private void loadPromotions(final boolean init) {
        addDisposable(retrofitHelper.getAllPromotion(page)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, null, false))
                .subscribeWith(new ResultSubscriber<PromotionListJsonResult>() {
                    @Override
                    public void onSuccess(PromotionListJsonResult result) {
                        List<PromotionEntity> list = result.getList();
                        // A missing list counts as an empty page, so addAll and the view calls
                        // still run.
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        if (init) {
                            promotions.clear();
                        }
                        promotions.addAll(list);
                        // Example: with totalCount 25 and pages of 10, 10 and 5 items, the stored
                        // sizes are 10, 20 and 25. Only the third page gives 25 <= 25 and marks
                        // the last page.
                        lastPage = result.getTotalCount() <= promotions.size();
                        if (init) {
                            view.showPromotions(list);
                        } else {
                            view.appendPromotions(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String error) {
                        // A failed first page keeps page at 1, because loadMore sets it and does
                        // not increment it.
                        if (!init) {
                            page--;
                        }
                        view.showToastText(error);
                    }
                }));
    }
}
