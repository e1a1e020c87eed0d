/*
 * Uploads a chosen avatar image and then stores the uploaded photo address as the user's icon.
 * showPreview resolves the Uri to a File, uploads it, and parses the reply as a JSONArray. It then
 * flatMaps into uploadImage, which posts the address and re-emits it, so the view receives that
 * address together with the original Uri. Both steps are Flowable chains, and only the outer one
 * is registered with addDisposable.
 */
package cn.com.welrafen.mvp.presenter.avatar;

import android.net.Uri;

import cn.com.welrafen.App;
import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.contract.UploadImageContract;
import cn.com.welrafen.rx.JsonArraySubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.FileUploadEntity;
import cn.com.welrafen.model.http.RetrofitHelper;

import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.reactivestreams.Publisher;

public class AvatarPresenter extends BaseRxPresenter<UploadImageContract.UploadImageView> implements UploadImageContract.UploadImagePresenter {

    @Inject
    public AvatarPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void showPreview(final Uri uri) {
        // If the Uri cannot be resolved to an existing file, nothing is sent and the view gets no
        // callback.
        File file = FileProviderHelper.getFile(App.getInstance(), uri);

        if (file != null && file.exists()) {
            addDisposable(retrofitHelper.uploadImage(file)
                    .compose(RxTransformers.applyFlowableSchedulers())
                    .compose(RxTransformers.parseJson(JSONArray.class))
                    .compose(RxTransformers.withFlowableProgress(view, "上传中", false))
                    .flatMap(new Function<JSONArray, Publisher<String>>() {
                        @Override
                        public Publisher<String> apply(JSONArray jsonArray) throws Exception {
                            // Only the first array element is read: Gson parses its string into a
                            // FileUploadEntity, and its photoBig value becomes the icon address.
                            // An empty array makes getString(0) throw, which ends in onError.
                            String photo = new Gson().fromJson(jsonArray.getString(0), FileUploadEntity.class).getPhotoBig();
                            return AvatarPresenter.this.uploadImage(photo);
                        }
                    })
                    .subscribeWith(new JsonArraySubscriber<String>() {
                        @Override
                        public void onSuccess(String photo) {
                            view.onUploadSuccess(photo, uri);
                            view.showToastText("修改头像成功");
                        }

                        @Override
                        public void onComplete() {
                            // The progress dialog is dismissed here on completion, while onError
                            // only shows the message.
                            view.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable throwable, String errorMessage) {
                            view.showToastText(errorMessage);
                        }
                    }));
        }
    }

    @Override
    public Flowable<String> uploadImage(final String userImgUrl) {
        // The request body is a single-entry map under the key userImgUrl.
        Map<String, String> map = new HashMap<>();
        map.put("userImgUrl", userImgUrl);
        return retrofitHelper.updateUserIconWithFlowable(map)
                .compose(RxTransformers.applyFlowableSchedulers())
                .compose(RxTransformers.applyFlowableResult())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        return userImgUrl;
                    }
                });
    }
}
