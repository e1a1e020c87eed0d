/*
 * Declares a view and presenter pair with no methods beyond BaseView and BasePresenter, the
 * presenter typed to this View2.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface EmptyContractOne {
    interface View2 extends BaseView {

    }

    interface Presenter extends BasePresenter<View2> {

    }
}
