/*
 * Declares file uploads: the presenter fetches a token as an RxJava stream and uploads a File, and
 * the view is told through onUploaded.
 */
package cn.com.welrafen.contract;

import io.reactivex.Flowable;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

import java.io.File;

public interface FileUploadContract {
    interface View2 extends BaseView {

        void onUploaded();
    }

    interface Presenter extends BasePresenter<View2> {
        /**
         * Returns a Flowable instead of calling back the view, so the caller has to subscribe to
         * receive the token string.
         */
        Flowable<String> requestToken(String name);

        void uploadFile(File file);
    }
}
