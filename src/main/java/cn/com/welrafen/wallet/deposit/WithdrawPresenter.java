/*
 * Handles withdrawals. loadBankList fetches the withdrawal data with getWithdrawInfo and shows a
 * non-null result. submitWithdraw posts a JSON string built by the caller with withdrawSubmit.
 * Both requests share the same transformer chain, pass their subscriber to addDisposable, and
 * report failures through showToastText.
 */
package cn.com.welrafen.wallet.deposit;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.WithdrawContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.deposit.WithdrawInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

/**
 * 提现业务
 */
public class WithdrawPresenter extends BaseRxPresenter<WithdrawContract.View> implements WithdrawContract.Presenter {
    @Inject
    public WithdrawPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadBankList() {
        addDisposable(retrofitHelper.getWithdrawInfo()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<WithdrawInfo>() {
                    @Override
                    public void onSuccess(WithdrawInfo result) {
                        // A null result produces no view call and no toast.
                        if (result != null) {
                            view.showWithdrawResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void submitWithdraw(String json) {
        // The json string is forwarded unchanged; this method neither builds nor checks it, so its
        // content is entirely up to the caller.
        addDisposable(retrofitHelper.withdrawSubmit(json)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleString())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String message) {
                        // The server's success message is ignored; the view is only told to show
                        // its withdrawal loading state, and nothing further is tracked here.
                        view.showWithdrawLoading();
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
