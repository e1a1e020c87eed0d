/*
 * Uploads a hand-held licence photo and then submits the stored photo's address. uploadFile chains
 * two requests. uploadImage yields a JSON array, and flatMap parses its first element into a
 * FileUploadEntity. That entity's large-photo URL goes to requestToken, which posts it to
 * failMoreAudit. The view gets onUploaded for each string the second request emits and a toast on
 * any error.
 */
package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.model.entity.FileUploadEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.rx.JsonArraySubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.FileUploadContract;

import com.google.gson.Gson;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.reactivestreams.Publisher;

public class HoldLicencePresenter extends BaseRxPresenter<FileUploadContract.View2> implements FileUploadContract.Presenter {

    @Inject
    public HoldLicencePresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public Flowable<String> requestToken(String uploadLicence) {
        // requestToken only builds the Flowable. Nothing is sent until something subscribes, such
        // as the flatMap in uploadFile.
        Map<String, String> map = new HashMap<>();
        map.put("licenceHoldUrl", uploadLicence);
        return retrofitHelper.failMoreAudit(map)
                .compose(RxTransformers.flowableSchedulers())
                .compose(RxTransformers.handleFlowableResult());
    }

    @Override
    public void uploadFile(File file) {
        // 先上传图片，再提交图片地址
        addDisposable(retrofitHelper.uploadImage(file)
                .compose(RxTransformers.flowableSchedulers())
                .compose(RxTransformers.handleFlowableJsonResult(JSONArray.class))
                .compose(RxTransformers.flowableLoadingDialog(view, "正在提交", false))
                .flatMap(new Function<JSONArray, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(JSONArray jsonArray) throws Exception {
                        // Only the first array element is read. An empty array makes getString
                        // throw JSONException. RxJava routes exceptions thrown in this mapper to
                        // the subscriber's error path instead of crashing.
                        String json = jsonArray.getString(0);
                        FileUploadEntity uploadFileEntity = new Gson().fromJson(json, FileUploadEntity.class);
                        return requestToken(uploadFileEntity.getPhotoBig());
                    }
                })
                .subscribeWith(new JsonArraySubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        view.onUploaded();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showToastText((CharSequence) errorMsg);
                    }
                }));
    }
}
