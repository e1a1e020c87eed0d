/*
 * Declares a licence upload: the presenter sends a user id, a car number and an image File, and
 * the view receives a FaceDrivingLicenceEntity result.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;

import java.io.File;

public interface DrivingLicenseContract {

    interface View2 extends BaseView {
        void showLicenseResult(FaceDrivingLicenceEntity entity);
    }

    interface Presenter extends BasePresenter<View2> {

        void uploadLicense(String userId, String carNumber, File file);
    }
}
