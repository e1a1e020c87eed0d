/*
 * Sends a driving-licence image with API credentials as a multipart request and passes the parsed
 * result to the view. uploadLicense builds four request parts and hands them to
 * RetrofitHelper.drivingLicence. It shows a loading indicator with the checking string resource
 * and routes success to showLicenseResult. The error overload that carries a message shows that
 * message as a toast.
 */
package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.DrivingLicenseContract;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DrivingLicencePresenter extends BaseRxPresenter<DrivingLicenseContract.View2> implements DrivingLicenseContract.Presenter {

    @Inject
    public DrivingLicencePresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void uploadLicense(String apiKey, String apiSecret, File imageFile) {
        // 文本字段
        MultipartBody.Part keyMultipartBody = MultipartBody.Part.createFormData("api_key", apiKey);
        // Both credential parts are plain form fields whose value is the given string, named
        // api_key and api_secret.
        MultipartBody.Part secretMultipartBody = MultipartBody.Part.createFormData("api_secret", apiSecret);
        // 图片文件
        RequestBody formBody = RequestBody.create(MediaType.parse("application/octet-stream"), imageFile);
        // The local name of imageFile becomes the part's filename, and the file body goes under
        // the field name image_file.
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("image_file", imageFile.getName(), formBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "This is a description");
        // Arguments go in the order key, secret, description, image. Key and secret are both
        // Parts, so swapping them would still compile.
        addDisposable(retrofitHelper.drivingLicence(keyMultipartBody, secretMultipartBody, description, multipartBody)
                .compose(RxTransformers.rxSchedulers())
                .compose(RxTransformers.loading(view, App.getInstance().getString(R.string.checking)))
                .subscribeWith(new ResultSubscriber<FaceDrivingLicenceEntity>() {
                    @Override
                    public void onSuccess(FaceDrivingLicenceEntity entity) {
                        view.showLicenseResult(entity);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText((CharSequence) errorMsg);
                    }
                }));
    }
}
