/*
 * Pairs a view that is handed an AuthInfoEntity with a presenter typed to that view, whose
 * loadAuth takes no arguments.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.AuthInfoEntity;

public interface AuthContract {

    interface View2 extends BaseView {
        void showAuthInfo(AuthInfoEntity authInfoEntity);
    }

    interface Presenter extends BasePresenter<View2> {

        void loadAuth();

    }
}
