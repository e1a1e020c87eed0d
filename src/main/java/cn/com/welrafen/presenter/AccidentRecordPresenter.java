/*
 * Loads accident records for the view's car number and keeps them in a local list. refresh
 * restarts from page 1, and loadMore moves the page on only while lastPage is false. Each request
 * is tracked with addDisposable and ends by replacing or appending the view's list, or by toasting
 * the failure message.
 */
package cn.com.welrafen.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.AccidentRecordContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.AccidentRecordEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.AccidentRecordListJsonResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccidentRecordPresenter extends BaseRxPresenter<AccidentRecordContract.RecordView>
    implements AccidentRecordContract.RecordPresenter {

  /**
   * Set from each successful response and cleared by refresh; while it is true, loadMore does
   * nothing.
   */
  private boolean lastPage;
  private int page = 1;
  /**
   * Holds every record received since the last refresh.
   */
  private List<AccidentRecordEntity> records = new ArrayList<>();

  @Inject public AccidentRecordPresenter(RetrofitHelper retrofitHelper) {
    super(retrofitHelper);
  }

  @Override public void refresh() {
    lastPage = false;
    page = 1;
    loadRecords(true);
  }

  @Override public void loadMore() {
    if (!lastPage) {
      page += 1;
      loadRecords(false);
    }
  }

  @Override public boolean isLastPage() {
    return lastPage;
  }

  private void loadRecords(final boolean isRefresh) {
    // The car number is read from the view anew on each call.
    addDisposable(retrofitHelper.getAccidentRecordList(view.getCarNumber())
        .compose(RxTransformers.applySchedulers())
        .compose(RxTransformers.handleResult())
        .compose(RxTransformers.withProgress(view, "", false))
        .subscribeWith(new ResultSubscriber<AccidentRecordListJsonResult>() {
          @Override public void onSuccess(AccidentRecordListJsonResult result) {
            List<AccidentRecordEntity> list = result.getAccidentDetails();
            int size = list.size();
            // A refresh result clears the stored records and resets page to 1 before adding, so
            // records then holds exactly that response.
            if (isRefresh) {
              records.clear();
              page = 1;
            }
            records.addAll(list);
            lastPage = (size <= records.size());
            // The view receives only this response's list, whether it replaces or appends.
            if (isRefresh) {
              view.showRecords(list);
            } else {
              view.appendRecords(list);
            }
          }

          @Override public void onComplete() {

          }

          @Override public void onFailure(Throwable t, String message) {
            view.showToastText(message);
          }
        }));
  }
}
