/*
 * Declares a car in use: the presenter submits locks with more or fewer fields, updates status and
 * queries lock state, and the view shows the bill, lock outcomes, a countdown, lock entities,
 * status, codes, messages, progress and a dialog.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.order.UsingCarInfo;
import cn.com.welrafen.model.entity.parkingLock.DownLockEntity;
import cn.com.welrafen.model.entity.parkingLock.PreDownLockEntity;

public interface UsingCarContract {

    interface View2 extends BaseView {

        /**
         * 显示用车中账单信息
         */
        void showUsingCar(UsingCarInfo usingCarInfo);

        /**
         * showLockSuccess, showLockFail and showLockTimeout are three separate lock outcomes.
         */
        void showLockSuccess();

        void showLockFail();

        void showLockTimeout();

        /**
         * The countdown value is a long.
         */
        void showCountdown(long value);

        void showDownLock(DownLockEntity entity);

        void showPreDownLock(PreDownLockEntity entity);

        /**
         * setLockEnabled lets the presenter turn the lock control on or off.
         */
        void setLockEnabled(boolean enabled);

        void showStatus(int status);

        /**
         * showPreLockResult takes the same PreDownLockEntity as showPreDownLock.
         */
        void showPreLockResult(PreDownLockEntity entity);

        void showCode(int code);

        void showMessage(String msg);

        /**
         * The only getter on this view, so the presenter can read lock state from the view as well
         * as through queryLockState.
         */
        boolean isLocked();

        void onLockDown();

        // Show/Hide progress
        void showProgress();
        void hideProgress();

        // Show dialog
        void showDialog();
    }

    interface Presenter extends BasePresenter<UsingCarContract.View2> {

        /**
         * Three submit variants: with no code, with a code, and with a code plus an extra string.
         */
        void submitLock(String bookingId, String carNum);

        void submitLockWithCode(String bookingId, String carNum, String code);

        void submitLockFull(String bookingId, String carNum, String code, String extra);

        /**
         * updateStatus takes an int type and a message string.
         */
        void updateStatus(int type, String message);

        /**
         * queryLockState takes no arguments.
         */
        void queryLockState();
    }

}
