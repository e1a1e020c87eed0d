/*
 * Declares returning a car: the presenter submits the return, and the view shows return info, a
 * no-record state or finishes the return.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.order.ReturnCarInfo;

public interface ReturnCarContract {

    interface View2 extends BaseView {
        /**
         * 显示还车信息
         */
        void showReturnInfo(ReturnCarInfo info);

        void showNoRecord();

        /**
         * 完成还车
         */
        void finishReturn();
    }

    /**
     * Typed to this View2, so the outcome comes back through showReturnInfo, showNoRecord or
     * finishReturn.
     */
    interface Presenter extends BasePresenter<ReturnCarContract.View2> {

        /**
         * The car id and plate are strings, while the station and parking ids are ints.
         */
        void submitReturn(String carId, String carPlate, int stationId, int parkingId);
    }

}
