/*
 * Drives the vehicle-inspection screen through three requests. submitImages fetches the inspection
 * history, then on an io thread expands each resource's JSON-encoded URL list into ImageBean
 * objects grouped by image type, and shows the result on the main thread. showImages and
 * showImageDetails both turn a map of image types into a hand-built photoList JSON string and post
 * it; the second also sends the user's coordinates and uses a different endpoint. Both clear the
 * view's images when the response code is 0. Every request shows a loading indicator and is added
 * to the base presenter's disposables.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.log.Logger;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.ValidateCarContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.utils.PhoneUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

public class VehicleCheckPresenter extends BaseRxPresenter<ValidateCarContract.View2> implements ValidateCarContract.Presenter {

    @Inject
    public VehicleCheckPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    /*获取验车历史信息 并解析每张图片的地址*/
    @Override
    public void submitImages() {
        // The expansion runs in a flatMap after observeOn(io), so parsing every URL list stays off
        // the main thread; the later observeOn(mainThread) returns there before the view is
        // touched.
        addDisposable(retrofitHelper.validateTheCarImg()/*获取验车信息*/
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .observeOn(Schedulers.io())/*线程调度 当前线程为子线程*/
                .flatMap(new Function<ValiDateTheCarHistoryInfoResultJson, ObservableSource<ValiDateTheCarHistoryInfoResultJson>>() {
                    @Override
                    public ObservableSource<ValiDateTheCarHistoryInfoResultJson> apply(ValiDateTheCarHistoryInfoResultJson validateHistoryJson) throws Exception {
                        PhoneUtils.checkMainThread();
                          /*按验车图片类型分组*/
                        for (int i = 0; i < validateHistoryJson.getImageInfos().size(); i++) {
                             /*按图片类型循环*/
                            List<ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean> nativeImage = new ArrayList<>();
                            ValiDateTheCarHistoryInfoResultJson.ImageInfosBean imageInfosBean = validateHistoryJson.getImageInfos().get(i);
                             /*按同一类型下每张图片循环*/
                            for (int j = 0; j < imageInfosBean.getImageResourceIds().size(); j++) {
                                /*原有图片地址*/
                                ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageJsonBean imageResource = imageInfosBean.getImageResourceIds().get(j);
                                try {
                                    // Each resource's imgUrl is itself a JSON array string. For
                                    // example, ["u1","u2"] yields two ImageBean objects, both
                                    // tagged with that resource's verifyType.
                                    JSONArray jsonArray = new JSONArray(imageResource.getImgUrl());
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean imageBean = new ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean(imageResource.getVerifyType(), (String) jsonArray.get(k));
                                        nativeImage.add(imageBean);
                                    }

                                } catch (JSONException e) {
                                    // A malformed imgUrl drops only that resource's images,
                                    // because the constructor throws before any bean is added; the
                                    // loop continues with the next resource.
                                    e.printStackTrace();
                                }
                            }
                            imageInfosBean.setImageNativeList(nativeImage);
                        }

                        // Re-emits the same object, now changed in place, as a single-item
                        // Observable.
                        return Observable.just(validateHistoryJson);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.loading(view, "获取验车历史信息中", false))
                .subscribeWith(new ResultSubscriber<ValiDateTheCarHistoryInfoResultJson>() {
                    @Override
                    public void onSuccess(ValiDateTheCarHistoryInfoResultJson jsonResult) {
                        PhoneUtils.checkMainThread();
                        view.showValidateResult(jsonResult);
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText((CharSequence) errorMsg);
                    }
                }));
    }

    /*提交验车图片*/
    @Override
    public void showImages(Map<String, ValiDateTheCarHistoryInfoResultJson.ImageInfosBean> imageList) {
        // photoList is the only parameter. When no type has any image the map stays empty and the
        // request is sent without it.
        final Map<String, String> params = new HashMap<>();
        StringBuilder json = new StringBuilder();
        json.append("[");
        // Map keys are not used. Each value with a non-empty native list becomes one
        // {"imgLocation":..., "imgUrl":[...]} object, and values with null or empty lists are
        // skipped.
        for (Map.Entry<String, ValiDateTheCarHistoryInfoResultJson.ImageInfosBean> entry : imageList.entrySet()) {
            ValiDateTheCarHistoryInfoResultJson.ImageInfosBean imageInfosBean = entry.getValue();
            if (imageInfosBean.getImageNativeList() == null || imageInfosBean.getImageNativeList().size() == 0)
                continue;
            json.append("{");
            json.append("\"imgLocation\":" + "\"" + imageInfosBean.getImageLocation() + "\"");
            json.append(",");
            json.append("\"imgUrl\":[");
            for (int i = 0; i < imageInfosBean.getImageNativeList().size(); i++) {
                // Each URL is written with a trailing comma; the last comma is cut right after the
                // loop.
                json.append("\"" + imageInfosBean.getImageNativeList().get(i).getImageUrl() + "\",");
            }
            // The list was checked non-empty above, so the last character here is always a URL's
            // trailing comma.
            json.delete(json.toString().length() - 1, json.toString().length());
            json.append("]");
            json.append("},");
        }
        // With at least one object the buffer ends in "}," and that comma is cut; with none it is
        // still "[" and left as is. Example: location A with URLs x and y gives
        // [{"imgLocation":"A","imgUrl":["x","y"]}].
        if (!"[".equals(json.toString())) {
            json.delete(json.toString().length() - 1, json.toString().length());
        }
        json.append("]");

        // A length of 2 means the result is exactly "[]", so photoList is added only when at least
        // one object was written.
        if (json.toString().length() > 2) {
            params.put("photoList", json.toString());
        }

        Logger.log((Object) ("验车提交json数据:" + json.toString()));

        addDisposable(retrofitHelper.checkVehicle(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.loading(view, "正在取车中"))
                .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>() {
                    @Override
                    public void onSuccess(ResponseDescribedJsonResult jsonResult) {
                        // The server message is shown whatever the code; only code 0 clears the
                        // view's pending images.
                        view.showToastText((CharSequence) jsonResult.getResultMsg());
                        if (jsonResult.getResultCode() == 0) {/*提交成功*/
                            view.clearImages();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText((CharSequence) errorMsg);
                    }
                }));
    }

    /*附带当前位置提交验车图片*/
    @Override
    public void showImageDetails(Map<String, ValiDateTheCarHistoryInfoResultJson.ImageInfosBean> imageList) {

        // Coordinates come from the cached user in SearchHistoryModel and are turned into strings
        // by concatenation with an empty string.
        UserEntity user = SearchHistoryModel.getInstance().getUser();

        final Map<String, String> params = new HashMap<>();
        params.put("connectLat", "" + user.getLatitude());
        params.put("connectLng", "" + user.getLongitude());

        // Builds photoList by the same rules as showImages: skip empty types, trim trailing
        // commas, and omit the key when the array is empty.
        StringBuilder json = new StringBuilder();
        json.append("[");
        for (Map.Entry<String, ValiDateTheCarHistoryInfoResultJson.ImageInfosBean> entry : imageList.entrySet()) {
            ValiDateTheCarHistoryInfoResultJson.ImageInfosBean imageInfosBean = entry.getValue();
            if (imageInfosBean.getImageNativeList() == null || imageInfosBean.getImageNativeList().size() == 0) {
                continue;
            }
            json.append("{");
            json.append("\"imgLocation\":" + "\"" + imageInfosBean.getImageLocation() + "\"");
            json.append(",");
            json.append("\"imgUrl\":[");
            for (int i = 0; i < imageInfosBean.getImageNativeList().size(); i++) {
                json.append("\"" + imageInfosBean.getImageNativeList().get(i).getImageUrl() + "\",");
            }
            json.delete(json.toString().length() - 1, json.toString().length());
            json.append("]");
            json.append("},");
        }
        if (!"[".equals(json.toString())) {
            json.delete(json.toString().length() - 1, json.toString().length());
        }
        json.append("]");

        if (json.toString().length() > 2) {
            params.put("photoList", json.toString());
        }

        Logger.log((Object) ("验车提交json数据:" + json.toString()));

        // Response handling matches showImages, but the request goes to relayCheckVehicle and
        // carries the location fields as well.
        addDisposable(retrofitHelper.relayCheckVehicle(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.loading(view, "正在取车中"))
                .subscribeWith(new ResultSubscriber<ResponseDescribedJsonResult>() {
                    @Override
                    public void onSuccess(ResponseDescribedJsonResult jsonResult) {
                        view.showToastText((CharSequence) jsonResult.getResultMsg());
                        if (jsonResult.getResultCode() == 0) {/*提交成功*/
                            view.clearImages();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        view.showToastText((CharSequence) errorMsg);
                    }
                }));
    }
}
