/*
 * Lists parking stations within 3 km of a point page by page, and separately fetches map markers
 * around a point. loadStations(lat, lng) resets paging and loads page 1. loadStationsAround raises
 * the page and loads the next one unless loadedAll is set. Both go through loadStations(lat, lng,
 * refresh), whose success handler accumulates stations and compares their count with the server
 * total. A failed or refused load-more steps pageIndex back, so the same page is asked for again.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.base.BaseRxPresenter;
import cn.com.welrafen.contract.StationMapContract;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.rx.RxTransformers;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.model.json.NearbyParkStationJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class NearbyStationPresenter extends BaseRxPresenter<StationMapContract.View2>
        implements StationMapContract.Presenter {
    private List<StationEntity> stations = new ArrayList<>();
    /**
     * Page number sent with each list request. The public entry points set it, and a failed
     * load-more lowers it.
     */
    private int pageIndex;
    /**
     * True once the accumulated station count reaches the server total. It blocks
     * loadStationsAround until loadStations(lat, lng) clears it.
     */
    private boolean loadedAll;

    public boolean isLoadedAll() {
        return loadedAll;
    }

    @Inject
    public NearbyStationPresenter(RetrofitHelper retrofitHelper) {
        super(retrofitHelper);
    }

    @Override
    public void loadStations(double latitude, double longitude) {
        loadedAll = false;
        pageIndex = 1;
        loadStations(latitude, longitude, true);
    }

    @Override
    public void loadStationsInRange(double zoom, double latitude, double longitude,
                                    boolean continueZoom) {
        Map<String, String> params = new HashMap<>();
        // zoom is sent as the radius, and every value is sent as a string.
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
                        view.showMarker(data);
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // On failure the view receives null in place of a marker set.
                        view.showMarker(null);
                    }
                }));
    }

    @Override
    public void loadStationsAround(double latitude, double longitude) {
        if (!loadedAll) {
            pageIndex++;
            loadStations(latitude, longitude, false);
        }
    }

    /**
     * Reads pageIndex as it stands, so callers set or raise it first. The scope is fixed at 3 with
     * km as the unit.
     */
    public void loadStations(double latitude, double longitude, final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("latitude", "" + latitude);
        params.put("longitude", "" + longitude);
        params.put("pageIndex", "" + pageIndex);
        params.put("scope", "3");
        params.put("unit", "km");
        addDisposable(retrofitHelper.nearbyParkStationList(params)
                .compose(RxTransformers.ioThread())
                .compose(RxTransformers.mainThread())
                .subscribeWith(new ResultSubscriber<NearbyParkStationJsonResult>() {
                    @Override
                    public void onSuccess(NearbyParkStationJsonResult data) {
                        List<StationEntity> list = data.getList();
                        if (refresh) {
                            stations.clear();
                            pageIndex = 1;
                        }
                        stations.addAll(list);
                        // For example, with totalCount 25 and pages of 10, counts of 10 and 20
                        // keep loadedAll false and 25 sets it true. A total of 0 sets it true
                        // after the first page.
                        loadedAll = stations.size() < data.getTotalCount() ? false : true;

                        if (refresh){
                            view.showStations(list);
                        }else{
                            view.appendStations(list);
                        }
                    }

                    @Override
                    public void onApiException(ApiException e) {
                        // A refused result also rolls back a load-more page and shows the
                        // exception message.
                        if (!refresh) {
                            pageIndex--;
                        }
                        view.showToastText(e.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Same rollback for transport failures, so the next loadStationsAround
                        // retries the failed page.
                        if (!refresh) {
                            pageIndex--;
                        }
                        view.showToastText(msg);
                    }
                }));
    }


}
