/*
 * Declares car validation: the presenter takes image maps to show or detail and submits them, and
 * the view shows the result and clears images.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;

import java.util.Map;

public interface ValidateCarContract {

    interface View2 extends BaseView {
        void showValidateResult(ValiDateTheCarHistoryInfoResultJson result);

        void clearImages();
    }

    interface Presenter extends BasePresenter<View2> {
        /**
         * Both show methods take maps from String keys to ImageInfosBean.
         */
        void showImages(Map<String, ValiDateTheCarHistoryInfoResultJson.ImageInfosBean> images);

        void showImageDetails(Map<String, ValiDateTheCarHistoryInfoResultJson.ImageInfosBean> details);

        /**
         * submitImages takes no arguments; results come back through showValidateResult.
         */
        void submitImages();
    }
}
