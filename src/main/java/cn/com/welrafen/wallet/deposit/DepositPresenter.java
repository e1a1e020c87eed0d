/*
 * Loads deposit data for a view through two independent requests. refreshDeposits reads the
 * deposit bean from initPayDeposit and passes it to showDepositBean. loadDeposits fetches one page
 * of deposit records with initDeposit and passes it to showDeposit. In both, null results are
 * dropped and errors become toast text.
 */
package cn.com.welrafen.wallet.deposit;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.DepositContract2;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.deposit.DepositInfo;
import cn.com.welrafen.model.http.RetrofitHelper;

import javax.inject.Inject;

/**
 * Controller：押金
 *
 */
public class DepositPresenter extends BaseRxPresenter<DepositContract2.View2> implements DepositContract2.Presenter {

    @Inject
    public DepositPresenter(RetrofitHelper helper) {
        super(helper);
    }

    @Override
    public void refreshDeposits() {
        addDisposable(retrofitHelper.initPayDeposit()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                //转换结果处理
                .compose(RxTransformers.withProgress(view, "", false))
                .subscribeWith(new ResultSubscriber<DepositInfo.DepositBean>() {
                    @Override
                    public void onSuccess(DepositInfo.DepositBean bean) {
                        // A null bean leaves the view untouched and shows no toast.
                        if (bean != null) {
                            view.showDepositBean(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));

    }

    @Override
    public void loadDeposits(int currentPage) {
        // Unlike refreshDeposits, this chain skips the withProgress transformer, so the view is
        // never passed into the chain; the page number goes to the server as given.
        addDisposable(retrofitHelper.initDeposit(currentPage)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<DepositInfo>() {
                    @Override
                    public void onSuccess(DepositInfo depositInfo) {
                        if (depositInfo != null) {
                            view.showDeposit(depositInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));

    }
}
