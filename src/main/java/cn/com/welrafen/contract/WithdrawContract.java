/*
 * Declares withdrawing: the presenter submits a withdrawal by card number or loads the bank list,
 * and the view shows the result, a failure or loading.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.deposit.WithdrawInfo;

public interface WithdrawContract {

    interface View extends BaseView {
        /**
         * 显示返回结果
         */
        void showWithdrawResult(WithdrawInfo withdrawInfo);

        void showWithdrawFail();

        void showWithdrawLoading();
    }


    interface Presenter extends BasePresenter<View> {

        /**
         * Takes just a card number string.
         */
        void submitWithdraw(String cardNum);

        void loadBankList();

    }
}
