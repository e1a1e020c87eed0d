/*
 * Drives the home-screen page with a countdown for returning the car to a station. It also draws a
 * walking route from the user's location to that station and shows parking and relay markers.
 * create reads the countdown and station from the intent, and the first show2 plans the route.
 * Once onRouteReady has stored the overlay while resumed, location updates replan in mode 2, which
 * does not re-zoom the map. showUser resyncs the countdown from the user. It also shows a timeout
 * dialog when the user's state falls back to the default page after the countdown has run out.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.contract.MapEmptyContract;
import cn.com.welrafen.relay.RelayDetailPresenter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.order.PleasePutTheCarActivity;
import cn.com.welrafen.ui.widget.CountDownProgress;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.map.route.RouteOverlay;
import cn.com.welrafen.utils.map.route.RoutePlanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * 请放车界面
 */
public class PutCarPage extends HomeBasePage<RelayDetailPresenter> implements View.OnClickListener, MapEmptyContract.View2,
        CountDownProgress.OnCountdownFinishListener, RoutePlanner.RouteCallback {

    /**
     * Taken from the intent. It is the route's end point and the destination marker.
     */
    private HomeMarker.Station station;

    /**
     * Stays null until a route arrives while resumed. show2 and onLocationChanged check it to
     * choose between planning a route and reusing the stored one.
     */
    private RouteOverlay routeSearch;

    /**
     * Total countdown length in seconds. It is multiplied by 1000 wherever the countdown view is
     * set.
     */
    private int putCarTime;

    private CountDownProgress countdownView;
    private View detailsView;

    private String orderId;

    private final int routeRefreshMode;

    public PutCarPage(HomeActivity activity) {
        super(activity);
        routeRefreshMode = 2;
    }

    @Override
    public int getPageLayoutId() {
        return R.layout.home_put_the_car_page;
    }



    @Override
    public void create() {
        super.create();

        Intent intent = getIntent();
        putCarTime = intent.getIntExtra("putCarTime", 0);
        int putCarSurplusTime = intent.getIntExtra("putCarSurplusTime", 0);
        orderId = intent.getStringExtra("orderId");
        station = intent.getParcelableExtra("station");
        detailsView = findView(R.id.ll_put_car_details);
        countdownView = (CountDownProgress) findView(R.id.countdownProgress_put_car_time);
        // Seconds are converted to milliseconds. For example, a total of 900 with 300 remaining
        // becomes 900000 and 300000.
        countdownView.setCountdown(putCarTime * 1000, putCarSurplusTime * 1000);
        countdownView.setOnCountdownFinishListener(this);
        countdownView.restart();
        detailsView.setOnClickListener(this);
        findView(R.id.iv_put_car_novice_boot).setOnClickListener(this);
        findView(R.id.iv_put_car_start_location).setOnClickListener(this);

        homeState.showDestination(station);
    }

    @Override
    public void showUser(LoginEntity user) {
        // The page class is resolved once and used for both checks below.
        Class clazz = resolvePageClass(user, new Intent());
        // The timeout dialog appears only when the user's state now maps to the default page and
        // the countdown has reached zero or less.
        if (clazz == DefaultHomePage.class && countdownView.getmCountdownTime() <= 0) {
            showTimeoutDialog();
        }
        super.showUser(user);
        if (clazz == getClass()) {
            putCarTime = user.getMaxTime();
            // Server values replace the intent values, and the countdown restarts from the
            // remaining time.
            countdownView.setCountdown(putCarTime * 1000, user.getRemainingTime() * 1000);
            countdownView.restart();
        }
    }

    private void showTimeoutDialog() {
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        dialog.setTitleText("")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("原因:超时未取车")
                .setButtonTexts(new String[]{activity.getString(R.string.text_know)})
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{});
    }

    @Override
    public void showMapMarker(HomeMarker homeMarker) {
        super.showMapMarker(homeMarker);
        if (homeMarker != null) {
            homeState.updateParkingMarkers(homeMarker.getStationList());
            homeState.updateRelayMarkers(homeMarker.getRelayList());
            homeState.showDestinationMarker();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (activity.isInServiceArea(cameraPosition.target)) {
            requestNearbyCars(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Location updates replan only after the first route exists. They use mode 2, which
        // onRouteReady does not re-zoom for, so the camera stays where the user left it.
        if (routeSearch != null) {
            planRoute(2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_put_car_start_location:
                adjustMapPadding();
                break;
            case R.id.iv_put_car_novice_boot:
                openUserGuide();
                break;
            case R.id.ll_put_car_details:
                Intent intent = new Intent(activity, PleasePutTheCarActivity.class);
                intent.putExtra("orderID", orderId);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMarkerClick(Marker marker) {
        Object o = marker.getObject();
        if (o instanceof HomeMarker.Station) {
            Intent intent = new Intent();
            intent.putExtra("station", (HomeMarker.Station) o);
            startPage(StationPage.class, intent);
        } else if (o instanceof HomeMarker.Relay) {
            Intent intent = new Intent();
            intent.putExtra("relayId", ((HomeMarker.Relay) o).getRelayApplyId());
            startPage(RelayDetailPage.class, intent);
        }
    }

    // 规划从当前位置到目标网点的路线
    private void planRoute(int routeMode) {
        AMapLocation location = activity.getLastLocation();
        LatLonPoint startPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        LatLonPoint endPoint = new LatLonPoint(station.getLat(), station.getLng());

        RoutePlanner.planWalkRoute(activity, mapController, startPoint, endPoint, this, routeMode);
    }

    @Override
    public void onRouteReady(RouteOverlay routeOverlay) {
        // A result that arrives while the page is not resumed is dropped. routeSearch then stays
        // null, so the next show2 plans again.
        if (resumed) {
            routeSearch = routeOverlay;
            homeState.setCallback(routeSearch);
            // Only routes whose strategy is not 2 re-fit the camera. This covers the initial
            // mode-0 plan.
            if (routeOverlay.getRouteStrategy() != 2) {
                adjustMapPadding();
            }
        }
    }


    private void adjustMapPadding() {

        if (routeSearch != null) {

            // Each side gets a 60 dp margin, and the third margin also adds the details panel's
            // height. For example, at 3 px per dp with a 300 px panel, the margins are 180, 180,
            // 480, 180.
            int padding = DensityUtils.dpToPx(activity, 60);
            int padding3 = detailsView.getHeight() + padding;
            routeSearch.zoomToBounds(padding, padding, padding3, padding);
        }
    }

    @Override
    public void onCountdownFinish() {
        refreshMarkers();
    }

    @Override
    public void show2() {
        super.show2();
        if (routeSearch == null) {
            // With no stored route, the first show plans in mode 0, which zooms the camera to fit
            // the route.
            planRoute(0);
        } else {
            homeState.notifyCallbackShown();
        }
    }

    @Override
    public void hide() {
        super.hide();
        countdownView.stop();
        // Unlike pause, hide also notifies the home state's route callback that the page is
        // hidden.
        homeState.notifyCallbackHidden();
    }

    @Override
    public void pause() {
        super.pause();
        countdownView.stop();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clears the parking markers, destination and relay markers that this page added to the
        // shared home state.
        homeState.clearParkingMarkers();
        homeState.clearDestination();
        homeState.clearRelayMarkers();
        homeState.notifyCallbackHidden();
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }
}
