/*
 * Declares face checks for a driving licence and an ID card: the presenter uploads an image File
 * for either, and the view gets the matching result entity.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.model.json.FaceIdCardEntity;

import java.io.File;

public interface FaceVerifyContract {

    interface View2 extends BaseView {
        void showLicenseResult(FaceDrivingLicenceEntity entity);
        void showIdCardResult(FaceIdCardEntity entity);
    }

    interface Presenter extends BasePresenter<View2> {

        void uploadLicenseFace(String userId, String side, File file);

        /**
         * The side argument comes last here, but second in uploadLicenseFace, so check the order
         * when switching between the two calls.
         */
        void uploadIdCardFace(String name, String idCardNo, File file, String side);

    }


}
