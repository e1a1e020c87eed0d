/*
 * Fetches a single invoice by its id and hands it to the detail view. The request goes through
 * applySchedulers, then handleResult to unwrap an InvoiceDetail, then the loading wrapper bound to
 * the view. It is registered with addDisposable, and a failure is shown as a toast with the error
 * message.
 */
package cn.com.welrafen.presenter.billing;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.InvoiceDetailContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.invoice.InvoiceDetail;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

/**
 * <pre>
 * 发票详情P
 *
 * </pre>
 */
public class InvoiceDetailPresenter extends BaseRxPresenter<InvoiceDetailContract.InvoiceDetailView>
        implements InvoiceDetailContract.InvoiceDetailPresenter {


    @Inject
    public InvoiceDetailPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadInvoiceDetail(String invoiceId) {
        addDisposable(retrofitHelper.getInvoiceDetail(invoiceId)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<InvoiceDetail>handleResult())
                .compose(RxTransformers.<InvoiceDetail>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<InvoiceDetail>(){
                    @Override
                    public void onSuccess(InvoiceDetail invoiceDetail) {
                        // A null body is skipped without any message, so showInvoiceDetail is only
                        // called with an actual InvoiceDetail.
                        if (invoiceDetail != null){
                            view.showInvoiceDetail(invoiceDetail);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

}
