/*
 * Declares parking lock handling: the presenter loads by car number and refreshes, and the view
 * shows lock results, errors, messages, a title, an image, warnings and loading states.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface ParkingLockContract {
    interface View2 extends BaseView {
        void showLockResult(String s, String s1);

        void showUnlockResult(String s, String s1);

        void showError(String s);

        void showLoadingView();

        void showMessage(String msg);

        void showTitle(String s);

        void showImage(String image);

        void showWarning(String s);

        void hideLoading();

        void onComplete();
    }

    /**
     * Generic in V, so RelayApplyContract reuses this presenter with its own RelayDetailView.
     */
    interface Presenter<V extends ParkingLockContract.View2> extends BasePresenter<V> {
        void loadData(String carNum);

        void refresh();
    }
}
