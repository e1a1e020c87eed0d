/*
 * Shows one rental car's details over the home map, with its station, a walking route from the
 * user's position and a rent action. On create it reads the car and station id from the launching
 * intent, binds views and clicks, asks the presenter for the station and fills the car fields from
 * the parcel. Station data arrives through showStation(StationEntity), which builds a map marker
 * when none was found and starts route planning; onRouteReady draws each route and keeps only the
 * latest in locationOverlay. Renting checks login and identity status first, and a confirm dialog
 * sends the rent request through the presenter. On destroy the route overlay and the shared
 * homeState map state are torn down.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.contract.StationContract;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.json.CarRentalSucessJsonResult;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.station.RentalPresenter;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.main.activity.home.base.OrderDialogPresenter;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.site.SiteDetailsActivity;
import cn.com.welrafen.ui.utils.ImageUrlUtils;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.map.route.RouteOverlay;
import cn.com.welrafen.utils.map.route.RoutePlanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.flyco.dialog.listener.OnBtnClickL;

public class CarDetailsPage extends OrderDialogPresenter<RentalPresenter> implements View.OnClickListener, StationContract.StationView, RoutePlanner.RouteCallback {

    /**
     * Strategy passed on location updates and compared in onRouteReady: only routes whose strategy
     * differs from this value refit the camera, while showStation plans with 0.
     */
    private final int routeMode = 2;
    /**
     * Request code for SiteDetailsActivity; onActivityResult acts only on results carrying this
     * code.
     */
    private final int requestCode = 100;

    private ImageView backButton;
    private LinearLayout siteDetailsLayout;
    private TextView siteNameText;
    private TextView siteDistanceText;
    private TextView siteCarNumText;
    private TextView siteParkingNumText;

    private ImageView carImage;
    private TextView carInfoText;
    private TextView carEnduranceText;
    private TextView carConfigText;
    private ProgressBar electricProgress;
    private TextView rentalRuleText;
    private LinearLayout frameLayout;
    private Button rentalButton;

    private TextView electricityText;

    private LinearLayout electricizeInfoLayout;
    private String stationId;
    private StationCarEntity carEntity;
    /**
     * Marker for stationId already on the home map, or null, in which case
     * showStation(StationEntity) builds one from the loaded station.
     */
    private Marker stationMarker;

    public CarDetailsPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_car_details_page;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    /**
     * Extras must be read before bindCarData uses carEntity and stationId, and findViews must run
     * before the listeners and data binding touch the view fields.
     */
    @Override
    public void create() {
        super.create();
        Intent intent = getIntent();
        carEntity = intent.getParcelableExtra("carEntity");
        stationId = intent.getStringExtra("stationID");
        findViews();
        bindClickListeners();
        bindCarData();
    }

    /**
     * Station details load through the presenter, but a marker already on the map is shown and
     * routed to at once. Example: chargeState "1" with soc 80 gives "充电中 80%", any other state
     * gives "电量 80%".
     */
    private void bindCarData() {
        presenter.loadStation(stationId);
        stationMarker = homeState.findStationMarker(stationId);
        if (stationMarker != null) {
            showStation((HomeMarker.Station) stationMarker.getObject());
        }
        ImageLoader.load(activity, ImageUrlUtils.selectUrl(carEntity.getCar().getListImgUrl(), carEntity
                .getCarCategory().getImageThumbUrl()), carImage, R.mipmap.car_default_icon);
        carInfoText.setText(carEntity.getCar().getCcName() + "\t" + carEntity.getCar().getPlateNumber());
        carEnduranceText.setText("续航:" + MoneyUtils.formatMileage(carEntity.getCar().getRemainMileage()));
        StringBuilder carConfig = new StringBuilder();
        // Builds "power | gearbox | seats"; powerType "0" reads as 电动车 and vehicleType "0" picks
        // the automatic string, anything else the other label.
        carConfig.append(carEntity.getCarCategory().getPowerType().equals("0") ? "电动车" : "其它")
                .append(" | ")
                .append(carEntity.getCarCategory().getVehicleType().equals("0") ? activity.getString(R.string.vehicle_type_auto) : activity.getString(R.string.vehicle_type_manual))
                .append(" | ")
                .append(MoneyUtils.formatSeatCount(carEntity.getCarCategory().getSeatCount()) + "座");
        carConfigText.setText(carConfig.toString());
        rentalRuleText.setText(carEntity.getBillingInstructions());
        electricizeInfoLayout.setVisibility(View.VISIBLE);
        String powerStates = "1".equals(carEntity.getCar().getChargeState()) ? "充电中" + " " + carEntity.getCar().getSoc() + "%" : "电量" + " " + carEntity.getCar().getSoc() + "%";
        electricityText.setText(powerStates);
        electricProgress.setProgress(carEntity.getCar().getSoc());
    }

    private void findViews() {
        frameLayout = (LinearLayout) findView(R.id.ll_car_page_frame);
        electricizeInfoLayout = (LinearLayout) findView(R.id.ly_car_electricize_info);
        rentalButton = (Button) findView(R.id.btn_car_page_car_rental);
        backButton = (ImageView) findView(R.id.iv_car_page_station_back);
        siteDetailsLayout = (LinearLayout) findView(R.id.ly_car_page_site_details);
        siteNameText = (TextView) findView(R.id.tv_car_page_site_name);
        siteDistanceText = (TextView) findView(R.id.tv_car_page_site_distance);
        siteCarNumText = (TextView) findView(R.id.tv_car_page_site_car_num);
        siteParkingNumText = (TextView) findView(R.id.tv_car_page_site_parking_space_num);
        carImage = (ImageView) findView(R.id.img_car_page_car);
        carInfoText = (TextView) findView(R.id.tv_car_page_car_info);
        carEnduranceText = (TextView) findView(R.id.tv_car_page_car_endurance);
        carConfigText = (TextView) findView(R.id.tv_car_page_car_config);
        electricProgress = (ProgressBar) findView(R.id.pr_car_page_electric);
        rentalRuleText = (TextView) findView(R.id.tv_car_page_car_rental_rule);
        electricityText = (TextView) findView(R.id.tv_car_page_electricity);
        // Runs once, since it removes itself on the first pre-draw, when the bottom frame has a
        // measured height, and hands that height to setCenterWithOffset; returning true lets the
        // frame draw.
        final ViewTreeObserver observer = frameLayout.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                observer.removeOnPreDrawListener(this);
                int height = frameLayout.getMeasuredHeight();
                setCenterWithOffset(height);
                return true;
            }
        });
        // Map setup is started from here, after the views are bound.
        initMap();
    }

    /**
     * The homeState calls run in a fixed order: map, then listeners, then location, then markers.
     */
    private void initMap() {
        homeState.setupMap();
        homeState.setMapListeners();
        homeState.enableLocation();
        homeState.setupMarkers();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        siteDetailsLayout.setOnClickListener(this);
        rentalRuleText.setOnClickListener(this);
        rentalButton.setOnClickListener(this);
        findView(R.id.iv_car_page_start_location).setOnClickListener(this);
    }

    /**
     * A null station is ignored; otherwise it becomes the selected station and a route is planned
     * with strategy 0.
     */
    private void showStation(HomeMarker.Station station) {
        if (station != null) {
            homeState.setSelectedStation(station);
            planRoute(0);
        }
    }

    @Override
    public void hide() {
        // The map is re-centred after the base page hides.
        super.hide();
        centerMap();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_car_page_station_back:
                pop();
                break;
            case R.id.iv_car_page_start_location:
                // Refits the camera to the last drawn route, if there is one.
                if (locationOverlay != null) {
                    adjustMapPadding(locationOverlay);
                }
                break;
            case R.id.ly_car_page_site_details:
                // Started for a result so that onActivityResult can rebuild this page from what
                // the site page returns.
                activity.startActivityForResult(new Intent(activity, SiteDetailsActivity.class)
                                .putExtra("stationID", stationId)
                        , requestCode);
                AnalyticsUtils.recordEvent(activity, R.string.C_030301);
                break;
            case R.id.tv_car_page_car_rental_rule:
                activity.startActivity(new Intent(activity, SimpleWebViewActivity.class)
                        .putExtra("url", WebUrls.HELP_CPDJ_URL)
                        .putExtra("title", "计费说明"));
                break;
            case R.id.btn_car_page_car_rental:
                AnalyticsUtils.recordEvent(activity, R.string.C_030302);
                // Users not logged in go to login; otherwise identity status 3 shows the rejected
                // dialog, 2 loads data for the car's VIN, 1 shows the pending dialog, 0 hides
                // loading, and any other value does nothing.
                if (!SearchHistoryModel.getInstance().getUser().isLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    switch (SearchHistoryModel.getInstance().getUser().getIdentityStatus()) {
                        case 3:
                            showAuthRejectedDialog();
                            break;
                        case 2:
                            presenter.loadData(carEntity.getCar().getVinCode());
                            break;
                        case 1:
                            showAuthPendingDialog();
                            break;
                        case 0:
                            hideLoading();
                            break;
                    }

                }

                break;
        }

    }

    /**
     * Asks the user to confirm the rental; touching outside does not close the dialog, "取消" does
     * nothing extra, and "确定" sends car id, station id and VIN to rentCar.
     */
    @Override
    public void showLoadingView() {
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setTitleText("确定租车?")
                .setContentGravity(1)
                .setContentText("确定后您将有30分钟的取车时间,超时未取车将自动取消")
                .setButtonTexts("取消", "确定")
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL() {
                     @Override
                     public void onBtnClick() {

                     }
                 },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {

                        presenter.rentCar(carEntity.getCar().getCarId(), stationId, carEntity
                                .getCar().getVinCode());

                    }
                });
    }

    /**
     * Both auth dialogs open AuthResultActivity from their button and record a distinct analytics
     * event.
     */
    private void showAuthRejectedDialog() {
        AuthDialogs.showUserAuthErrorDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AuthResultActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_03060C);
            }
        });
    }

    private void showAuthPendingDialog() {
        AuthDialogs.showUserInAuthDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AuthResultActivity.class));
                AnalyticsUtils.recordEvent(activity, R.string.C_03060B);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data, or for another request code, are ignored; otherwise the returned
        // intent goes to replacePage for a new CarDetailsPage.
        if (data != null && this.requestCode == requestCode) {
            replacePage(CarDetailsPage.class, data);
        }
    }

    @Override
    public void showRentalResult(CarRentalSucessJsonResult result) {
        // The result body is unused; success just returns to the home base page.
        popTo(HomeBasePage.class);
    }

    @Override
    public void showStation(StationEntity station) {
        // The marker type is 2 when the user's order status is 3 and 1 otherwise.
        if (stationMarker == null) {
            HomeMarker.Station homeMarker = new HomeMarker.Station(station.getName(), station.getAvailableCarNum(), station
                    .getAvailableParkingNum(), station.getLat(), station.getLng());
            homeMarker.setType(SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3 ? 2 : 1);
            showStation(homeMarker);
        }

        //显示站点信息
        siteNameText.setText(station.getName());

        // Distance runs from the user's stored position to the station, passing longitude before
        // latitude for both points.
        siteDistanceText.setText(DecimalUtil
                .formatDistance(MapUtils.calculateDistance(SearchHistoryModel.getInstance().getUser().getLongitude(), SearchHistoryModel.getInstance().getUser().getLatitude(), station.getLng(), station.getLat())));
        siteCarNumText.setText(station.getAvailableCarNum() + "");
        siteParkingNumText.setText(station.getAvailableParkingNum() + "");

    }

    /**
     * Needs both a last location fix and a focus marker; if either is missing no route is planned
     * and nothing is reported.
     */
    private void planRoute(int routeMode) {
        AMapLocation l = activity.getLastLocation();
        Marker marker = homeState.getFocusMarker();
        if (marker == null || l == null) {
            return;
        }
        LatLonPoint from = new LatLonPoint(l.getLatitude(), l.getLongitude());
        LatLonPoint to = new LatLonPoint(homeState.getFocusMarker().getPosition().latitude, homeState.getFocusMarker().getPosition().longitude);
        RoutePlanner.planWalkRoute(activity, mapController, from, to, this, routeMode);
    }

    /**
     * Holds at most one route, replaced by each onRouteReady.
     */
    private RouteOverlay locationOverlay; //记录到用户位置的路线

    @Override
    public void onRouteReady(RouteOverlay result) {
        // Routes that arrive while the page is not resumed are dropped, and the previous overlay
        // is left as is.
        if (!resumed) {
            return;
        }

        // Example: a route planned with 0 from showStation differs from routeMode 2 and refits the
        // camera, while one planned with 2 is only drawn. The old overlay is removed even when
        // result is null, which leaves locationOverlay null.
        if (result != null) {
            result.draw();
            if (result.getRouteStrategy() != routeMode) {
                adjustMapPadding(result);
            }
        }
        if (locationOverlay != null) {
            locationOverlay.removeFromMap();
        }
        locationOverlay = result;
    }

    private void adjustMapPadding(RouteOverlay routeOverlay) {
        // Uses 30 dp on every side and adds the frame height to the bottom so the route stays
        // clear of the panel; if dpToPx gives 60 and the frame is 400 px tall, the bottom padding
        // is 460.
        int padding = DensityUtils.dpToPx(activity, 30);
        routeOverlay.zoomToBounds(padding, padding, padding, padding + frameLayout.getHeight());
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Replans on every location fix, using routeMode.
        planRoute(routeMode);
    }

    @Override
    public void destroy() {
        // The route overlay is removed before homeState clears routes and markers, stops location,
        // drops listeners and releases the map, and the base class is destroyed last.
        if (locationOverlay != null) {
            locationOverlay.removeFromMap();
        }
        homeState.clearRoute();
        homeState.clearMarkers();
        homeState.stopLocation();
        homeState.clearListeners();
        homeState.releaseMap();
        super.destroy();
    }

}
