/*
 * Declares image upload: the presenter uploads a File along with its Uri, and the view gets back a
 * url string with a Uri.
 */
package cn.com.welrafen.contract;

import android.net.Uri;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

import java.io.File;

public interface UploadImageContract2 {

    interface Presenter extends BasePresenter<View2> {

        /**
         * Takes the File and its Uri together; the view callback hands a Uri back with the url.
         */
        void uploadFile(File file,Uri uri);
    }

    interface View2 extends BaseView {
        void showUploadResult(String url, Uri uri);
    }

}
