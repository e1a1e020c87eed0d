/*
 * Keeps a paged list of violation records for the car number the view supplies. loadMore resets
 * the page counter and the end flag, then reloads from scratch and replaces the view's list.
 * refresh runs only while the end flag is unset; it advances the page counter, fetches again and
 * appends to the view's list. Both share loadRecords, which keeps a running copy of the loaded
 * records and sets the flag that isLastPage reports.
 */
package cn.com.welrafen.presenter.peccancy;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.model.entity.PeccancyRecordEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.PeccancyRecordListJsonResult;
import cn.com.welrafen.contract.PeccancyRecordContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PeccancyRecordPresenter extends BaseRxPresenter<PeccancyRecordContract.PeccancyRecordView>
        implements PeccancyRecordContract.PeccancyRecordPresenter{

    /**
     * Starts at 1 and goes back to 1 on every full reload.
     */
    private int pageIndex = 1;
    private boolean endReached;
    /**
     * Collects the records from each response; it is cleared only on a full reload.
     */
    private List<PeccancyRecordEntity> records = new ArrayList<>();

    @Inject
    public PeccancyRecordPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadMore() {
        endReached = false;
        pageIndex = 1;
        loadRecords(true);
    }

    @Override
    public void refresh() {
        if (!endReached){
            pageIndex++;
            loadRecords(false);
        }
    }

    @Override
    public boolean isLastPage() {
        return endReached;
    }

    private void loadRecords(final boolean isRefresh){

        // The request is built from the view's car number as read at call time.
        addDisposable(retrofitHelper.getPeccancyRecordList(view.getCarNumber())
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.loading(view, "", false))
                .subscribeWith(new ResultSubscriber<PeccancyRecordListJsonResult>() {
                    @Override
                    public void onSuccess(PeccancyRecordListJsonResult jsonResult) {

                        List<PeccancyRecordEntity> list = jsonResult.getList();
                        int total = list.size();

                        // A full reload drops the earlier records before adding the new ones, so
                        // records then holds exactly this response's list.
                        if (isRefresh){
                            records.clear();
                            pageIndex = 1;
                        }

                        records.addAll(list);
                        endReached = total > records.size() ? false : true;
                        // A full reload replaces the view's contents; any other load passes only
                        // the newly fetched list to appendRecords.
                        if (isRefresh){

                            view.showRecords(list);
                        } else {
                            view.appendRecords(list);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText((CharSequence) errorMsg);
                    }

                    // Overridden with an empty body, so nothing extra runs when the request
                    // finishes.
                    @Override
                    public void onFinish() {

                    }
                }));
    }
}
