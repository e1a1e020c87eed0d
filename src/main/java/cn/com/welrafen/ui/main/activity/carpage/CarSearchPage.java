/*
 * A map-backed page lists cars near a search point in a draggable bottom sheet, with a sort
 * dropdown and a filter dropdown above it. create must run its steps in order: find views, bind
 * listeners, size the sheet, then build the adapters and read the launching intent. That intent,
 * or a later SearchActivity result, sets the search center, radius and address. requestCarList
 * sends the center together with the current filter and sort fields to the presenter, and the page
 * then receives station lists and markers through its view callbacks. selectedCar links the
 * highlighted list row to its enlarged map marker. openMenuIndex tracks which dropdown popup is
 * open, and sheetState remembers the last settled sheet state so that selection is cleared only
 * when the sheet actually changes state.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.entity.CarFilterEntity;
import cn.com.welrafen.model.entity.SortFilterEntity;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.car.CarBean;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.HomeMapContract;
import cn.com.welrafen.station.NearbyCarPresenter;
import cn.com.welrafen.ui.adapter.NearbyCarAdapter;
import cn.com.welrafen.ui.adapter.SortFilterAdapter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomePagePresenter;
import cn.com.welrafen.ui.search.SearchActivity;
import cn.com.welrafen.ui.utils.ScreenUtils;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.ui.widget.CustomBottomSheetBehavior;
import cn.com.welrafen.ui.widget.SecondLevelMenu;
import cn.com.welrafen.ui.widget.viewgroup.CarFilterLayout;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 找车页面
 */

public class CarSearchPage extends HomePagePresenter<NearbyCarPresenter> implements View.OnClickListener,
        AdapterView.OnItemClickListener, HomeMapContract.CarPageView, BaseListAdapter.ListActionListener,
        SecondLevelMenu.OnTabClickListener, CarFilterLayout.FilterConfirmListener {

    private RelativeLayout backLayout, fullScreenBack;
    private ImageView clearButton, locationIcon;
    private TextView searchText, emptyHintView;
    private LinearLayout bottomTitle, bottomSheetBar, titleLayout, bottomSheet;


    private PulltoRefreshRecyclerView recyclerView;
    private NearbyCarAdapter carAdapter;

    private CarFilterLayout filterLayout;
    private SecondLevelMenu dropDownMenu;

    private ListView sortListView ;
    private SortFilterAdapter sortFilterAdapter ;

    private CustomBottomSheetBehavior sheetBehavior;
    private View bottomSheetBg, seizeSeatView;

    private Marker locationMarker;

    /**
     * radius defaults to -1 when the intent has no radius. markerMargin, markerHeight and
     * sheetOffset are measured once in initBottomSheet and are then reused by each
     * setLocationButtonTop call.
     */
    private int radius = -1, markerMargin, markerHeight, sheetOffset ;
    /**
     * sortIndex holds the tapped sort row's position as a string, so "0" is the first row, the
     * recommended order.
     */
    private String address,sortIndex = "0",nearbyHint,filterHint;
    private StationCarEntity selectedCar;
    /**
     * Last slide offset reported by the sheet; updateSearchEnabled unlocks the back button and
     * tabs only at 1 or more, which is the fully expanded sheet.
     */
    private float slideOffset;

    /**
     * False until the camera has been fitted to the current search's results. It is reset on each
     * new search so that the next showMarker fits the camera again.
     */
    private boolean cameraFitted;

    private FrameLayout maskView, popupViews;
    /**
     * -1 means no popup is open; otherwise this is the index of the visible child of popupViews.
     */
    private int openMenuIndex = -1;

    /**
     * Type, series and brand are the filters that requestCarList sends. onFilterConfirmed and
     * onFilterReset put them back to these same starting values.
     */
    private String typeFilter = "-1";
    private String seriesFilter = "";
    private String brandFilter = "";
    private String priceFilter = "-1";
    private String timeFilter = "";
    private String distanceFilter = "";
    /**
     * Search center taken from the intent; a missing extra gives 0.
     */
    private double latitude,longitude ;

    /**
     * Starts at 3, the same state initBottomSheet sets, so the first callback for that state does
     * not count as a transition.
     */
    private int sheetState = 3 ;

    public CarSearchPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_car_page;
    }

    @Override
    protected void initViews() {
        // Fills the presenter field through the component's inject call before the page uses it.
        createComponent().inject(this);
    }

    @Override
    public void create() {
        // Order matters: the later steps read fields set by findViews, and setupList's
        // handleIntent reads the sheet state and peek height that initBottomSheet sets up.
        super.create();
        findViews();
        bindListeners();
        initBottomSheet();
        setupList(getIntent());
    }


    private void findViews() {

        titleLayout = (LinearLayout) findView(R.id.ly_one_title);
        seizeSeatView = findView(R.id.view_seize_a_seat);
        fullScreenBack = (RelativeLayout) findView(R.id.ly_back_full_screen);
        dropDownMenu = (SecondLevelMenu) findView(R.id.dropDownMenu);
        maskView = (FrameLayout) findView(R.id.mask_view);
        popupViews = (FrameLayout) findView(R.id.popup_menu_views);
        backLayout = (RelativeLayout) findView(R.id.ly_car_page_back);
        locationIcon = (ImageView) findView(R.id.img_car_page_start_location);
        searchText = (TextView) findView(R.id.tv_car_page_search);
        clearButton = (ImageView) findView(R.id.img_car_page_clear);
        bottomTitle = (LinearLayout) findView(R.id.ly_bottom_title);
        recyclerView = (PulltoRefreshRecyclerView) findView(R.id.recyclerView_car_page);
        sortListView = (ListView) findView(R.id.lv_recommend_sort) ;
        filterLayout = (CarFilterLayout) findView(R.id.ly_car_type_filter);
        bottomSheetBar = (LinearLayout) findView(R.id.design_bottom_sheet_bar);
        bottomSheet = (LinearLayout) findView(R.id.car_page_bottom_sheet);
        bottomSheetBg = findView(R.id.car_page_bottom_sheet_bg);
        sheetBehavior = CustomBottomSheetBehavior.from(bottomSheet);

        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.getRecyclerView().setHasFixedSize(true);
        recyclerView.setNeedEndView(false);

        // The empty layout's hint text view is kept so that searches and filters can swap between
        // nearbyHint and filterHint.
        emptyHintView = (TextView) recyclerView.setEmptyLayout(R.layout.nearby_car_empty_hint).findViewById(R.id.tv_list_view_empty_hint);


        // The back button and tabs stay disabled until the sheet is fully expanded;
        // updateSearchEnabled turns them back on.
        fullScreenBack.setEnabled(false);
        dropDownMenu.setTabClickEnable(false);

        filterHint = activity.getResources().getText(R.string.home_car_hint2).toString();
        nearbyHint = activity.getResources().getText(R.string.home_car_hint4).toString();
    }


    private void bindListeners() {
        backLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        searchText.setOnClickListener(this);
        bottomTitle.setOnClickListener(this);
        fullScreenBack.setOnClickListener(this);
        popupViews.setOnClickListener(this);
        bottomSheetBar.setOnClickListener(this);
        locationIcon.setOnClickListener(this);

        // Pull to refresh is off, so the list reloads only through requestCarList.
        recyclerView.setRefreshEnable(false);
        sortListView.setOnItemClickListener(this);
        dropDownMenu.setonTabClickListener(this);
        filterLayout.setOnFilterConfirmListener(this);

        bindMenuListeners();


        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading is paused while the user drags and resumed when the list
                // goes idle. Idle also re-checks whether the sheet is expanded enough to enable
                // the controls.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        updateSearchEnabled();
                        Glide.with(activity).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Glide.with(activity).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    private void bindMenuListeners() {
        dropDownMenu.setOnDismissListener(new SecondLevelMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                filterLayout.restoreFilters();
            }
        });
    }

    private void setupList(Intent intent) {
        // Tab 0 is sort and tab 1 is filter, matching the showPopupMenu(0) and showPopupMenu(1)
        // calls made after a sort pick and a filter confirm.
        List<String> list = Arrays.asList("推荐排序","筛选");
        dropDownMenu.setTabs(list, 8.0F);

        carAdapter = new NearbyCarAdapter(activity);
        carAdapter.setListActionListener(this);
        recyclerView.setAdapter(carAdapter);

        sortFilterAdapter = new SortFilterAdapter(activity);
        sortListView.setAdapter(sortFilterAdapter);

        // Must come after carAdapter is created, because handleIntent passes the coordinates to
        // the adapter.
        handleIntent(intent);

        // The row order defines the sort codes: onItemClick stores the tapped row's position as
        // sortIndex, so "距离优先" sends "1".
        List<SortFilterEntity> sortList = new ArrayList<>();
        sortList.add(new SortFilterEntity("推荐排序",0,true));
        sortList.add(new SortFilterEntity("距离优先",1));
        sortList.add(new SortFilterEntity("续航优先",2));

        sortFilterAdapter.setItemList(sortList);
    }

    /**
     * Reads the search point from the intent; with no extras the radius is -1 and the center is
     * 0,0.
     */
    public void handleIntent(Intent intent) {
        radius = intent.getIntExtra("radius", -1);
        address = intent.getStringExtra("address");
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);

        carAdapter.setLongitude(longitude);
        carAdapter.setLatitude(latitude);

        final LatLng center = new LatLng(latitude, longitude);

        // Removing the old marker first keeps a single search-location marker on the map across
        // repeated searches.
        if (locationMarker != null) {
            locationMarker.remove();
        }

        locationMarker = mapController.addMarker(new MarkerOptions().position(center)
                .icon(MarkerIcons.searchLocationMarker(activity)));

        // The center offset is set before the camera move below, so the move uses the current
        // sheet layout.
        updateLayoutOffset();

        // Posted on the view's message queue with a 100 ms delay instead of running inside this
        // call.
        searchText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mapController.animateCameraTo(center);
            }
        }, 100);

        // A supplied address is shown as is; otherwise the text is filled later by reverse
        // geocoding the center.
        if (!TextUtils.isEmpty(address)) {
            searchText.setText(address);
        } else {
            MapUtils.reverseGeocodeAoiText(activity, new LatLng(latitude, longitude), new MapUtils.AddressTextCallback() {
                @Override
                public void onResult(String text) {
                    searchText.setText(text);
                }
            });
        }

        // A new search point means a plain nearby search, so any filter hint is replaced.
        emptyHintView.setText(nearbyHint);
    }

    /**
     * Offset is the peek height in state 3, the fit-to-contents offset in state 5, and 0
     * otherwise. Title and status bar heights are then subtracted; for example peek 200, title 100
     * and status bar 50 give 50 px.
     */
    public void updateLayoutOffset() {
        int offset = 0;
        switch (sheetBehavior.getState()) {
            case 3:
                offset = sheetBehavior.getPeekHeight();
                break;
            case 5:
                offset = sheetBehavior.getFitToContentsOffset();
                break;
        }
        setCenterWithOffset(offset - titleLayout.getHeight() - ScreenUtils.getStatusBarHeight((Context) activity));
    }

    /**
     * Reads the current filter, sort and center fields, so callers update those fields before
     * calling this.
     */
    public void requestCarList() {
        presenter.searchStations(latitude, longitude, typeFilter, seriesFilter, brandFilter, radius, sortIndex);
    }

    @Override
    public void onMarkerClick(Marker marker) {
        // The marker's attached object decides the page: relay markers open RelayDetailPage and
        // station markers open StationPage; any other object is ignored.
        Object tag = marker.getObject();
        if (tag instanceof HomeMarker.Relay) {
            Intent intent = new Intent();
            intent.putExtra("relayId", ((HomeMarker.Relay) tag).getRelayApplyId());
            startPage(RelayDetailPage.class, intent);
        } else if (tag instanceof HomeMarker.Station) {
            Intent intent = new Intent();
            intent.putExtra("station", (HomeMarker.Station) tag);
            startPage(StationPage.class, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_car_page_back:
            case R.id.ly_back_full_screen:
                pop();
                break;
            case R.id.tv_car_page_search:
            case R.id.img_car_page_clear:
                // Request code 100 is the one onActivityResult handles.
                activity.startActivityForResult(new Intent(activity, SearchActivity.class)
                        .putExtra("address", searchText.getText().toString().trim()), 100);
                break;
            case R.id.img_car_page_start_location:
                moveToMyLocation();
                break;
            case R.id.ly_bottom_title:
                // peek height -> full list, middle -> peek height
                if (sheetBehavior.getState() == 3){
                    sheetBehavior.setState(4);
                }else if (sheetBehavior.getState() == 5){
                    sheetBehavior.setState(3);
                }
                break;
            case R.id.popup_menu_views:
                // Tapping the popup area closes both the dropdown and the open popup.
                dropDownMenu.closeMenu();
                closePopupMenu();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 100 that carries data starts a new search. The list is emptied
        // and cameraFitted cleared so the results will be refitted, and the radius is forced to -1
        // before handleIntent reads the new center.
        if (data != null && requestCode == 100) {
            carAdapter.getDataList().clear();
            carAdapter.notifyDataSetChanged();
            cameraFitted = false;
            data.putExtra("radius", -1);
            handleIntent(data);
            requestCarList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When popup 0 is the open one, showPopupMenu(0) closes it through its toggle branch.
        dropDownMenu.setTabText(0,sortFilterAdapter.getItemList().get(position).getFilterName());
        dropDownMenu.closeMenu();
        showPopupMenu(0);
        // Keeps exactly one sort row selected, the tapped one.
        for (int i = 0;i<sortFilterAdapter.getItemList().size();i++){
            if (position == i){
                sortFilterAdapter.getItemList().get(i).setSelect(true);
            }else {
                sortFilterAdapter.getItemList().get(i).setSelect(false);
            }
        }
        sortFilterAdapter.notifyDataSetChanged();

        sortIndex = ""+position;
        requestCarList();
        sheetBehavior.setHideable(true);
    }

    @Override
    public void onFilterConfirmed(Map<Integer, CarFilterEntity.Child> map) {

        dropDownMenu.closeMenu();
        showPopupMenu(1);

        // All three filters are reset before the loop so that categories with no selected child
        // return to defaults. Parent flags "0", "1" and "2" map to type, series and brand, and
        // other flags are ignored. If two children share a flag, the later one in the map's
        // iteration order wins.
        typeFilter = "-1";
        seriesFilter = "";
        brandFilter = "";

        for(Map.Entry<Integer, CarFilterEntity.Child> entry : map.entrySet()) {
            CarFilterEntity.Child child = entry.getValue();
            if (child.getParentFlag().equals("0")) {
                typeFilter = child.getTypeSign();
            }else if (child.getParentFlag().equals("1")){
                seriesFilter = child.getTypeSign();
            }else if (child.getParentFlag().equals("2")){
                brandFilter = child.getTypeSign();
            }
        }
        //设置筛选为空时的提示语
        emptyHintView.setText(filterHint);

        //触发列表重新加载
        requestCarList();
        sheetBehavior.setHideable(true);

        AnalyticsUtils.recordEvent(activity, cn.com.welrafen.R.string.C_030101);

    }

    @Override
    public void onFilterReset() {
        typeFilter = "-1";
        seriesFilter = "";
        brandFilter = "";
    }

    @Override
    public void onTabClick(int position ) {
        // Toggles the tapped tab's popup; the sheet may hide only if no popup is still open after
        // the toggle.
        showPopupMenu(position);

        sheetBehavior.setHideable(openMenuIndex == -1);
    }


    /**
     * Tapping the open index closes it. With nothing open, the container and mask appear with
     * their enter animations. With another popup open, the view just switches children. Every
     * other child is hidden. An index at or past the child count hides every child and leaves
     * openMenuIndex unchanged.
     */
    public void showPopupMenu(int index) {

        for (int i = 0; i < popupViews.getChildCount(); i++) {
            if (index == i) {
                if (openMenuIndex == i) {
                    closePopupMenu();
                } else {
                    if (openMenuIndex == -1) {
                        popupViews.setVisibility(View.VISIBLE);
                        popupViews.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dd_menu_in));
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dd_mask_in));
                        popupViews.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        popupViews.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    openMenuIndex = i;
                }
            } else {
                popupViews.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    public void closePopupMenu() {
        // The exit animations and the state reset run only if a popup is open, but the sheet is
        // made hideable in every case.
        if (openMenuIndex != -1) {
            popupViews.setVisibility(View.GONE);
            popupViews.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dd_menu_out));
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.dd_mask_out));
            openMenuIndex = -1;
        }
        sheetBehavior.setHideable(true);
    }

    @Override
    protected void restoreMapState() {
        // The offset is recomputed first so the base class restores the map against the current
        // sheet state.
        updateLayoutOffset();
        super.restoreMapState();
    }

    @Override
    public void showStations(List<StationCarEntity> list) {
        carAdapter.setDataList(list);
        recyclerView.setRefreshing(false);
        // After a reload, the previous selection is marked again by matching car id; only the
        // first match is marked.
        if (selectedCar != null) {
            for (int x = 0; x < carAdapter.getDataList().size(); x++) {
                CarBean car = carAdapter.getDataList().get(x).getCar();
                if (selectedCar.getCar().getCarId().equals(car.getCarId())) {
                    carAdapter.getDataList().get(x).setSelect(true);
                    carAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Relay cars get a relay return icon chosen by gender. Stations of type 1 show the available
     * car count, type 2 shows the available parking count, and other types get the plain car icon.
     * The casts rely on findSelectedMarker searching relay or station markers to match
     * isRelayType.
     */
    private void updateSelectedMarkerIcon() {
        Marker marker = findSelectedMarker();
        if (marker != null) {
            BitmapDescriptor icon;
            if (selectedCar.getCar().isRelayType()) {
                icon = MarkerIcons.relayReturnMarker(activity, ((HomeMarker.Relay) marker.getObject()).getGender());
            } else {
                HomeMarker.Station station = (HomeMarker.Station) marker.getObject();
                if (station.getType() == 1) {
                    icon = MarkerIcons.selectedStationMarker(activity, station.getAvailableCarNum());
                } else if (station.getType() == 2) {
                    icon = MarkerIcons.selectedStationParkingMarker(activity, station.getAvailableParkingNum());
                } else {
                    icon = MarkerIcons.carMarker(activity);
                }
            }
            marker.setIcon(icon);
            // Raises the selected marker above overlapping ones.
            marker.setToTop();
        }
    }

    @Override
    public void show2() {
        // Showing the page again restores the search marker and reloads the list.
        super.show2();
        if (locationMarker != null) {
            locationMarker.setVisible(true);
        }
        requestCarList();
    }

    @Override
    public void hide() {
        super.hide();

        // Leaving the page re-centers the map and puts back the unselected icon, while selectedCar
        // itself is kept.
        centerMap();
        resetMarkerIcon();
        if (locationMarker != null) {
            locationMarker.setVisible(false);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Relay markers are shown again only when the user's relay status is 2.
        homeState.removeMarker(locationMarker);
        if (SearchHistoryModel.getInstance().getUser().getRelayStatus() == 2){
            homeState.notifyCallbackShown();
            homeState.showRelayMarkers();
        }
    }

    /**
     * Mirrors updateSelectedMarkerIcon with the unselected icon variants and does not change
     * marker stacking.
     */
    private void resetMarkerIcon() {
        Marker marker = findSelectedMarker();
        if (marker != null) {
            BitmapDescriptor icon;
            if (selectedCar.getCar().isRelayType()) {
                icon = MarkerIcons.relayReturnPictureMarker(activity, ((HomeMarker.Relay) marker.getObject()).getGender());
            } else {
                HomeMarker.Station station = (HomeMarker.Station) marker.getObject();
                if (station.getType() == 1) {
                    icon = MarkerIcons.stationMarker(activity, station.getAvailableCarNum());
                } else if (station.getType() == 2) {
                    icon = MarkerIcons.stationParkingMarker(activity, station.getAvailableParkingNum());
                } else {
                    icon = MarkerIcons.carMarker(activity);
                }
            }
            marker.setIcon(icon);
        }
    }

    private void initBottomSheet() {

        sheetBehavior.setBottomSheetCallback(new CustomBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // States 3 and 4 clear the car selection only on a real transition from another
                // state. State 5, the middle position, keeps the selection.
                switch (newState) {
                    // at peek height
                    case 3:
                        bottomTitle.setAlpha(1f);
                        emptyHintView.setPadding(0, DensityUtils.dpToPx(activity, 64), 0, 0);
                        setExpandedMode(false);
                        updateLayoutOffset();
                        if (sheetState != newState) {
                            clearCarSelection();
                        }
                        sheetState = newState;
                        break;
                    // list shown full screen
                    case 4:
                        emptyHintView.setPadding(0, DensityUtils.dpToPx(activity, 162), 0, 0);
                        setExpandedMode(true);
                        updateSearchEnabled();
                        if (sheetState != newState) {
                            clearCarSelection();
                        }
                        sheetState = newState;
                        break;
                    case 5:
                        bottomTitle.setAlpha(1f);
                        emptyHintView.setPadding(0, 0, 0, 0);
                        setExpandedMode(false);
                        updateLayoutOffset();
                        sheetState = newState;
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The location button follows the sheet top. The bar fades in as the top passes
                // under its height: alpha = 1 - top/barHeight, so top 25 with bar height 100 gives
                // 0.75. The title alpha is top/titleHeight once the top drops below twice the
                // title height.
                CarSearchPage.this.slideOffset = slideOffset;
                updateSearchEnabled();
                setLocationButtonTop(bottomSheet.getTop());
                if (bottomSheet.getTop() < bottomSheetBar.getHeight()) {
                    bottomSheetBar.setVisibility(View.VISIBLE);
                    bottomSheetBar.setAlpha(1 - ((float) bottomSheet.getTop()) / bottomSheetBar.getHeight());
                } else {
                    bottomSheetBar.setVisibility(View.INVISIBLE);
                }
                if (bottomSheet.getTop() < bottomTitle.getHeight() * 2) {
                    bottomTitle.setAlpha(((float) bottomSheet.getTop()) / bottomTitle.getHeight());
                }
            }
        });

        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_nearby_car_list, null);

        // UNSPECIFIED specs give each view its natural height, since getHeight returns 0 before
        // the first layout pass.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        bottomSheetBar.measure(w, h);
        bottomTitle.measure(w, h);
        titleLayout.measure(w, h);
        itemView.measure(w, h);
        locationIcon.measure(w, h);

        // For example, a bar of 120 px and a title of 80 px give sheetOffset 40. The placeholder
        // view takes that height, and the peek height becomes 80 + 40 + 1 dp.
        sheetOffset = bottomSheetBar.getMeasuredHeight() - bottomTitle.getMeasuredHeight();

        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, sheetOffset);
        seizeSeatView.setLayoutParams(params);

        sheetBehavior.setPeekHeight(bottomTitle.getMeasuredHeight()+ sheetOffset + DensityUtils.dpToPx(activity, 1));
        // The middle state's offset is half the screen height left below the title.
        sheetBehavior.setFitToContentsOffset((int) (Constants.screenHeight - titleLayout.getMeasuredHeight())/2);
        sheetBehavior.setState(3);

        markerMargin = DensityUtils.dpToPx(activity, 10);
        markerHeight = locationIcon.getMeasuredHeight();

        // The location button starts just above the peek height.
        setLocationButtonTop(sheetBehavior.getPeekHeight());
        locationIcon.setVisibility(View.VISIBLE);
    }

    public void setLocationButtonTop(int top) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) locationIcon.getLayoutParams();
        // For example, top 500, margin 30, icon 60 and sheetOffset 40 give a top margin of 450.
        layoutParams.topMargin = top - markerMargin - markerHeight + sheetOffset;

        locationIcon.setLayoutParams(layoutParams);
    }


    /**
     * Returns null with no selection, or when the matching relay or station marker cannot be
     * found.
     */
    private Marker findSelectedMarker() {
        if (selectedCar == null) {
            return null;
        }
        return selectedCar.getCar().isRelayType() ? homeState.findRelayMarker(selectedCar.getCar().getRelayApplyId()) :
                homeState.findStationMarker(selectedCar.getCar().getStatId());
    }

    private void clearCarSelection() {
        for (int i = 0; i < carAdapter.getDataList().size(); i++) {
            carAdapter.getDataList().get(i).setSelect(false);
        }
        carAdapter.notifyDataSetChanged();
        // Must run before selectedCar is nulled, because resetMarkerIcon finds the marker through
        // selectedCar.
        resetMarkerIcon();
        selectedCar = null;
    }

    @Override
    public void onItemClick(View view, int position) {
        StationCarEntity stationCarEntity = carAdapter.getDataList().get(position);
        if (!stationCarEntity.isSelect() && !carAdapter.isSelectMode()) {
            for (int x = 0; x < carAdapter.getDataList().size(); x++) {
                if (x == position){
                    carAdapter.getDataList().get(x).setSelect(true);
                }else {
                    carAdapter.getDataList().get(x).setSelect(false);
                }
            }
            resetMarkerIcon();
            selectedCar = stationCarEntity;
            updateSelectedMarkerIcon();
            carAdapter.notifyDataSetChanged();
            mapController.animateCameraTo(new LatLng(stationCarEntity.getCar().getLat(), stationCarEntity.getCar().getLng()));
        } else {
            if (stationCarEntity.getCar().isRelayType()) {
                startPage(RelayDetailPage.class, new Intent().putExtra("relayId", stationCarEntity.getCar().getRelayApplyId()+""));
            } else {
                startPage(CarDetailsPage.class, new Intent().putExtra("carEntity", stationCarEntity)
                        .putExtra("stationID",stationCarEntity.getCar().getStatId()));
            }
        }
    }

    public void setExpandedMode(boolean expandedMode) {
        // In expanded mode the sheet runs edge to edge with no shadow and all selection flags are
        // cleared. Otherwise it gets 2 dp side margins and the shadow background. The adapter's
        // select mode always equals expandedMode.
        if (expandedMode) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheetBg.setPadding(0, 0, 0, 0);
            bottomSheetBg.setBackground(null);
            for (int i = 0;i<carAdapter.getDataList().size();i++){
                carAdapter.getDataList().get(i).setSelect(false);
            }
        } else {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dpToPx(activity, 2);
            layoutParams.rightMargin = DensityUtils.dpToPx(activity, 2);
            bottomSheet.setLayoutParams(layoutParams);
            bottomSheetBg.setBackgroundResource(R.drawable.white_shadow_bg);
        }
        carAdapter.setSelectMode(expandedMode);
        carAdapter.notifyDataSetChanged();
    }

    private void updateSearchEnabled() {
        // Only a fully expanded sheet, offset 1, unlocks the back button and tabs.
        if (slideOffset >= 1) {
            fullScreenBack.setEnabled(true);
            dropDownMenu.setTabClickEnable(true);
        } else {
            fullScreenBack.setEnabled(false);
            dropDownMenu.setTabClickEnable(false);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
        // Nearby stations load only when the camera target lies inside the service area.
        if (activity.isInServiceArea(cameraPosition.target)) {
            presenter.loadNearbyStations(getScreenDistance(), cameraPosition.target.latitude, cameraPosition.target.longitude, true);
        }
    }

    @Override
    public void showMarker(HomeMarker homeMarker) {
        if (homeMarker != null) {
            List<HomeMarker.Station> stationList = homeMarker.getStationList();

            fitMapToStations(homeMarker);
            if (cameraFitted && homeMarker.isOutScope()) {
                stationList.clear();
            }
            homeState.updateCarMarkers(stationList);
            homeState.updateRelayMarkers(homeMarker.getRelayList());
            if (selectedCar != null) {
                updateSelectedMarkerIcon();
            }
        }
    }

    private void fitMapToStations(HomeMarker homeMarker) {
        // Runs only until the first fit of a search. Out-of-scope results with stations are framed
        // by the center, the first station and that station's mirror point 2×center − station; for
        // example, center 30,120 and station 30.1,120.2 give mirror 29.9,119.8, which keeps the
        // center in the middle. Padding is 50 dp, 50 dp, 80 dp and the peek height. A canceled
        // animation leaves cameraFitted false, so the next showMarker tries again. Any other case
        // counts as fitted at the current zoom.
        if (!cameraFitted) {
            if (homeMarker != null) {
                List<HomeMarker.Station> stationList = homeMarker.getStationList();
                if (homeMarker.isOutScope() && stationList.size() > 0) {
                    HomeMarker.Station station = stationList.get(0);

                    // bounds holding the center, the first station and its mirror point around the center
                    double lat1 = station.getLat(), lng1 = station.getLng(),
                            lat0 = latitude, lng0 = longitude;
                    LatLng p1 = new LatLng(lat1, lng1), p2 = new LatLng(lat0 - lat1 + lat0, lng0 - lng1 + lng0);
                    List<LatLng> list = new ArrayList<>();
                    list.add(new LatLng(lat0, lng0));
                    list.add(p1);
                    list.add(p2);

                    mapController.animateCameraToBoundsRect(list, new AMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            cameraFitted = true;
                            setTargetZoom(mapController.getCameraPosition().zoom);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, DensityUtils.dpToPx(activity, 50), DensityUtils.dpToPx(activity, 50),
                            DensityUtils.dpToPx(activity, 80), sheetBehavior.getPeekHeight());
                } else {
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
