/*
 * Backs a station screen. loadStation fetches one station's details by id and shows them, and
 * rentCar asks to rent a car at that station. A rental result carrying order info goes to
 * showRentalResult. Otherwise the rental-auth code, id and message are handed to handleCheckResult
 * from RentalCheckPresenter. Both requests run behind a loading indicator, deliver on the main
 * thread and are tracked through addDisposable.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.contract.StationContract;
import cn.com.welrafen.user.RentalCheckPresenter;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.CarRentalSucessJsonResult;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class RentalPresenter extends RentalCheckPresenter<StationContract.StationView> implements StationContract.StationPresenter{

    @Inject
    public RentalPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadStation(String stationId) {
        Map<String, String> params = new HashMap<>();
        // The station id is sent under the statId key.
        params.put("statId", stationId);

        addDisposable(retrofitHelper.siteDetialsInfo(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .compose(RxTransformers.showLoading(view, "获取站点信息", false))
                .subscribeWith(new ResultSubscriber<StationEntity>() {
                    @Override
                    public void onSuccess(StationEntity data) {
                        view.showStation(data);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // The toast shows the throwable's own message, not the msg argument.
                        view.showToastText(t.getMessage());
                    }
                }));

    }

    @Override
    public void rentCar(String carId,String statId,String vin) {
        // The station id is sent as startStatId and the vin as vinCode.
        Map<String, String> params = new HashMap<>();
        params.put("carId", carId);
        params.put("startStatId", statId);
        params.put("vinCode", vin);

        addDisposable(retrofitHelper.carRental(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .compose(RxTransformers.showLoading(view, "正在租车中", false))
                .subscribeWith(new ResultSubscriber<CarRentalSucessJsonResult>() {
                    @Override
                    public void onSuccess(CarRentalSucessJsonResult data) {
                        // Order info decides the outcome: if present, the rental result is shown;
                        // if absent, the rental-auth data is passed to the check handling.
                        if (data.getOrderInfo() != null){
                            view.showRentalResult(data);
                        }else {
                            // Passes the rental-auth result code, its troId and its result
                            // message, in that order.
                            handleCheckResult(data.getRentalAuth().getResultCode(),
                                    data.getRentalAuth().getTroId(),
                                    data.getRentalAuth().getResultMsg());
                        }
                    }

                    // The empty body: a refused session asks for no new login from here.
                    @Override
                    public void onApiException(ApiException e) {

                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Transport failures show the message as a toast.
                        view.showToastText(msg);
                    }
                }));
    }
}
