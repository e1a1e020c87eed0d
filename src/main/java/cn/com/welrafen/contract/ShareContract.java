/*
 * Declares sharing: the presenter queries a share by book id, int type and another id, and the
 * view is told through showShareResult.
 */
package cn.com.welrafen.contract;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

public interface ShareContract {

    interface View2 extends BaseView {
        void showShareResult();
    }

    interface Presenter extends BasePresenter<View2> {
        /**
         * 分享
         */
        void queryShare(String bookId, int type, String Id);
    }
}
