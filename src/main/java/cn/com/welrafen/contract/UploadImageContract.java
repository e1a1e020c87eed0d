/*
 * Pairs a presenter that returns a Flowable of strings for an upload given the old image name, and
 * shows a preview for a Uri, with a view told the resulting url and its Uri.
 */
package cn.com.welrafen.contract;

import android.net.Uri;

import cn.com.welrafen.base.BasePresenter;
import cn.com.welrafen.base.BaseView;

import io.reactivex.Flowable;

public interface UploadImageContract {

  interface UploadImageView extends BaseView {
    void onUploadSuccess(String url, Uri uri);
  }

  interface UploadImagePresenter extends BasePresenter<UploadImageView> {
    Flowable<String> uploadImage(String oldImgName);

    void showPreview(Uri uri);
  }
}
