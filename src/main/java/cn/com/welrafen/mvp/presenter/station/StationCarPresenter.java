/*
 * Loads a station's details and pages through the cars at that station. queryStations is a single
 * request, while queryStationCars fetches the next page on each call and adds the cars to a list
 * until its size reaches the total the server reports. The allLoaded, loading and pageIndex fields
 * are shared across calls and are never reset, so each instance pages through a single station's
 * list.
 */
package cn.com.welrafen.mvp.presenter.station;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.StationListContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.StationCarListJsonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class StationCarPresenter extends BaseRxPresenter<StationListContract.View2> implements StationListContract.Presenter {
    /**
     * Set once the accumulated list reaches the server's car count; after that, queryStationCars
     * returns without making a request.
     */
    private boolean allLoaded = false;

    /**
     * Last page requested. It starts at 0, so the first request asks for page 1.
     */
    private int pageIndex = 0;

    /**
     * Every car received so far, used only to compare its size with the reported total.
     */
    private List<StationCarEntity> cars = new ArrayList<>();

    @Inject
    public StationCarPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    @Override
    public void queryStations(String statId) {
        Map<String, String> map = new HashMap<>();
        map.put("statId", statId);
        // handleJsonResult turns the reply into a StationEntity, and the 获取站点信息 progress dialog is
        // shown around the request.
        addDisposable(retrofitHelper.siteDetialsInfo(map)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleJsonResult())
                .compose(RxTransformers.withProgress(view, "获取站点信息", false))
                .subscribeWith(new ResultSubscriber<StationEntity>() {
                    @Override
                    public void onSuccess(StationEntity entity) {
                        view.showStationDetail(entity);
                    }

                    @Override
                    public void onError(Throwable throwable, String errorMessage) {
                        view.showToastText(errorMessage);
                    }
                }));
    }

    /**
     * Prevents overlapping page requests: it is set before a request starts and cleared in
     * onFinish.
     */
    private boolean loading = false;

    @Override
    public void queryStationCars(final String statId) {
        // Returns early when all cars are loaded, when the station id is null or empty, or when a
        // page is still in flight.
        if (allLoaded || TextUtils.isEmpty(statId) || loading) {
            return;
        }

        loading = true;
        // The page number is advanced before the request is sent: the first call sends pageIndex 1
        // and the second sends 2.
        pageIndex += 1;
        Map<String, String> map = new HashMap<>();
        map.put("statId", statId);
        map.put("pageIndex", pageIndex + "");

        addDisposable(retrofitHelper.siteCarList(map)
                .compose(RxTransformers.applySchedulers())
                .compose(RxTransformers.handleJsonResult())
                .subscribeWith(new ResultSubscriber<StationCarListJsonResult>() {
                    @Override
                    public void onSuccess(StationCarListJsonResult result) {
                        cars.addAll(result.getCarInfo().getCarInfos());
                        // Example: with a reported total of 25 and pages of 10, 10 and 5,
                        // allLoaded stays false at 10 and 20 and becomes true at 25 ≥ 25.
                        allLoaded = cars.size() >= result.getCarInfo().getCarNumber();
                        // Only the newly received page is passed to the view, not the accumulated
                        // list.
                        view.showStationCars(result.getCarInfo().getCarInfos());
                    }

                    @Override
                    public void onError(Throwable throwable, String errorMessage) {
                        view.showToastText(errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        // The loading flag is cleared after any error and on completion.
                        loading = false;
                    }
                }));
    }
}
