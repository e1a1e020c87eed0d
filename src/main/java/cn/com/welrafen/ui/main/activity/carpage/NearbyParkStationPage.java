/*
 * Shows stations near a searched location on the map, with a draggable bottom sheet listing them.
 * applySearchResult reads the target coordinates from an Intent, places a location marker,
 * recentres the camera and asks the presenter to load stations. The presenter answers through
 * showStations, appendStations and showMarker. The sheet's states (3 half open, 4 full screen, 5
 * collapsed) drive the map centre offset, full-screen styling and selection resets. List taps and
 * map markers share selectedStation, so the matching marker can be highlighted. create must bind
 * views before setListeners and initBottomSheet, since both use the bound views.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.contract.StationMapContract;
import cn.com.welrafen.log.Logger;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.station.NearbyStationPresenter;
import cn.com.welrafen.ui.adapter.NearbyParkStationAdapter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomePagePresenter;
import cn.com.welrafen.ui.search.SearchActivity;
import cn.com.welrafen.ui.site.SiteDetailsActivity;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.ui.widget.CustomBottomSheetBehavior;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近车位界面(两种站点＋点对点)
 */

public class NearbyParkStationPage extends HomePagePresenter<NearbyStationPresenter> implements View.OnClickListener, StationMapContract.View2, BaseListAdapter.ListActionListener, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {
    private RelativeLayout backLayout;
    private ImageView startLocationImage;
    private TextView searchText;
    private ImageView clearImage;
    private LinearLayout defaultLayout;
    private PulltoRefreshRecyclerView refreshRecyclerView;
    private RelativeLayout fullScreenBackLayout;
    private TextView emptyHintText;
    private LinearLayout bottomSheetLayout;
    private LinearLayout titleLayout;
    private CustomBottomSheetBehavior bottomSheetBehavior;
    private LinearLayout normalLayout;

    private NearbyParkStationAdapter stationAdapter;
    private String address;
    private double latitude;//纬度
    private double longitude;//经度(即目标位置经纬度)
    private StationEntity selectedStation;
    /**
     * Starts at 3, the half-open state set in initBottomSheet; the sheet callback compares each
     * new state with it, so the selection is reset only on a real change into state 3 or 4.
     */
    private int sheetState = 3;//半屏展开状态
    private Marker locationMarker;//目标位置标记
    /**
     * Gap in pixels (10dp) kept between the bottom of the location button and the top of the
     * sheet; set in initBottomSheet and used by updateLocationButtonMargin.
     */
    private int markerOffset;
    private int markerHeight;
    /**
     * Reset to false when a new search result arrives (request code 100). It becomes true once
     * fitCameraToStations finishes or skips its fit, and showMarker uses it to drop in-range
     * stations from out-of-scope responses.
     */
    private boolean cameraFitted;//地图自适应缩放完成

    public NearbyParkStationPage(HomeActivity activity) {
        super(activity);
    }

    @Override protected void initViews() {
        // Runs the dependency injector for this page, which sets the presenter that the load calls
        // below depend on.
        createComponent().inject(this);
    }

    @Override public int getLayoutId() {
        return R.layout.home_nearby_park_station_page;
    }

    @Override public void create() {
        super.create();
        bindViews();
        setListeners();
        initBottomSheet();
        // Reads the search target from the launching Intent; it runs last because it uses the
        // adapter, searchText and the sheet state set up above.
        applySearchResult(getIntent());
    }

    private void bindViews() {
        normalLayout = (LinearLayout) findView(R.id.ly_park_station_page_normal);

        fullScreenBackLayout = (RelativeLayout) findView(R.id.ly_park_station_page_back_full_screen);
        backLayout = (RelativeLayout) findView(R.id.ly_park_station_page_back);
        startLocationImage = (ImageView) findView(R.id.img_park_station_page_start_location);

        searchText = (TextView) findView(R.id.tv_park_station_page_search);
        clearImage = (ImageView) findView(R.id.img_park_station_page_clear);
        defaultLayout = (LinearLayout) findView(R.id.ly_park_station_page_default);
        refreshRecyclerView = (PulltoRefreshRecyclerView) findView(R.id.lv_park_station_page);

        titleLayout = (LinearLayout) findView(R.id.park_station_two_title_layout);
        bottomSheetLayout = (LinearLayout) findView(R.id.park_station_page_design_bottom_sheet);
        bottomSheetBehavior = CustomBottomSheetBehavior.from(bottomSheetLayout);

        refreshRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        refreshRecyclerView.getRecyclerView().setHasFixedSize(true);
        // Pull-down refresh is turned off, so the list grows only through the load-more callbacks.
        refreshRecyclerView.setRefreshEnable(false);
        stationAdapter = new NearbyParkStationAdapter(activity);
        refreshRecyclerView.setAdapter(stationAdapter);

        // The hint text view is kept so the sheet callback can change its top padding per state
        // (0, 64dp or 162dp).
        View emptyHintView = refreshRecyclerView.setEmptyLayout(R.layout.nearby_car_list_empty_hint);
        emptyHintText = (TextView) emptyHintView.findViewById(R.id.tv_list_view_empty_hint);

        refreshRecyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide is paused while the list is dragged and resumed when it goes idle, so row
                // images load only once scrolling stops; the settling state leaves it unchanged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(activity).resumeRequests();//恢复图片加载
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(activity).pauseRequests();//停止图片加载
                        break;
                }
            }
        });
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        searchText.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        fullScreenBackLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        startLocationImage.setOnClickListener(this);
        // The page is the adapter's action listener, so row taps arrive in onItemClick.
        stationAdapter.setActionListener(this);
        refreshRecyclerView.setOnLoadMoreListener(this);
    }

    private void initBottomSheet() {
        bottomSheetBehavior.setBottomSheetCallback(new CustomBottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case 2://释放时的状态
                        Logger.debug("bottomsheet释放时的状态");
                        break;
                    // Collapsed: makes the header opaque again, removes the hint padding, drops
                    // full-screen styling and recentres the map via updateBottomSheetOffset.
                    case 5://折叠关闭状态
                        Logger.debug("bottomsheet折叠关闭状态");
                        defaultLayout.setAlpha(1F);
                        emptyHintText.setPadding(0, 0, 0, 0);
                        setFullScreen(false);
                        updateBottomSheetOffset();
                        sheetState = newState;
                        break;

                    case 3://半屏展开状态
                        defaultLayout.setAlpha(1F);
                        Logger.debug("bottomsheet半屏展开状态");
                        emptyHintText.setPadding(0, DensityUtils.dpToPx(activity, 64), 0, 0);
                        setFullScreen(false);
                        updateBottomSheetOffset();
                        // Resets only when coming from another state, so a repeated report of
                        // state 3 does not clear a selection the user just made.
                        if (sheetState != newState) {//切换状态时才重置
                            resetSelection();
                        }
                        sheetState = newState;
                        break;
                    // Full screen clears the selection because setFullScreen switches the adapter
                    // to select mode; the map centre offset is not updated here.
                    case 4://全屏展开状态
                        Logger.debug("bottomsheet全屏展开状态");
                        emptyHintText.setPadding(0, DensityUtils.dpToPx(activity, 162), 0, 0);
                        setFullScreen(true);
                        if (sheetState != newState) {
                            resetSelection();
                        }
                        sheetState = newState;
                        break;
                }
            }

            @Override public void onSlide(@NonNull View view, float slideOffset) {
                Logger.debug("twoTitleLayout:" + titleLayout.getHeight() + "\tbottomSheet:" + view.getTop() + "\tslideOffset:" + slideOffset);
                // Called on every slide step, so the location button follows the sheet's top edge.
                updateLocationButtonMargin(view.getTop());
                if (view.getTop() < titleLayout.getHeight()) {//高度到达标题高度时才改变透明度
                    titleLayout.setVisibility(View.VISIBLE);
                    // The title fades in as the sheet top rises above the title height: with a 100
                    // px title and the top at 25 px, alpha is 1 - 25/100 = 0.75, and at 0 px it is
                    // fully opaque.
                    float f = 1 - (float) view.getTop() / titleLayout.getHeight();
                    titleLayout.setAlpha(f);
                } else {
                    titleLayout.setVisibility(View.INVISIBLE);
                }
                if (view.getTop() < defaultLayout.getHeight() * 2) {
                    // Alpha is the sheet top divided by the header height: with a 60 px header and
                    // the top at 30 px, alpha is 0.5, reaching 0 at the screen top.
                    float f = (float) view.getTop() / defaultLayout.getHeight();
                    defaultLayout.setAlpha(f);
                }
            }
        });

        //使BottomSheetBehavior半屏打开时标题栏顶在屏幕顶部
        View childView = LayoutInflater.from(activity).inflate(R.layout.item_nearby_park_station_list, null);
        // UNSPECIFIED specs of size 0 let each view report its natural size before layout has run,
        // so the measured heights below can be read here.
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);    //不需定义精确的尺寸，即暂时获取不到最终尺寸时的一种状态
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        titleLayout.measure(childWidthSpec, childHeightSpec);
        defaultLayout.measure(childWidthSpec, childHeightSpec);
        normalLayout.measure(childWidthSpec, childHeightSpec);
        startLocationImage.measure(childWidthSpec, childHeightSpec);
        childView.measure(childWidthSpec, childHeightSpec);
        // The measured header height is only the fallback, used when the theme does not resolve
        // actionBarSize.
        int titleLayoutHeight = defaultLayout.getMeasuredHeight();
        //获取actionbarSize
        int actionbarSize = titleLayoutHeight;
        TypedValue typedValue = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            // Converts the theme's complex dimension to pixels for the current display metrics.
            actionbarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, activity.getResources().getDisplayMetrics());
        }
        //设置半屏状态距顶部位置
        bottomSheetBehavior.setFitToContentsOffset(actionbarSize + DensityUtils.dpToPx(activity, 1));

        // The cast applies to the difference before integer division, e.g. (1920 - 320) / 2 gives
        // a peek height of 800.
        int dis = (int) (Constants.screenHeight - normalLayout.getMeasuredHeight()) / 2;
        bottomSheetBehavior.setPeekHeight(dis);
        //设置初始状态为半屏打开
        bottomSheetBehavior.setState(3);
        markerOffset = DensityUtils.dpToPx(activity, 10);
        // Read from the measure pass above, because the button has not been laid out yet.
        markerHeight = startLocationImage.getMeasuredHeight();

        // Places the button once, before any slide event arrives.
        updateLocationButtonMargin(bottomSheetBehavior.getPeekHeight());
        startLocationImage.setVisibility(View.VISIBLE);
    }

    /**
     * 随着bottomsheet滑动更新定位按钮位置
     *
     * @param mapCenterTop bottomsheet顶部距屏幕顶部距离
     */
    public void updateLocationButtonMargin(int mapCenterTop) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) startLocationImage.getLayoutParams();
        // With the sheet top at 800 px, a 30 px gap and a 120 px button, topMargin is 650, so the
        // button's bottom sits 30 px above the sheet.
        int topOffset = mapCenterTop - markerOffset - markerHeight;
        params.topMargin = topOffset;//将控件置于bottomsheet上方
        startLocationImage.setLayoutParams(params);
    }

    @Override protected void restoreMapState() {
        // Recomputes the centre offset from the current sheet state before the base class restores
        // the map.
        updateBottomSheetOffset();
        super.restoreMapState();
    }

    @Override public void show2() {
        super.show2();
        if (locationMarker != null) {
            locationMarker.setVisible(true);
        }
    }

    @Override public void destroy() {
        super.destroy();
        // Removes the search marker from the shared map state; when the user's relay status is 2,
        // relay markers are shown again.
        homeState.removeMarker(locationMarker);
        if (SearchHistoryModel.getInstance().getUser().getRelayStatus() == 2) {
            homeState.showRelayMarkers();
            homeState.notifyCallbackShown();

        }
    }

    private void highlightMarker() {
        Marker selectedMarker = getSelectedMarker();
        if (selectedMarker != null) {
            HomeMarker.Station station = (HomeMarker.Station) selectedMarker.getObject();
            // The icon depends on the station type: type 1 shows the available car count, type 2
            // the available parking count, and any other type gets the plain car marker. setToTop
            // draws it above markers that overlap it.
            selectedMarker.setIcon(station.getType() == 1 ? MarkerIcons.selectedStationMarker(activity, station.getAvailableCarNum()) : station.getType() == 2 ? MarkerIcons.selectedStationParkingMarker(activity, station.getAvailableParkingNum()) : MarkerIcons.carMarker(activity));
            selectedMarker.setToTop();
        }
    }

    private void resetMarkerIcon() {
        Marker selectedMarker = getSelectedMarker();
        if (selectedMarker != null) {
            HomeMarker.Station station = (HomeMarker.Station) selectedMarker.getObject();
            // Same type rule as highlightMarker, using the unselected icons.
            selectedMarker.setIcon(station.getType() == 1 ? MarkerIcons.stationMarker(activity, station.getAvailableCarNum()) : station.getType() == 2 ? MarkerIcons.stationParkingMarker(activity, station.getAvailableParkingNum()) : MarkerIcons.carMarker(activity));
        }
    }

    @Override public void hide() {
        super.hide();
        resetMarkerIcon();
        resetSelection();
        // The search marker is hidden here and shown again in show2.
        if (locationMarker != null) {
            locationMarker.setVisible(false);
        }
    }

    @Override public void onMarkerClick(Marker marker) {
        Object org = marker.getObject();
        // Relay markers open the relay detail page with their apply id, and station markers open
        // the station page with the station object; other marker objects are ignored.
        if (org instanceof HomeMarker.Relay) {
            HomeMarker.Relay relay = (HomeMarker.Relay) org;
            Intent intent = new Intent();
            intent.putExtra("relayId", relay.getRelayApplyId());
            startPage(RelayDetailPage.class, intent);
        } else if (org instanceof HomeMarker.Station) {
            HomeMarker.Station station = (HomeMarker.Station) org;
            Intent intent = new Intent();
            intent.putExtra("station", station);
            startPage(StationPage.class, intent);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_park_station_page_back_full_screen:
            case R.id.ly_park_station_page_back:
                pop();
                break;
            case R.id.tv_park_station_page_search:
            case R.id.img_park_station_page_clear:
                // Both the search text and the clear icon open search with the current text
                // trimmed; request code 100 comes back through onActivityResult.
                activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("address", searchText.getText().toString().trim()), 100);
                break;
            case R.id.ly_park_station_page_default:
                // A tap on the header moves the sheet up one level, from half to full screen or
                // from collapsed to half; in full screen it does nothing.
                if (bottomSheetBehavior.getState() == 3) {//半屏展开时切换为全屏
                    bottomSheetBehavior.setState(4);
                } else if (bottomSheetBehavior.getState() == 5) {//折叠关闭时切换为半屏
                    bottomSheetBehavior.setState(3);
                }
                break;
            case R.id.img_park_station_page_start_location:
                moveToMyLocation();
                break;
        }
    }

    private Marker getSelectedMarker() {
        // Null when no station is selected; otherwise the marker is looked up by station id in the
        // shared map state.
        return selectedStation == null ? null : homeState.findStationMarker(selectedStation.getStatId());
    }

    public void applySearchResult(Intent intent) {
        address = intent.getStringExtra("address");
        // Missing coordinates default to 0.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        stationAdapter.setLongitude(latitude);
        stationAdapter.setLatitude(longitude);

        final LatLng target = new LatLng(latitude, longitude);
        // Only one search marker is kept: the previous one is removed before the new one is added.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        locationMarker = mapController.addMarker(new MarkerOptions().position(target).icon(MarkerIcons.searchLocationMarker(activity)));
        updateBottomSheetOffset();

        // The camera move is posted 100 ms later through the search text's message queue, after
        // updateBottomSheetOffset has set the centre offset.
        searchText.postDelayed(new Runnable() {
            @Override public void run() {
                mapController.moveCameraTo(target);
            }
        }, 100);
        // An empty or missing address keeps the text already shown.
        if (!TextUtils.isEmpty(address)) {
            searchText.setText(address);
        }
        // Loads the first page; the results arrive in showStations.
        presenter.loadStations(latitude, longitude);

    }

    public void updateBottomSheetOffset() {
        int bottom = 0;
        // Half open offsets the centre by the peek height and collapsed by the fit-to-contents
        // offset; full screen and any other state use 0.
        switch (bottomSheetBehavior.getState()) {
            case 3://半屏展开状态
                bottom = bottomSheetBehavior.getPeekHeight();
                break;
            case 5://折叠关闭状态
                bottom = bottomSheetBehavior.getFitToContentsOffset();
                break;
        }
        Logger.debug("bottom:" + bottom);
        setCenterWithOffset(bottom);
    }

    @Override public void onItemClick(View v, int pos) {
        StationEntity entity = stationAdapter.getData().get(pos);
        // A tap on an unselected row outside select mode selects it, highlights its marker and
        // moves the camera there. A tap on the selected row, or any tap in select mode, opens site
        // details with request code 101.
        if (!entity.isSelect() && !stationAdapter.isSelectMode()) {
            for (int i = 0; i < stationAdapter.getData().size(); i++) {
                if (i == pos) {
                    stationAdapter.getData().get(pos).setSelect(true);
                } else {
                    stationAdapter.getData().get(i).setSelect(false);
                }
            }
            // The old marker's icon must be reset while selectedStation still points to it;
            // otherwise that marker would stay highlighted.
            resetMarkerIcon();
            selectedStation = entity;
            highlightMarker();
            stationAdapter.notifyDataSetChanged();
            LatLng latLng = new LatLng(entity.getLat(), entity.getLng());
            mapController.moveCameraTo(latLng);
        } else {
            activity.startActivityForResult(new Intent(activity, SiteDetailsActivity.class).putExtra("stationID", stationAdapter.getData().get(pos).getStatId()), 101);
        }
    }

    private void resetSelection() {
        for (int i = 0; i < stationAdapter.getData().size(); i++) {
            stationAdapter.getData().get(i).setSelect(false);
        }
        stationAdapter.notifyDataSetChanged();
        // Must come before selectedStation is cleared, since resetMarkerIcon finds the marker
        // through it.
        resetMarkerIcon();
        selectedStation = null;
    }

    @Override public void onRefresh() {
        presenter.loadStations(latitude, longitude);
    }

    @Override public void onLoadMore() {
        presenter.loadStationsAround(latitude, longitude);
    }

    @Override public boolean canLoadMore() {
        // With no presenter, load-more is refused.
        return presenter != null ? !presenter.isLoadedAll() : false;
    }

    @Override public void cancelLoadMore() {

    }

    @Override public void showStations(List<StationEntity> list) {
        stationAdapter.setData(list);
        refreshRecyclerView.setRefreshing(false);
    }

    @Override public void appendStations(List<StationEntity> list) {
        stationAdapter.appendData(list);
        // Resets the list's load-more state after the new page is appended.
        refreshRecyclerView.delayResetLoadMore();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns without data are ignored. Request 101 forwards the chosen car and station id
        // from site details to the car details page.
        if (data != null) {
            if (101 == requestCode) {//驾驶该车
                StationCarEntity entity = data.getParcelableExtra("carEntity");
                startPage(CarDetailsPage.class, new Intent().putExtra("carEntity", entity).putExtra("stationID", data.getStringExtra("stationID")));
            } else if (requestCode == 100) {
                //选中地址位置
                stationAdapter.getData().clear();
                stationAdapter.notifyDataSetChanged();
                cameraFitted = false;
                applySearchResult(data);
            }
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        // Full screen drops the card margins, padding and background and clears row selections;
        // other states restore 2dp side margins and the shadow background.
        if (isFullScreen) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheetLayout.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            bottomSheetLayout.setLayoutParams(params);
            bottomSheetLayout.setPadding(0, 0, 0, 0);
            bottomSheetLayout.setBackground(null);
            for (int i = 0; i < stationAdapter.getData().size(); i++) {
                stationAdapter.getData().get(i).setSelect(false);//恢复最原始的布局
            }
        } else {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheetLayout.getLayoutParams();
            params.leftMargin = DensityUtils.dpToPx(activity, 2);
            params.rightMargin = DensityUtils.dpToPx(activity, 2);
            bottomSheetLayout.setLayoutParams(params);
            bottomSheetLayout.setBackgroundResource(R.drawable.white_shadow_bg);
        }
        // Select mode follows full screen, which makes onItemClick open details directly.
        stationAdapter.setSelectMode(isFullScreen);
        stationAdapter.notifyDataSetChanged();
    }

    @Override public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
        // Reloads stations for the visible radius only when the camera centre lies inside the
        // service area.
        if (activity.isInServiceArea(cameraPosition.target)) {
            this.presenter.loadStationsInRange(getScreenDistance(), cameraPosition.target.latitude, cameraPosition.target.longitude, true);
        }
    }

    @Override public void showMarker(HomeMarker homeMarker) {
        if (homeMarker != null) {
            List<HomeMarker.Station> list = homeMarker.getStationList();
            // Fits first; on the first out-of-scope response cameraFitted is set only when the
            // animation finishes, so that response's stations are kept.
            fitCameraToStations(homeMarker);
            if (cameraFitted && homeMarker.isOutScope()) {//若边界外已经有marker，则不显示缩放范围内的站点
                list.clear();
            }
            homeState.updateCarMarkers(list);
            homeState.updateRelayMarkers(homeMarker.getRelayList());
            if (selectedStation != null) {
                // Reapplies the selected icon after the station markers have been updated.
                highlightMarker();
            }
        }
    }

    private void fitCameraToStations(HomeMarker homeMarker) {
        if (!cameraFitted) {
            if (homeMarker != null) {
                List<HomeMarker.Station> list = homeMarker.getStationList();
                // Runs only for an out-of-scope, non-empty response: the camera frames the search
                // point, the first station and that station's mirror image.
                if (homeMarker.isOutScope() && list.size() > 0) {//需要边界缩放显示
                    HomeMarker.Station station = list.get(0);
                    double lat1 = station.getLat();
                    double lng1 = station.getLng();
                    double lat2 = latitude;
                    double lng2 = longitude;//边界缩放以找车位置为中心
                    LatLng a = new LatLng(lat1, lng1);
                    // The station is mirrored through the search point: a search at (30.0, 120.0)
                    // and a station at (30.2, 120.1) give (29.8, 119.9), which keeps the search
                    // point at the centre of the bounds.
                    double lng3 = lng2 - lng1 + lng2;
                    double lat3 = lat2 - lat1 + lat2;//站点关于找车位置的对称点
                    LatLng c = new LatLng(lat3, lng3);
                    List<LatLng> latLngList = new ArrayList<>();
                    latLngList.add(new LatLng(lat2, lng2));//以找车位置为中心
                    latLngList.add(a);
                    latLngList.add(c);
                    // Padding of 50dp, 50dp and 80dp, plus the sheet's peek height, keeps the
                    // framed points clear of the sheet.
                    mapController.animateCameraToBoundsRect(latLngList, new AMap.CancelableCallback() {
                        @Override public void onFinish() {
                            // Set only when the animation finishes; a cancel leaves it false, so
                            // the next showMarker tries the fit again.
                            cameraFitted = true;
                            setTargetZoom(mapController.getCameraPosition().zoom);
                        }

                        @Override public void onCancel() {

                        }
                    }, DensityUtils.dpToPx(activity, 50), DensityUtils.dpToPx(activity, 50), DensityUtils.dpToPx(activity, 80), bottomSheetBehavior.getPeekHeight());
                } else {
                    // No fit is needed, so the fit is marked done and the current zoom becomes the
                    // target zoom.
                    cameraFitted = true;
                    setTargetZoom(mapController.getCameraPosition().zoom);
                }
            } else {
                cameraFitted = true;
                setTargetZoom(mapController.getCameraPosition().zoom);
            }
        }
    }


}
