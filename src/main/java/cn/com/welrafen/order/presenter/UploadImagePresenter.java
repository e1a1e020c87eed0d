/*
 * Uploads one image file and hands the server's image URL back to the view together with the
 * caller's storeUri. The request runs through the shared scheduler, result-parsing and loading
 * transformers, and its disposable is registered with the base presenter.
 */
package cn.com.welrafen.order.presenter;

import android.net.Uri;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.model.entity.FileUploadEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.contract.UploadImageContract2;
import cn.com.welrafen.rx.JsonArraySubscriber;
import cn.com.welrafen.rx.RxTransformers;

import com.google.gson.Gson;

import java.io.File;

import javax.inject.Inject;

import org.json.JSONArray;

public class UploadImagePresenter extends BaseRxPresenter<UploadImageContract2.View2>
        implements UploadImageContract2.Presenter {

    @Inject
    public UploadImagePresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void uploadFile(File file, Uri storeUri) {
        // storeUri is never sent to the server; it is only passed back in showUploadResult so the
        // view can pair the returned URL with the local image.
        addDisposable(retrofitHelper.uploadImage(file)
                .compose(RxTransformers.applyFlowableSchedulers())
                .compose(RxTransformers.parseResult(JSONArray.class))
                .compose(RxTransformers.flowableLoading(view, "上传中...", false))
                .subscribeWith(new JsonArraySubscriber<JSONArray>() {
                    @Override
                    public void onSuccess(JSONArray jsonResult) {
                        try {
                            Gson gson = new Gson();
                            // Only element 0 is read. It must be a JSON string that Gson maps onto
                            // FileUploadEntity. An empty array or a non-string element throws here
                            // and ends in the catch below.
                            FileUploadEntity uploadFileEntity = gson.fromJson(jsonResult.getString(0), FileUploadEntity.class);
                            String uploadUrl = uploadFileEntity.getPhotoBig();
                            view.showUploadResult(uploadUrl, storeUri);
                            view.showToastText((CharSequence) "上传成功");
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Routes every parse error into the same failure toast as a network
                            // failure; the empty message is not used there.
                            onFailure(e, "");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText((CharSequence) "上传失败");
                    }
                }));
    }
}
