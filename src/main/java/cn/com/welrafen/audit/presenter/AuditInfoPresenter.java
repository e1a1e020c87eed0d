/*
 * Fetches the current audit information and hands it to the view. loadAuth takes a request from
 * the injected RetrofitHelper, composes three RxTransformers steps onto it, and subscribes a
 * ResultSubscriber. The success path passes the entity to showAuthInfo, and the message-bearing
 * error path shows the text as a toast.
 */
package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.model.entity.AuthInfoEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.AuthContract;

import javax.inject.Inject;

public class AuditInfoPresenter extends BaseRxPresenter<AuthContract.View2> implements AuthContract.Presenter {

    @Inject
    public AuditInfoPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadAuth() {
        // Each call starts a new request. The subscription is given to addDisposable, so
        // BaseRxPresenter holds it rather than this method.
        addDisposable(retrofitHelper.getAuditInfo()
                .compose(RxTransformers.rxSchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.loading(view, ""))
                .subscribeWith(new ResultSubscriber<AuthInfoEntity>() {
                    @Override
                    public void onSuccess(AuthInfoEntity entity) {
                        view.showAuthInfo(entity);
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText((CharSequence) errorMsg);
                    }
                }));
    }
}
