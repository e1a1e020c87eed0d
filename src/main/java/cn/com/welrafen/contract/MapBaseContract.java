/*
 * Declares a base for map screens: a generic presenter that loads markers around a point and
 * refreshes, and a view that shows the user and a HomeMarker.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;

public interface MapBaseContract {
    /**
     * V is bounded by this View2, so sub-contracts such as MapDetailContract and RelayContract
     * bind their own extended views.
     */
    interface Presenter<V extends View2> extends BasePresenter<V> {
        void loadMarkers(double latitude, double longitude,
                         double maxDistance, boolean showStation);

        void refreshMap();
    }

    interface View2 extends BaseView {

        void showUser(LoginEntity loginInfo);

        void showMapMarker(HomeMarker homeMarkers);
    }
}
