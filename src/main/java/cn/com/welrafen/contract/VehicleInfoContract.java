/*
 * Declares vehicle info submission: the presenter sends the vehicle details and image Uris in one
 * call, and the view is told of success or given an error message.
 */
package cn.com.welrafen.contract;

import android.net.Uri;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface VehicleInfoContract {

    interface View2 extends BaseView {
        void onSubmitted();

        /**
         * 显示错误信息
         */
        void showError(String errorMsg);
    }

    interface Presenter extends BasePresenter<View2> {

        /**
         * Twelve parameters: three images are android Uris and the rest are strings, in the order
         * order id, user id, paper number, face image, back image, displacement, engine, car type,
         * licence image, auth, type, seats.
         */
        void submitVehicleInfo(String orderId, String userId, String paperNo, Uri vehicleFaceImgUri, Uri vehicleBackImgUri, String displacement, String engine, String carType,
                               Uri businessLicenseFace,String auth,String vType,String vSeat);

    }
}
