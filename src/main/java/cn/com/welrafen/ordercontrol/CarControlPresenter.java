/*
 * Sends car-control and parking-lock requests for the current rental and routes each reply to the
 * view. Each request method builds a String map of parameters and adds lat/lng from the user held
 * by SearchHistoryModel when one exists. It then runs the matching RetrofitHelper call through the
 * scheduler and result transformers and registers the subscription with addDisposable, so the base
 * presenter holds it. All callbacks write to the inherited view. Every callback path of the three
 * lock methods ends with view.showDialog(), whatever the result code. In updateStatus,
 * showCode(actionType) is called on failure and error, but on success only when the status is "0".
 */
package cn.com.welrafen.ordercontrol;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.UsingCarContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.order.UsingCarInfo;
import cn.com.welrafen.model.entity.parkingLock.CancelDownLockEntity;
import cn.com.welrafen.model.entity.parkingLock.DownLockEntity;
import cn.com.welrafen.model.entity.parkingLock.PreDownLockEntity;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.ControlCarJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.utils.beacon.BeaconScanner;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class CarControlPresenter extends BaseRxPresenter<UsingCarContract.View2> implements UsingCarContract.Presenter {

    private BeaconScanner dialogHelper;

    @Inject
    public CarControlPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void queryLockState() {
        addDisposable(retrofitHelper.getRentalOrder()
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<UsingCarInfo>() {

                    @Override
                    public void onSuccess(UsingCarInfo usingCarInfo) {
                        if (usingCarInfo != null) {
                            view.showUsingCar(usingCarInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        view.showToastText(msg);
                    }
                })
        );
    }

    @Override
    public void updateStatus(final int actionType, String vinCode) {
        // Builds the parameters for operateCar; actionType travels as its decimal string, so 3 is
        // sent as "3".
        Map<String, String> params = new HashMap<>();
        params.put("actionType", String.valueOf(actionType));
        params.put("vinCode", vinCode);
        // The serial number is the current epoch time in milliseconds, so two calls within the
        // same millisecond send the same value.
        long actionSerialNo = System.currentTimeMillis();
        params.put("actionSerialNo", actionSerialNo + "");
        UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        // With no stored user the lat and lng keys are simply left out of the request rather than
        // sent empty.
        if (null != userEntity) {
            params.put("lat", String.valueOf(userEntity.getLatitude()));
            params.put("lng", String.valueOf(userEntity.getLongitude()));
        }
        addDisposable(retrofitHelper.operateCar(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, "执行中...", true))
                .subscribeWith(new ResultSubscriber<ControlCarJsonResult>() {
                    @Override
                    public void onSuccess(ControlCarJsonResult result) {
                        // Only a status of exactly "0" reaches the view on success; "1", null or
                        // any other status produces no view call, so showCode is not called on
                        // that path.
                        if ("0".equals(result.getStatus())) {
                            view.showCode(actionType);
                            // Error code 370001 is routed to showMessage, and every other code,
                            // including 0, is shown as a toast with the same description.
                            switch (result.getErrorCode()) {
                                case 370001:
                                    view.showMessage(result.getErrorDesc());
                                    break;
                                default:
                                    view.showToastText(result.getErrorDesc());
                                    break;
                            }
                        }
                    }

                    // An ApiException is toasted and still passes actionType back through showCode.
                    @Override
                    public void onFailure(ApiException e) {
                        view.showToastText(e.getMessage());
                        view.showCode(actionType);
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        // Unlike the lock methods, errors here also report actionType back through
                        // showCode, so the view is told which action ended.
                        view.showToastText(msg);
                        view.showCode(actionType);
                    }
                })
        );
    }


    @Override
    public void submitLockFull(String orderId, String uuid, String major, String minor) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        final UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        if (userEntity != null) {
            params.put("lat", String.valueOf(userEntity.getLatitude()));
            params.put("lng", String.valueOf(userEntity.getLongitude()));
        }
        if (!TextUtils.isEmpty(uuid)) {
            // The beacon id is sent under the key "beanconMac", and that exact key is what goes on
            // the wire.
            params.put("beanconMac", uuid);
        }
        if (!TextUtils.isEmpty(major)) {
            params.put("major", major);
        }
        if (!TextUtils.isEmpty(minor)) {
            params.put("minor", minor);
        }
        addDisposable(retrofitHelper.preLockDown(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<PreDownLockEntity>() {
                    @Override
                    public void onSuccess(PreDownLockEntity preDownLockEntity) {
                        int resultCode;
                        // Integer.parseInt throws NumberFormatException for null as well as for
                        // text like "ok", so either case becomes -1. That value matches no case
                        // below, and only showDialog runs.
                        try {
                            resultCode = Integer.parseInt(preDownLockEntity.getResultCode());
                        } catch (NumberFormatException e) {
                            resultCode = -1;
                            e.printStackTrace();
                        }
                        // For example, a result code of "102" parses to 102, calls showPreDownLock
                        // with the whole entity, and then falls out to showDialog. Codes -100 and
                        // -101 both toast the server message.
                        switch (resultCode) {
                            case -100:
                                view.showToastText(preDownLockEntity.getResultMsg());
                                break;
                            case -101:
                                view.showToastText(preDownLockEntity.getResultMsg());
                                break;
                            case -102:
                                view.showLockFail();
                                break;
                            case 100:
                                view.showPreLockResult(preDownLockEntity);
                                break;
                            case 101:
                                view.showLockTimeout();
                                break;
                            case 102:
                                view.showPreDownLock(preDownLockEntity);
                                break;
                        }
                        // Runs after every branch, including unmatched codes, so the dialog is
                        // shown once per successful reply.
                        view.showDialog();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        view.showDialog();
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        view.showToastText(msg);
                        view.showDialog();
                    }
                })
        );
    }

    @Override
    public void submitLock(String orderId, String statId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("statId", statId);
        UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        if (null != userEntity) {
            params.put("lat", String.valueOf(userEntity.getLatitude()));
            params.put("lng", String.valueOf(userEntity.getLongitude()));
        }
        addDisposable(retrofitHelper.lockDown(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .compose(RxTransformers.showLoading(view, "执行中...", true))
                .subscribeWith(new ResultSubscriber<DownLockEntity>() {
                    @Override
                    public void onSuccess(DownLockEntity downLockEntity) {
                        int resultCode;
                        try {
                            resultCode = Integer.parseInt(downLockEntity.getResultCode());
                        } catch (NumberFormatException e) {
                            resultCode = -1;
                            e.printStackTrace();
                        }
                        // The three negative codes all toast the message. For 100, the message is
                        // toasted and the entity is passed to showDownLock. Case 100 is the last
                        // label, so control goes straight on to showDialog.
                        switch (resultCode) {
                            case -102:
                                view.showToastText(downLockEntity.getResultMsg());
                                break;
                            case -101:
                                view.showToastText(downLockEntity.getResultMsg());
                                break;
                            case -100:
                                view.showToastText(downLockEntity.getResultMsg());
                                break;
                            case 100:
                                view.showToastText(downLockEntity.getResultMsg());
                                view.showDownLock(downLockEntity);
                        }
                        view.showDialog();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        view.showDialog();
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        view.showToastText(msg);
                        view.showDialog();
                    }
                })
        );
    }

    @Override
    public void submitLockWithCode(String orderId, String eCode, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("statId", eCode);
        params.put("spaceId", code);
        UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        if (null != userEntity) {
            params.put("lat", String.valueOf(userEntity.getLatitude()));
            params.put("lng", String.valueOf(userEntity.getLongitude()));
        }
        addDisposable(retrofitHelper.cancelLockDown(params)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleResult())
                .subscribeWith(new ResultSubscriber<CancelDownLockEntity>() {
                    @Override
                    public void onSuccess(CancelDownLockEntity cancelDownLockEntity) {
                        int resultCode;
                        try {
                            resultCode = Integer.parseInt(cancelDownLockEntity.getResultCode());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            resultCode = -1;
                        }
                        // Every listed code toasts the server message, and only 100 also calls
                        // hideProgress. An unparseable code becomes -1 and skips straight to
                        // showDialog.
                        switch (resultCode) {
                            case -100:
                                view.showToastText(cancelDownLockEntity.getResultMsg());
                                break;
                            case -101:
                                view.showToastText(cancelDownLockEntity.getResultMsg());
                                break;
                            case -102:
                                view.showToastText(cancelDownLockEntity.getResultMsg());
                                break;
                            case -103:
                                view.showToastText(cancelDownLockEntity.getResultMsg());
                                break;
                            case 100:
                                view.showToastText(cancelDownLockEntity.getResultMsg());
                                view.hideProgress();
                                break;
                        }
                        view.showDialog();
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        view.showDialog();
                    }

                    @Override
                    public void onError(Throwable t, String msg) {
                        view.showToastText(msg);
                        view.showDialog();
                    }
                })
        );
    }
}
