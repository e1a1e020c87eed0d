/*
 * Loads one page of incidental charge records and shows it on the records view. The request goes
 * through applySchedulers, then handleResult to unwrap an IncidentalRecordsInfo, then the loading
 * wrapper. It is registered with addDisposable, and failures are shown as a toast.
 */
package cn.com.welrafen.presenter.incidental;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.IncidentalRecordsContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.incidentals.IncidentalRecordsInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

public class IncidentalRecordsPresenter extends BaseRxPresenter<IncidentalRecordsContract.IncidentalRecordsView>
        implements IncidentalRecordsContract.IncidentalRecordsPresenter {

    @Inject
    public IncidentalRecordsPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadRecords(int pageNo) {
        // pageNo goes to getIncidentalRecords unchanged. No paging state is kept here, so the
        // caller decides which page to ask for and how to merge results.
        addDisposable(retrofitHelper.getIncidentalRecords(pageNo)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<IncidentalRecordsInfo>handleResult())
                .compose(RxTransformers.<IncidentalRecordsInfo>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<IncidentalRecordsInfo>() {
                    @Override
                    public void onSuccess(IncidentalRecordsInfo info) {
                        // A null reply is dropped silently, so showRecords only gets real data.
                        if (info != null)
                            view.showRecords(info);
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
