/*
 * Declares a view and presenter pair with no members of its own; the presenter is bound to
 * EmptyReturnContract.View2.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface EmptyReturnContract {
    interface View2 extends BaseView {
    }

    interface Presenter extends BasePresenter<EmptyReturnContract.View2> {
    }
}
