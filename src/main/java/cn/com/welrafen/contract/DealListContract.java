/*
 * Declares a deal list: the presenter loads one page at a time, and the view gets a DealInfo, an
 * error string or a message and reports a deal type.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.deal.DealInfo;

public interface DealListContract {
    interface View2 extends BaseView {

        /**
         * 显示交易列表
         */
        void showDeal(DealInfo deal);

        /**
         * 显示错误信息
         */
        void showDealError(String error);

        void showDealMessage(String message);

        /**
         * loadDeals takes only a page number, so the presenter reads the deal type from the view
         * through this getter.
         */
        int getDealType();

    }

    interface Presenter extends BasePresenter<View2> {

        void loadDeals(int page);


    }

}
