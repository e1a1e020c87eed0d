/*
 * Shows one station on the home map: its name, address, distance, available car and parking counts
 * and a paged list of its cars, while its marker carries a selected icon. The station id comes
 * from the "station" extra, and getStation, the icon helpers, presenter loads and clicks all look
 * up the station by stationId. Tapping another station marker swaps the selection in place,
 * tapping a relay marker opens RelayDetailPage, and tapping the map pops the page. Presenter
 * callbacks fill the list and header and refresh the map markers as the camera moves.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.StationCarContract;
import cn.com.welrafen.station.StationCarPresenter;
import cn.com.welrafen.ui.adapter.CarListAdapter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomePagePresenter;
import cn.com.welrafen.ui.site.SiteDetailsActivity;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.bumptech.glide.Glide;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

/**
 * 站点信息页
 */
public class StationPage extends HomePagePresenter<StationCarPresenter>
        implements View.OnClickListener,
        StationCarContract.StationCarView,
        BaseListAdapter.ListActionListener,
        BaseRefreshView.OnLoadMoreListener,
        PullToRefreshLayout.OnRefreshListener {
    /**
     * Top frame whose measured height offsets the map centre.
     */
    private LinearLayout frameLayout;
    private LinearLayout detailsLayout;
    private TextView nameView;
    private TextView addressView;
    private TextView distanceView;
    private TextView carNumView;
    private TextView parkingNumView;

    /**
     * 0 until the first pre-draw measurement in show2; later shows reuse the cached value.
     */
    private int frameHeight;
    private PulltoRefreshRecyclerView recyclerView;
    private CarListAdapter adapter;

    /**
     * Compared by identity in onMarkerClick so that tapping the already selected marker does
     * nothing.
     */
    private Marker selectedMarker;
    /**
     * Key for every station lookup; set in create and changed only in onMarkerClick.
     */
    String stationId;

    public static final int REQUEST_SITE_DETAILS = 0x65;

    public StationPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_station_page;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public void create() {
        super.create();
        bindViews();
        setListeners();
        // getStation depends on stationId, so it is read from the extra before the marker lookup,
        // icon change and car load below.
        stationId = ((HomeMarker.Station) getIntent().getParcelableExtra("station")).getStatId();
        selectedMarker = homeState.findStationMarker(getStation().getStatId());
        refreshMarkerIcon();
        presenter.loadCars(getStation().getStatId());
    }

    @Override
    public void show2() {
        // A height of 0 means the frame has not been measured yet; the one-shot pre-draw listener
        // measures it, offsets the centre and moves the camera to the station.
        if (frameHeight == 0) {
            ViewTreeObserver observer = frameLayout.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    frameHeight = frameLayout.getMeasuredHeight();
                    setCenterWithOffset(frameHeight);
                    mapController.moveCameraTo(new LatLng(getStation().getLat(), getStation().getLng()));
                    return true;
                }
            });
        } else {
            setCenterWithOffset(frameHeight);
        }
        super.show2();
    }

    @Override
    public void hide() {
        super.hide();
        centerMap();
    }

    @Override
    public void destroy() {
        super.destroy();
        restoreMarkerIcon();
    }

    /**
     * Type 1 stations get the selected icon with the available car count, type 2 with the
     * available parking count, and any other type the location icon. Counts come from the marker's
     * own object; nothing happens when no marker exists for stationId.
     */
    private void refreshMarkerIcon() {
        Marker marker = homeState.findStationMarker(stationId);
        if (marker != null) {
            marker.setIcon(getStation().getType() == 1 ?
                    MarkerIcons.selectedStationMarker(activity, ((HomeMarker.Station) marker.getObject()).getAvailableCarNum()) :
                    getStation().getType() == 2 ?
                            MarkerIcons.selectedStationParkingMarker(activity, ((HomeMarker.Station) marker.getObject()).getAvailableParkingNum()) :
                            MarkerIcons.stationLocationMarker(activity));
        }
    }

    /**
     * Mirror of refreshMarkerIcon with the unselected icons; onMarkerClick calls it while
     * stationId still names the old station.
     */
    private void restoreMarkerIcon() {
        Marker marker = homeState.findStationMarker(stationId);
        marker.setIcon(
                getStation().getType() == 1 ?
                        MarkerIcons.stationMarker(activity, ((HomeMarker.Station) marker.getObject()).getAvailableCarNum()) :
                        getStation().getType() == 2 ?
                                MarkerIcons.stationParkingMarker(activity, ((HomeMarker.Station) marker.getObject()).getAvailableParkingNum()) :
                                MarkerIcons.stationLocationMarker(activity));
    }

    private void setListeners() {
        findView(R.id.iv_station_back).setOnClickListener(this);
        detailsLayout.setOnClickListener(this);
        adapter.setListActionListener(this);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    private void bindViews() {
        frameLayout = (LinearLayout) findView(R.id.ll_site_frame);
        detailsLayout = (LinearLayout) findView(R.id.ly_site_details);
        nameView = (TextView) findView(R.id.tv_site_name);
        addressView = (TextView) findView(R.id.tv_site_address);
        distanceView = (TextView) findView(R.id.tv_site_distance);
        carNumView = (TextView) findView(R.id.tv_station_site_car_num);
        parkingNumView = (TextView) findView(R.id.tv_station_site_parking_space_num);

        recyclerView = (PulltoRefreshRecyclerView) findView(R.id.home_station_recycleView);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.getRecyclerView().setHasFixedSize(true);
        recyclerView.setRefreshEnable(false);

        // Glide image loads pause while a finger drags the list and resume once it is idle; the
        // settling state leaves them as they are.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //  图片加载处理
                        Glide.with(activity).resumeRequests();
                        break;
                    // 用户手指滚动屏幕并且手指还在屏幕上
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //  图片加载处理
                        Glide.with(activity).pauseRequests();
                        break;
                }
            }
        });

        adapter = new CarListAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_station_back:
                pop();
                break;
            case R.id.ly_site_details:
                // The id is sent under "stationID"; the result returns through onActivityResult
                // with REQUEST_SITE_DETAILS.
                activity.startActivityForResult(new Intent(activity, SiteDetailsActivity.class).putExtra("stationID", stationId),REQUEST_SITE_DETAILS);
                break;
        }
    }

    @Override
    public void onMarkerClick(Marker marker) {
        // A new station restores the old icon, switches stationId and selectedMarker, highlights
        // the new marker, centres the camera and reloads the cars. A relay marker opens
        // RelayDetailPage with the "relayId" extra that its create reads.
        Object object = marker.getObject();
        if (object instanceof HomeMarker.Station) {
            if (marker == selectedMarker) return;
            restoreMarkerIcon();
            stationId = ((HomeMarker.Station) object).getStatId();
            selectedMarker = marker;
            refreshMarkerIcon();
            mapController.moveCameraTo(new LatLng(getStation().getLat(), getStation().getLng()));
            presenter.loadCars(stationId);
        }
        if (object instanceof HomeMarker.Relay) {
            Intent intent = new Intent();
            intent.putExtra("relayId", ((HomeMarker.Relay) object).getRelayApplyId());
            startPage(RelayDetailPage.class, intent);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        pop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result is handled, and resultCode is not checked; the returned intent is
        // passed unchanged to CarDetailsPage.
        if ( data != null){
            switch (requestCode){
                case REQUEST_SITE_DETAILS:
                    //更新页面
                    startPage(CarDetailsPage.class,data);
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadCars(stationId);
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore(stationId);
    }


    @Override
    public boolean canLoadMore() {
        // Paging continues only while the presenter reports more cars.
        return presenter.getHasMore();
    }

    @Override
    public void cancelLoadMore() {

    }

    @Override
    public void showStationCars(List<StationCarEntity> list, StationEntity station) {
        // Replaces the list and ends the refresh indicator. The header is filled only for a
        // non-null station, and the distance only when a last location exists, with longitude
        // passed before latitude for each point.
        adapter.setData(list);
        recyclerView.setRefreshing(false);
        if (station != null) {
            carNumView.setText(station.getAvailableCarNum() + "");
            parkingNumView.setText(station.getAvailableParkingNum() + "");
            nameView.setText(station.getName());
            addressView.setText(station.getAddress());
            AMapLocation location = activity.getLastLocation();
            if (location != null) {
                distanceView.setText(DecimalUtil.format(
                        MapUtils.calculateDistance(station.getLng(), station.getLat(), location.getLongitude(), location.getLatitude())));
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        super.onCameraChange(position);
        // Nearby data loads only while the camera target lies inside the service area, using the
        // screen distance and the target's coordinates.
        if (activity.isInServiceArea(position.target)) {
            presenter.loadNearbyCars(getScreenDistance(),position.target.latitude, position.target.longitude, false);
        }
    }

    @Override
    public void showMarker(HomeMarker marker){
        // Order status 3 sends the station list to the parking markers, any other status to the
        // car markers; relay markers are updated either way. refreshMarkerIcon then reapplies the
        // selected icon after the update.
        if (marker != null) {
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3){
                homeState.updateParkingMarkers(marker.getStationList());
            }else{
                homeState.updateCarMarkers(marker.getStationList());
            }

            homeState.updateRelayMarkers(marker.getRelayList());

            refreshMarkerIcon();
        }
    }


    @Override
    public void appendStationCars(List<StationCarEntity> list, StationEntity entity) {
        // Passes the list to setData as showStationCars does, then calls delayResetLoadMore
        // instead of setRefreshing.
        adapter.setData(list);
        recyclerView.delayResetLoadMore();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes the adapter's data; the item is sent as "carEntity" together with
        // the station object and stationId.
        Parcelable entity = (Parcelable) adapter.getData().get(position);
        startPage(CarDetailsPage.class, new Intent()
                .putExtra("carEntity", entity)
                .putExtra("station", getStation())
                .putExtra("stationID", stationId));
    }

    /**
     * Looks the marker up again on each call, so the result follows the current stationId and any
     * marker refresh.
     */
    public HomeMarker.Station getStation() {
        return (HomeMarker.Station) homeState.findStationMarker(stationId).getObject();
    }
}
