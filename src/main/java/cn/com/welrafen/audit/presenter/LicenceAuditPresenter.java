/*
 * Submits a driving-licence audit in two steps: it uploads three photos together, then sends the
 * returned URLs with the form fields. submitVehicleInfo resolves the Uris to files, calls
 * uploadImages, and maps the result list by position in flatMap. The selfie, front and back URLs
 * then go to submitAudit. submitAudit builds the request map and returns the audit Flowable. The
 * view hears onSubmitted for each emitted value and showError on failure.
 */
package cn.com.welrafen.audit.presenter;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.common.fileprovider.FileProviderHelper;
import cn.com.welrafen.model.entity.FileUploadEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.rx.JsonArraySubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.contract.VehicleInfoContract;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public class LicenceAuditPresenter extends BaseRxPresenter<VehicleInfoContract.View2> implements VehicleInfoContract.Presenter {

    @Inject
    public LicenceAuditPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    /**
     * The text parameters are final because the anonymous Function below captures them. The Uri
     * parameters are read only before the upload starts.
     */
    @Override
    public void submitVehicleInfo(final String driverNumber, final String idcardAddress, final String issueDate, Uri licenceFrontPhotoUrl, Uri licenceBackPhotoUrl, final String name, final String licenseIssueAddress, final String permittedType, Uri selfPortraitPhotoUrl, final String validEndtime, final String validFor, final String validStarttime) {
        // 上传顺序：自拍照、驾照正面、驾照背面
        List<File> fileList = new ArrayList<>();
        // apply reads index 0 as the selfie, 1 as the front and 2 as the back. These adds must
        // keep that order, or the URLs sent under each key are swapped.
        fileList.add(FileProviderHelper.getFileFromUri(App.getInstance(), selfPortraitPhotoUrl));
        fileList.add(FileProviderHelper.getFileFromUri(App.getInstance(), licenceFrontPhotoUrl));
        fileList.add(FileProviderHelper.getFileFromUri(App.getInstance(), licenceBackPhotoUrl));
        addDisposable(retrofitHelper.uploadImages(fileList)
                .compose(RxTransformers.flowableSchedulers())
                .compose(RxTransformers.handleFlowableListResult())
                .compose(RxTransformers.flowableLoading(view, App.getInstance().getString(R.string.submiting)))
                .flatMap(new Function<List<FileUploadEntity>, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(List<FileUploadEntity> fileUploadEntities) throws Exception {
                        // These locals shadow the Uri parameters of the same names. Inside apply
                        // they hold the uploaded URLs instead.
                        String selfPortraitPhotoUrl = "";
                        String licenceFrontPhotoUrl = "";
                        String licenceBackPhotoUrl = "";
                        // The URLs are filled only when exactly three entries come back. For
                        // entries a, b and c, the selfie gets a.getPhotoBig(), the front gets b's
                        // and the back gets c's. For a null list or any other size, all three stay
                        // empty, and submitAudit still runs with them.
                        if (fileUploadEntities != null && fileUploadEntities.size() == 3) {
                            selfPortraitPhotoUrl = fileUploadEntities.get(0).getPhotoBig();
                            licenceFrontPhotoUrl = fileUploadEntities.get(1).getPhotoBig();
                            licenceBackPhotoUrl = fileUploadEntities.get(2).getPhotoBig();
                        }
                        // All twelve arguments are Strings in the same order as
                        // submitVehicleInfo's parameters, so a swapped position would compile
                        // unnoticed.
                        return submitAudit(driverNumber, idcardAddress, issueDate, licenceFrontPhotoUrl, licenceBackPhotoUrl, name, licenseIssueAddress, permittedType, selfPortraitPhotoUrl, validEndtime, validFor, validStarttime);
                    }
                })
                .subscribeWith(new JsonArraySubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        view.onSubmitted();
                    }

                    @Override
                    public void onError(Throwable t, String errorMsg) {
                        view.showError(errorMsg);
                    }
                }));
    }

    /**
     * driverNumber and the three URL keys are always put, even when empty or null. Every other
     * field is added only when it is non-null and non-empty. For example, name "" and
     * permittedType "B" give a map with driverNumber, licenceFrontUrl, licenceBackUrl,
     * selfPortraitUrl and permittedType, but no name key. The returned Flowable sends nothing
     * until subscribed.
     */
    Flowable<String> submitAudit(String driverNumber, String idcardAddress, String issueDate, String licenceFrontPhotoUrl, String licenceBackPhotoUrl, String name, String licenseIssueAddress, String permittedType, String selfPortraitPhotoUrl, String validEndtime, String validFor, String validStarttime) {
        Map<String, String> map = new HashMap<>();
        map.put("driverNumber", driverNumber);
        if (!TextUtils.isEmpty(idcardAddress)) {
            map.put("idcardAddress", idcardAddress);
        }
        if (!TextUtils.isEmpty(issueDate)) {
            map.put("issueDate", issueDate);
        }
        map.put("licenceFrontUrl", licenceFrontPhotoUrl);
        map.put("licenceBackUrl", licenceBackPhotoUrl);
        if (!TextUtils.isEmpty(licenseIssueAddress)) {
            map.put("licenseIssueAddress", licenseIssueAddress);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        if (!TextUtils.isEmpty(permittedType)) {
            map.put("permittedType", permittedType);
        }
        map.put("selfPortraitUrl", selfPortraitPhotoUrl);
        if (!TextUtils.isEmpty(validEndtime)) {
            map.put("validEndtime", validEndtime);
        }
        if (!TextUtils.isEmpty(validFor)) {
            map.put("validFor", validFor);
        }
        if (!TextUtils.isEmpty(validStarttime)) {
            map.put("validStarttime", validStarttime);
        }
        return retrofitHelper.audit(map)
                .compose(RxTransformers.flowableSchedulers())
                .compose(RxTransformers.handleFlowableResult());
    }
}
