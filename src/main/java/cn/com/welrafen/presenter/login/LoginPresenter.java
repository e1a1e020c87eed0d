/*
 * Sends three login requests through RetrofitHelper and routes each outcome to the View2 view.
 * Each method builds one Rx chain in a fixed order: applySchedulers, then parseData to a target
 * type, then withLoadingDialog bound to the view. The subscription is handed to the inherited
 * addDisposable. On success a view callback runs, and any error passed to
 * ResultSubscriber.onFailure is shown as a toast. The methods share no state beyond the inherited
 * retrofitHelper and view.
 */
package cn.com.welrafen.presenter.login;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.LoginContract2;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.http.RetrofitHelper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class LoginPresenter extends BaseRxPresenter<LoginContract2.View2> implements LoginContract2.Presenter {
    @Inject
    public LoginPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void setType(int type) {
        // The request carries an empty parameter map, and the type argument is never read.
        HashMap<String, String> params = new HashMap<>();
        // parseData(Object.class) leaves the payload untyped, so the success handler below has
        // only toString to work with.
        addDisposable(retrofitHelper.test(params) .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.parseData(Object.class))
                .compose(RxTransformers.withLoadingDialog(view, "=====", false))
                .subscribeWith(new ResultSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object result) throws Exception {
                        view.onLoginFailed(result.toString());
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void login(String type) {
        // As in setType, the map stays empty and the type argument is not used.
        HashMap<String, String> params = new HashMap<>();
        addDisposable(retrofitHelper.verifyInit(params) .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.parseData(JSONObject.class))
                .compose(RxTransformers.withLoadingDialog(view, "=====", false))
                .subscribeWith(new ResultSubscriber<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) throws Exception {
                        // The parsed JSONObject goes to the view as it is, and no field is read
                        // here.
                        view.onLoginResponse(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }

    @Override
    public void loginWithParams(Map<String, String> params) {
        // The caller's map goes straight to loginCheck with no copy or key check here, so its keys
        // must already match what that endpoint expects.
        addDisposable(retrofitHelper.loginCheck(params) .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.parseData(LoginEntity.class))
                .compose(RxTransformers.withLoadingDialog(view, "=====", false))
                .subscribeWith(new ResultSubscriber<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity result) throws Exception {
                        view.onLoginSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText(errorMsg);
                    }
                }));
    }
}
