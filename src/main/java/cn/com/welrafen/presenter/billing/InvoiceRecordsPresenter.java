/*
 * Loads the invoice records and passes them to the records view. getInvoiceRecords is sent through
 * applySchedulers, then handleResult to unwrap an InvoiceRecords object, then the loading wrapper
 * bound to the view. The subscription is kept by addDisposable.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.InvoiceRecordsContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.invoice.InvoiceRecords;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

public class InvoiceRecordsPresenter extends BaseRxPresenter<InvoiceRecordsContract.InvoiceRecordsView>
        implements InvoiceRecordsContract.InvoiceRecordsPresenter {

    @Inject
    public InvoiceRecordsPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadInvoiceRecords(int pageNo) {
        addDisposable(retrofitHelper.getInvoiceRecords()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<InvoiceRecords>handleResult())
                .compose(RxTransformers.<InvoiceRecords>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<InvoiceRecords>(){
                    @Override
                    public void onSuccess(InvoiceRecords invoiceRecords) {
                        // A null result is ignored without telling the user; a failed request
                        // instead shows errorMsg as a toast.
                        if (invoiceRecords != null){
                            view.showInvoiceRecords(invoiceRecords);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
