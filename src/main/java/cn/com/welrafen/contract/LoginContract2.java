/*
 * Declares login: the presenter logs in with a phone or a parameter map and takes an int type, and
 * the view gets the raw JSONObject, a LoginEntity on success or a failure message.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.LoginEntity;

import java.util.Map;

import org.json.JSONObject;

public interface LoginContract2 {
    interface View2 extends BaseView {
        /**
         * onLoginResponse hands over the unparsed JSONObject, while onLoginSuccess gets a
         * LoginEntity.
         */
        void onLoginResponse(JSONObject obj);

        void onLoginSuccess(LoginEntity data);

        void onLoginFailed(String msg);
    }

    interface Presenter extends BasePresenter<View2> {
        void login(String phone);

        /**
         * Takes a prebuilt map of string keys and values, while login takes only a phone string.
         */
        void loginWithParams(Map<String, String> params);

        void setType(int type);
    }
}
