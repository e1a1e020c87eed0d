/*
 * Declares a view and presenter pair with no members of its own; the presenter is typed to
 * EmptyContractTwo.View2.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

/**
 * Empty Contract
 */
public interface EmptyContractTwo {

    interface View2 extends BaseView {
    }

    interface Presenter extends BasePresenter<EmptyContractTwo.View2> {

    }
}
