/*
 * Extends the parking lock contract: the view can also show an apply detail, and the presenter can
 * submit or cancel an apply by order id.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.model.entity.relay.RelayApplyDetail;

public interface RelayApplyContract {
    interface RelayDetailView extends ParkingLockContract.View2 {
        void showApplyDetail();

        void showApplyInfo(RelayApplyDetail applyDetail);
    }

    /**
     * Binds the generic ParkingLockContract presenter to RelayDetailView, so loadData and refresh
     * apply here too.
     */
    interface Presenter extends ParkingLockContract.Presenter<RelayApplyContract.RelayDetailView> {
        void submitApply(String orderId);

        void cancelApply(String orderId);
    }
}
