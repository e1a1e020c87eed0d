/*
 * Declares a wallet: the presenter loads the wallet, and the view shows it or an empty state,
 * hides it or the loading, and moves to deposit, recharge or withdraw screens.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.wallet.WalletInfo;

public interface WalletContract {
    interface View2 extends BaseView {
        void showEmptyWallet();

        /**
         * showWallet gets a WalletInfo.
         */
        void showWallet(WalletInfo gsonImp);

        void onWalletEmpty();

        void hideWallet();

        /**
         * 转到押金页
         */
        void showDetail();

        /**
         * 转到充值页
         */
        void showRecharge();

        /**
         * 转到提现页
         */
        void showWithdraw();

        void hideLoading();
    }

    /**
     * loadWallet is the presenter's only method.
     */
    interface Presenter extends BasePresenter<WalletContract.View2> {

        void loadWallet();

    }
}
