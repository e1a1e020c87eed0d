/*
 * Declares a view that shows a bound card, a list of banks, bank info, a bank picker and a give-up
 * dialog, plus a presenter that binds, unbinds or loads banks.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.model.entity.sp.Param;

import java.util.List;

public interface BankCardContract {

    interface View extends BaseView {
        /**
         * 显示绑定的银行卡
         */
        void showBank(BankInfo bankInfo);

        /**
         * 显示所有银行
         */
        void showBankList(List<Param.BanksBean> obj);

        void showBankInfo();

        void showBankPicker();

        void showGiveUpDialog();
    }

    /**
     * Typed to this contract's View, so a presenter's view reference has the display methods
     * above.
     */
    interface Presenter extends BasePresenter<BankCardContract.View> {
        /**
         * bindBank and unbindBank take the same BankInfo type that showBank displays.
         */
        void bindBank(BankInfo bankInfo);

        void unbindBank(BankInfo bankInfo);

        void loadBanks();

    }
}
