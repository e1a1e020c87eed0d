/*
 * Backs the invoice application screen. loadInvoiceInfo fetches the data used to set up the form,
 * unwrapped as InitInvoiceInfo by handleResult. submitInvoice posts the filled-in request, uses
 * handleMessage and shows the returned text. Both go through the same scheduler and loading
 * wrappers and register their subscription with addDisposable; failures appear as a toast.
 */
package cn.com.welrafen.presenter.billing;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.InvoiceContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.invoice.InitInvoiceInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * <pre>
 * 发票申请P
 *
 * </pre>
 */
public class InvoiceApplyPresenter extends BaseRxPresenter<InvoiceContract.InvoiceApplyView>
        implements InvoiceContract.Presenter {


    @Inject
    public InvoiceApplyPresenter(RetrofitHelper helper) {
        super(helper);
    }


    @Override
    public void loadInvoiceInfo() {
        addDisposable(retrofitHelper.initInvoiceInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.<InitInvoiceInfo>handleResult())
                .compose(RxTransformers.<InitInvoiceInfo>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<InitInvoiceInfo>() {
                    @Override
                    public void onSuccess(InitInvoiceInfo initInvoiceInfo) {
                        // A null payload is dropped with no message, so the view is only called
                        // with real data.
                        if (initInvoiceInfo != null) {
                            view.showInvoiceInfo(initInvoiceInfo);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void submitInvoice(String amount, String title, String taxpayer, String addressId, String content) {

        // All values are sent as given; amount is not parsed or range-checked here.
        Map<String, String> params = new HashMap<>();
        params.put("invoiceAmount", amount);
        params.put("invoiceTitle", title);
        // The taxpayer number is optional. TextUtils.isEmpty is true for both null and "", and in
        // either case the key is left out of the map instead of being sent blank.
        if (!TextUtils.isEmpty(taxpayer))
            params.put("taxpayerNumber", taxpayer);
        // The address is referred to only by its id, sent under "userAdsId".
        params.put("userAdsId", addressId);
        params.put("invoiceContent", content);
        addDisposable(retrofitHelper.addInvoice(params)
                .compose(RxTransformers.applySchedulers()).compose(RxTransformers.<String>handleMessage())
                .compose(RxTransformers.<String>withLoading(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // Success shows the server text and then calls hideInvoiceLoading; the
                        // failure path only shows the error text.
                        view.showToastText(result);
                        view.hideInvoiceLoading();
                    }

                    @Override
                    public void onFailure(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }


}
