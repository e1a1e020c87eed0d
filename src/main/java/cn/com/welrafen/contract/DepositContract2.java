/*
 * Declares deposit details: the presenter loads by id or refreshes, and the view shows a deposit,
 * a single bean or an empty state, toggles loading, shows errors and reports a type.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.deposit.DepositInfo;

public interface DepositContract2 {

    interface View2 extends BaseView {

        /**
         * 显示押金明细
         */
        void showDepositBean(DepositInfo.DepositBean depositBean);


        void showDeposit(DepositInfo depositInfo);


        /**
         * 显示空的押金列表
         */
        void showEmptyDeposit();

        void showDepositLoading();

        void hideDepositLoading();

        void showDepositError();

        /**
         * Neither presenter method takes a type, so the presenter reads the deposit type from the
         * view here.
         */
        int getDepositType();
    }


    interface Presenter extends BasePresenter<View2> {

        /**
         * 加载押金明细
         *
         * @param id 押金明细ID
         */
        void loadDeposits(int id);

        /**
         * refreshDeposits takes no id, unlike loadDeposits.
         */
        void refreshDeposits();
    }

}
