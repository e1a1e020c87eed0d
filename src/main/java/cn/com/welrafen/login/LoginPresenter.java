/*
 * Drives phone-number login in two steps. setAutoLogin requests a verification code for the
 * entered number and reacts to the server's resp code. login then sends the number with the code
 * and, on success, marks the shared user as logged in. Both methods validate input first and show
 * a toast instead of sending when a field is empty, and both strip spaces from the number. Each
 * request runs off the main thread behind a loading indicator and is tracked through
 * addDisposable.
 */
package cn.com.welrafen.login;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.LoginContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.utils.SharedPrefsUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BaseRxPresenter<LoginContract.LoginView>
        implements LoginContract.LoginPresenter {

    @Inject
    public LoginPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void setAutoLogin(String phoneNum,boolean b){
        if (TextUtils.isEmpty(phoneNum)) {
            view.showToastText("请输入手机号");
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Spaces are removed, so "12 34" is sent as "1234".
        params.put("userAccount", phoneNum.replaceAll(" ", ""));
        params.put("sendMessageSign", b+"");

        addDisposable(retrofitHelper.sendCode(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.showLoading(view, "发送验证码"))
                .subscribeWith(new ResultSubscriber<HttpResult>() {
                    @Override
                    public void onSuccess(HttpResult result) {
                        // When isSuccess is false, the view gets no callback from this handler.
                        if (result.isSuccess()) {

                            // res stays null if the data cannot be parsed as JSON or lacks a resp
                            // string. In that case none of the branches below match and the view
                            // is not told anything.
                            String data = null;
                            String res = null;
                            try {
                                data = result.getData().toString();
                                JSONObject ob = new JSONObject(data);
                                res = ob.getString("resp");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // "-1" reports failure to the view, "-2" only hides the loading
                            // indicator, and "0" shows the server message and reports success. Any
                            // other value is ignored.
                            if ("-1".equals(res)){
                                view.onLoginFail();
                            }else if ("-2".equals(res)){
                                view.hideLoading();
                            }else if ("0".equals(res)){
                                view.showToastText(result.getMsg());
                                view.onLoginSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Transport failures go to showMessage rather than a toast.
                        view.showMessage(msg);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                }));

    }

    @Override
    public void login(String phoneNum, String verifyCode) {
        if (TextUtils.isEmpty(phoneNum)) {
            view.showToastText("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            view.showToastText("请输入验证码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userAccount", phoneNum.replaceAll(" ", ""));
        params.put("verificationCode", verifyCode);
        addDisposable(retrofitHelper.login(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .compose(RxTransformers.showLoading(view, "正在登录"))
                .subscribeWith(new ResultSubscriber<LoginEntity>() {
                    @Override
                    public void onSuccess(LoginEntity data) {
                        // The shared user from SearchHistoryModel is updated with the login data
                        // before the view is notified.
                        UserEntity user = SearchHistoryModel.getInstance().getUser();
                        user.loginIn(data);
                        view.onLoggedIn();
                        // Stores the account as the server returned it, under the phone_number
                        // key.
                        SharedPrefsUtils.putString("phone_number", data.getUserAccount());
                    }

                    // The empty body: a refused session asks for no new login while logging in.
                    @Override
                    public void onApiException(ApiException e) {
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Failures during login are shown through showError.
                        view.showError(msg);
                    }

                }));
    }
}
