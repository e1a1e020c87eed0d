/*
 * Fetches the user's wallet information over the network and hands it to a view. loadWallet builds
 * one request chain from retrofitHelper.accountInit, composes the scheduler, result and progress
 * transformers in that order, and passes the subscriber returned by subscribeWith to
 * addDisposable. A non-null result goes to showWallet, and any error message goes to
 * showToastText.
 */
package cn.com.welrafen.presenter2;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.WalletContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.wallet.WalletInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

/**
 * Controller：个人钱包
 *
 */
public class AccountPresenter extends BaseRxPresenter<WalletContract.View2> implements WalletContract.Presenter {

    @Inject
    public AccountPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void loadWallet() {
        addDisposable(retrofitHelper.accountInit()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<WalletInfo>() {
                    @Override
                    public void onSuccess(WalletInfo walletInfo) {
                        // A null result is dropped silently, so neither showWallet nor
                        // showToastText is called.
                        if (walletInfo != null) {
                            view.showWallet(walletInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
