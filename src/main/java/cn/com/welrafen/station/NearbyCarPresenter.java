/*
 * Serves a map screen with two independent requests. loadNearbyStations fetches map markers for a
 * radius around a point. searchStations resets paging and runs loadNearbyCars, which lists
 * available vehicles near the point. loadNearbyCars turns the distance and remaining-mileage
 * filter codes into request values, sends the current page index, and keeps an accumulated list of
 * cars on success. Only refreshed results reach the view. Both requests deliver on the main thread
 * and are tracked through addDisposable.
 */
package cn.com.welrafen.station;

import android.text.TextUtils;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.HomeMapContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.NearbyCarListJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NearbyCarPresenter extends BaseRxPresenter<HomeMapContract.CarPageView> implements HomeMapContract.Presenter {
    /**
     * Accumulated vehicles: cleared on a refreshed result and extended by every successful result.
     */
    private List<StationCarEntity> cars = new ArrayList<>();
    /**
     * Page number sent with each vehicle request. It is 0 until searchStations sets it to 1.
     */
    private int pageIndex;

    @Inject
    public NearbyCarPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void searchStations(double latitude, double longitude, String type, String range, String km,
                               int currentRange, String sortType) {
        // Has to come before the load, because loadNearbyCars reads pageIndex when it builds the
        // request.
        this.pageIndex = 1;
        loadNearbyCars(latitude, longitude, type, range, km, currentRange, sortType, true);
    }

    @Override
    public void loadNearbyStations(double zoom, double latitude, double longitude, boolean continueZoom) {
        // Every value is sent as a string, and the zoom argument travels as the radius.
        Map<String, String> params = new HashMap<>();
        params.put("radius", "" + zoom);
        params.put("lat", "" + latitude);
        params.put("lng", "" + longitude);
        params.put("expand",  "" + continueZoom);
        // the relay type depends on the user's current order status
        int userState = SearchHistoryModel.getInstance().getUser().getOrderStatus();
        // Order status 3 selects relayType "2"; any other status selects "1".
        if (userState == 3){
            params.put("relayType", "2");
        }else{
            params.put("relayType", "1");
        }

        addDisposable(retrofitHelper.getMapMarker(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .subscribeWith(new ResultSubscriber<HomeMarker>() {
                    @Override
                    public void onSuccess(HomeMarker data) {
                        // Marker data is passed straight to the view.
                        view.showMarker(data);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // On failure the view receives null instead of a marker set.
                        view.showMarker(null);
                    }
                }));
    }

    /**
     * Public, so a caller can load a further page with isRefresh false. The method never changes
     * pageIndex before sending, so the caller has to set it first.
     */
    public void loadNearbyCars(double latitude,
                                      double longitude,
                                      String type,
                                      String range,
                                      String km,
                                      int currentRange,
                                      String sortType,
                                      final boolean isRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("availableType", type);
        // A non-empty range code chooses the scope in metres: "0" gives 500, "1" gives 1000, "2"
        // gives 2000, and "3" or any other code gives 3000. An empty or null range falls back to
        // currentRange, so 1500 is sent as "1500".
        if (!TextUtils.isEmpty(range)) {
            String scope;
            if (range.equals("0")) {
                scope = "500";
            } else if (range.equals("1")) {
                scope = "1000";
            } else if (range.equals("2")) {
                scope = "2000";
            } else if (range.equals("3")) {
                scope = "3000";
            } else {
                scope = "3000";
            }
            params.put("scope", scope);
            params.put("unit", "m");
        } else {
            params.put("scope", "" + currentRange);
            params.put("unit", "m");
        }

        // An empty or null km sends -1. Otherwise "0" sends 120, "1" sends 80, and any other code
        // sends 50. maxRemainMileage is always sent as -1.
        params.put("minRemainMileage",TextUtils.isEmpty(km)?"-1":
                (km.equals("0")?"120":
                 km.equals("1")?"80":
                "50"));
        params.put("maxRemainMileage", "-1");
        // sortType and the availableType value are passed through as given.
        params.put("sortType", sortType);
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        params.put("pageIndex", "" + pageIndex);

        addDisposable(retrofitHelper.getNearbyVehicles(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .compose(RxTransformers.showLoading(null, "获取附近可用车辆", false))
                .subscribeWith(new ResultSubscriber<NearbyCarListJsonResult>() {
                    @Override
                    public void onSuccess(NearbyCarListJsonResult result) {
                        List<StationCarEntity> carInfo = result.getCarInfo();
                        // A refresh replaces the list and sets pageIndex back to 1; otherwise the
                        // batch is appended.
                        if (isRefresh) {
                            cars.clear();
                            pageIndex = 1;
                        }
                        cars.addAll(carInfo);
                        // Only refreshed results reach the view through showStations. An appended
                        // batch is kept in cars but not shown.
                        if (isRefresh){
                            view.showStations(carInfo);
                        }
                    }

                    // The empty body: a refused session asks for no new login from this list.
                    @Override
                    public void onApiException(ApiException e) {

                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Failures show a toast and leave pageIndex as it was.
                        view.showToastText(msg);
                    }
                }));
    }

}
