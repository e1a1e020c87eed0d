/*
 * Pairs a presenter that logs in with a phone and code, or stores an auto-login flag for a phone,
 * with a view that has success, failure, already-logged-in, error, message and hide-loading
 * callbacks.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface LoginContract {

  interface LoginView extends BaseView {

    void onLoginSuccess();

    void onLoginFail();

    void onLoggedIn();

    void showError(String err);

    void showMessage(String msg);

    void hideLoading();
  }

  interface LoginPresenter extends BasePresenter<LoginView> {
    void login(String phone, String code);

    void setAutoLogin(String phone, boolean autoLogin);
  }
}
