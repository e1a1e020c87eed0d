/*
 * Lets the user publish a relay car request. The user picks a spot by panning a map under a fixed
 * center marker, sets a radius shown as a circle, a time with a ± minute window, and a tip, then
 * submits through the presenter. Map callbacks keep latitude, longitude and relayAddress in step
 * with the camera target, reverse-geocoding each new point, while dialog callbacks update radius,
 * publishTime and timeRange. The first location fix builds the marker and circle, so any code that
 * touches rangeCircle either null-checks it or runs only after that fix. Publishing checks time,
 * service boundary, address, login and identity status in that order before showLoadingView passes
 * the collected fields to createOrder. An order status of 3 switches the wording and the screen
 * opened after publishing between the return-car and use-car flows.
 */
package cn.com.welrafen.ui.relay.initiate.publish;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.OrderCreateContract;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MyRelayDemand;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.presenter.relay.match.RelayPublishPresenter;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.map.MainNavigator;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.relay.my.MyRelayInActivity;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivity;
import cn.com.welrafen.ui.search.SearchActivity;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.ScreenUtils;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.widget.SlideBoundView;
import cn.com.welrafen.ui.widget.SlideBoundDialog;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.rollingtime.RollingTimeDialog;
import cn.com.welrafen.ui.widget.rollingtime.RollingRangeDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.geo2.MapScaleHelper;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.map.MapController;
import cn.com.welrafen.utils.map.location.LocationCallback;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.Date;

/**
 * 发布用车信息
 */
public class PublishRelayActivity extends BaseActivity<RelayPublishPresenter>
        implements DialogInterface.OnDismissListener, RadioGroup.OnCheckedChangeListener, OrderCreateContract.OrderCreateView,
        SlideBoundView.OnRangeChangedListener, SlideBoundDialog.OnConfirmListener, RollingTimeDialog.OnTimeSelectedListener,
        RollingRangeDialog.OnValueSelectedListener, LocationCallback, AMap.OnCameraChangeListener, AMap.OnMapLoadedListener {

    /**
     * Result code set on success so the launching screen can tell that a request was published.
     */
    public final static int RESULT_PUBLISHED = 100;

    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Wraps the map view. Each lifecycle callback below is forwarded to it, and it reports
     * location fixes back through the LocationCallback methods.
     */
    private MapController mapController;
    /**
     * Holds the first fix only. It stays null until onFirstLocation runs, and the address search
     * will not open while it is null.
     */
    private AMapLocation currentLocation;

    /**
     * Created in initMapOverlays on the first fix. Its center follows the camera target, and its
     * radius previews the slider value while the range dialog is open.
     */
    private Circle rangeCircle;
    /**
     * Pinned to a screen pixel rather than a coordinate, so it stays in place while the map pans
     * underneath it.
     */
    private Marker centerMarker;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_address_range)
    TextView tvAddressRange;
    @BindView(R.id.tv_time_range)
    TextView tvTimeRange;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_start_location)
    ImageView ivStartLocation;
    @BindView(R.id.ll_relay_info)
    LinearLayout llRelayInfo;
    @BindView(R.id.ll_tips_explain) LinearLayout ll_tips_explain;
    @BindView(R.id.ll_relay_publish)
    LinearLayout ll_relay_publish;

    @BindView(R.id.tv_publish_relay)
    TextView tvPublishRelay;
    @BindView(R.id.tv_relay_info) TextView tv_relay_info;

    @BindView(R.id.rg_tip)
    RadioGroup rgTip;
    @BindView(R.id.rb_tip_1) RadioButton rbTip1;
    @BindView(R.id.rb_tip_2) RadioButton rbTip2;
    @BindView(R.id.rb_tip_3) RadioButton rbTip3;
    @BindView(R.id.rb_tip_4) RadioButton rbTip4;

    private SlideBoundDialog rangeDialog;
    private RollingTimeDialog timeDialog;
    private RollingRangeDialog timeRangeDialog;
    /**
     * Null whenever the camera has settled on a new point and geocoding has not yet returned a
     * usable text. Publishing is refused while it is empty.
     */
    private String relayAddress;
    /**
     * Both start at 0.0, so the first finished camera move anywhere away from 0,0 exceeds the
     * 0.0001 threshold and triggers a reverse geocode.
     */
    private double latitude;
    private double longitude;
    /**
     * Epoch milliseconds from the time dialog. A value of 0 means no time has been picked; that
     * blocks publishing and marks the first selection in onTimeSelected.
     */
    private long publishTime;
    /**
     * Written only by onCheckedChanged, so it stays 0 if no radio button ends up checked.
     */
    private int tipPrice ;
    private MyRelayDemand demand;
    private final int defaultRadius = 1000;
    /**
     * Indexed in the same order as rbTip1 to rbTip4. The fourth option is a tip of 0.
     */
    private int[] tipPrices = {5,10,15,0};
    /**
     * In meters, as used for the circle radius and formatDistance. It is replaced by the demand's
     * range when editing and by each confirmed slider value.
     */
    private int radius = defaultRadius;
    /**
     * Minutes either side of publishTime, shown as "±N分钟". It stays 10 until the range dialog
     * reports a value.
     */
    private int timeRange = 10;

    @Override
    protected void restoreState(Bundle state) {
        // Makes the status bar translucent and pads the back button by the status bar height so
        // the button sits below the bar.
        ScreenUtils.setTranslucentStatus(activity);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        ivBack.setPadding(0, statusBarHeight, 0, 0);

        // Present when an existing demand is being edited. Its values are applied to the map only
        // after the first location fix.
        demand = getIntent().getParcelableExtra("myRelayDemand");

        // map
        mapController = new MapController(this, mapView);
        mapController.onCreate(state);
        mapController.getUiSettingsHelper().setUiEnabled(true);
        mapController.getAMap().setOnCameraChangeListener(this);
        mapController.getAMap().setOnMapLoadedListener(this);
        mapController.setCallback(this);

        // Registered before any button is checked, so the setChecked calls below reach
        // onCheckedChanged and fill tipPrice.
        rgTip.setOnCheckedChangeListener(this);

        if ( demand != null ){
            int radio = demand.getTips();
            // Matches the saved tip against the four presets; for example, a tip of 10 checks
            // rbTip2, which sets tipPrice to 10. A value not found in tipPrices checks nothing and
            // leaves tipPrice at 0.
            if ( radio == tipPrices[0] )
                rbTip1.setChecked(true);
            else if (radio == tipPrices[1] )
                rbTip2.setChecked(true);
            else if (radio == tipPrices[2] )
                rbTip3.setChecked(true);
            else if (radio == tipPrices[3] )
                rbTip4.setChecked(true);
        }else{
            rbTip1.setChecked(true);
        }
        // Labels are built from the same array, so each one shows the number that onCheckedChanged
        // stores, for example "5元".
        rbTip1.setText(tipPrices[0]+"元");
        rbTip2.setText(tipPrices[1]+"元");
        rbTip3.setText(tipPrices[2]+"元");
        rbTip4.setText(tipPrices[3]+"元");

        rangeDialog = new SlideBoundDialog(this);
        timeDialog = new RollingTimeDialog(this);
        timeRangeDialog = new RollingRangeDialog(this);

        // The slider starts at the default even when a demand later changes radius; showWithValue
        // passes the current radius each time the dialog opens.
        rangeDialog.setSlideValue(defaultRadius);
        rangeDialog.setRangeChangedListener(this);
        rangeDialog.setConfirmListener(this);
        // All three dialogs share onDismiss, which restores the circle radius and shows the
        // overlay views that were hidden when the dialog opened.
        rangeDialog.setOnDismissListener(this);

        timeDialog.setOnDismissListener(this);
        timeDialog.setOnTimeSelectedListener(this);

        timeRangeDialog.setOnDismissListener(this);
        timeRangeDialog.setOnValueSelectedListener(this);

        // An order status of 3 selects the return-car placeholder. This text stays until geocoding
        // or the demand fills in the address.
        if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3){
            tvAddress.setText(getResources().getString(R.string.relay_return_address_getting));
        } else {
            tvAddress.setText(getResources().getString(R.string.relay_in_address_getting));
        }
    }

    @Override
    protected void loadData() {
        // Repeats the status check from restoreState to pick the hints, dialog titles and heading
        // for the return-car or use-car wording.
        if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3){
            tvAddress.setHint("还车地点");
            tvTime.setHint("请选择还车时间");
            rangeDialog.setDialogTitle("设置还车点范围");
            timeDialog.setTitle("设置还车时间");
            timeRangeDialog.setTitle("设置还车时间范围");
            tv_relay_info.setText("填写接力还车信息");
        }else {
            tvAddress.setHint("用车地点");
            tvTime.setHint("请选择用车时间");
            rangeDialog.setDialogTitle("设置取车点范围");
            timeDialog.setTitle("设置取车时间");
            timeRangeDialog.setTitle("设置取车时间范围");
            tv_relay_info.setText("填写接力用车信息");
        }
    }

    /**
     * Location starts only once the map has loaded, so onFirstLocation adds overlays and moves the
     * camera on a loaded map.
     */
    @Override
    public void onMapLoaded() {
        // 启动定位
        mapController.startLocation();
    }

    @OnClick({R.id.iv_start_location, R.id.ll_tips_explain, R.id.iv_back,
            R.id.tv_address, R.id.tv_address_range, R.id.tv_time, R.id.tv_time_range,
            R.id.tv_publish_relay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address_range:
                // Opens at the currently confirmed radius. The overlays stay hidden while any
                // picker dialog is up and return in onDismiss.
                rangeDialog.showWithValue(radius);
                // 隐藏浮窗视图
                hideOverlayViews();
                break;

            case R.id.tv_time_range:
                timeRangeDialog.show();
                // 隐藏浮窗视图
                hideOverlayViews();
                break;

            case R.id.ll_tips_explain:
                Intent intent = new Intent(this, SimpleWebViewActivity.class);
                intent.putExtra("title", "小费说明")
                        .putExtra("url", WebUrls.HELP_XXSM_URL);
                startActivity(intent);
                break;

            case R.id.tv_time:
                timeDialog.show();
                // 隐藏浮窗视图
                hideOverlayViews();
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_start_location:
                moveToCurrentLocation();
                break;

            case R.id.tv_address:
                // The search opens only after the first fix, which is also when rangeCircle is
                // created, so onActivityResult can use the circle without a null check.
                if (currentLocation != null) {
                    String hint;
                    if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3){
                        hint = "输入接力还车地点";
                    } else {
                        hint = "输入接力取车地点";
                    }
                    intent = new Intent(this, SearchActivity.class)
                            .putExtra("address", hint);
                    // Uses request code 0; onActivityResult checks only the result code and the
                    // data.
                    startActivityForResult(intent, 0);
                }
                break;

            case R.id.tv_publish_relay:
                // The checks run in order, and each stops at the first failure with a toast or a
                // screen change. The boundary check uses the coordinates from the last settled
                // camera move.
                if ( publishTime == 0){
                    showToastText("请选择时间");
                    return;
                }

                if ( ! MainNavigator.getInstance().isInBoundary(new LatLng(latitude,longitude)) ){
                    showToastText("不在服务区域范围，请重新选择地点");
                    return;
                }

                // Empty while a reverse geocode is pending or after one failed, so the user is
                // told the position is still being fetched.
                if (TextUtils.isEmpty(relayAddress)){
                    showToastText("正在获取位置信息");
                    return;
                }

                if (! SearchHistoryModel.getInstance().getUser().isLogin()){
                    startActivity(new Intent(PublishRelayActivity.this,LoginActivity.class));
                    return;
                }

                UserEntity user = SearchHistoryModel.getInstance().getUser();
                // Identity status 0 shows the no-auth dialog through hideLoading, 1 shows the
                // incomplete-auth dialog, and 3 shows the pending dialog. Only 2 moves on, and any
                // other value does nothing.
                switch (user.getIdentityStatus()){
                    case 0:
                        hideLoading();
                        break;
                    case 1:
                        showAuthIncompleteDialog();
                        break;
                    case 2:
                        // With order status 3 the order is created straight away through
                        // showLoadingView; otherwise presenter.refresh() is called instead.
                        if ( user.getOrderStatus() == 3 )
                            showLoadingView();
                        else
                            presenter.refresh();
                        break;
                    case 3:
                        showAuthPendingDialog();
                        break;
                }

                break;

        }
    }

    @Override
    public void onPublishSuccess() {
        // 发布成功
        setResult(RESULT_PUBLISHED);
        // finish() only schedules the close, so the activity started below still launches. Order
        // status 3 leads to MyRelayReturnActivity; any other status leads to MyRelayInActivity.
        finish();

        if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3){
            startActivity(new Intent(PublishRelayActivity.this, MyRelayReturnActivity.class));
        } else {
            startActivity(new Intent(PublishRelayActivity.this, MyRelayInActivity.class));
        }
    }

    // ---------------------------------------------------------
    @Override
    public void onLocationUpdate(AMapLocation aMapLocation) {
        // no-op
    }

    @Override
    public void onFirstLocation(final AMapLocation locationNow) {
        // Must be set before initMapOverlays, which reads it for the circle's first center.
        this.currentLocation = locationNow;

        mapController.startSensors();

        // Shifts the map's center point above the bottom panel before the camera moves, so the
        // camera target lands under the marker.
        setCenterPoint();

        // initialize map overlays: circle and center position marker
        initMapOverlays();

        // Editing case: the demand's saved range, point and address replace the defaults and
        // overwrite the circle that was created with defaultRadius.
        if ( demand != null ){
            radius = demand.getDistanceRange();
            latitude = demand.getLat();
            longitude = demand.getLng();
            relayAddress = demand.getRelayAddress();

            LatLng position = new LatLng(latitude, longitude);
            // update displayed region
            String distText = MapUtils.formatDistance(radius);
            tvAddressRange.setText("附近" + distText + " >");
            rangeCircle.setRadius(radius);
            rangeCircle.setCenter(position);
            tvAddress.setText(relayAddress);

            // 直接跳转会触发反地址解析, 暂时清空监听器, 不让它响应
            mapController.getAMap().setOnCameraChangeListener(null);

            // move the camera
            mapController.moveCameraTo(position, radiusToZoom(radius));
            // The listener is restored after 500 ms, so the camera events from this jump do not
            // reach onCameraChangeFinish, which would clear relayAddress and geocode again. Camera
            // moves that finish after the delay are handled normally.
            tvAddress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapController.getAMap().setOnCameraChangeListener(PublishRelayActivity.this);
                }
            }, 500);
        } else {
            // move the camera
            mapController.moveCameraTo(
                    new LatLng(locationNow.getLatitude(), locationNow.getLongitude()),
                    radiusToZoom(radius));
        }
    }

    @Override
    public void onLocationError(int code, String message) {
        // no-op
    }

    private void initMapOverlays() {
        // 底部浮层高度
        int maskHeight = llRelayInfo.getHeight();
        // maskHeight is the panel's laid-out height, which is 0 if the panel has not been laid out
        // yet.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth  = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int px = screenWidth / 2;
        // For example, a 1080×1920 display with a 600 px panel gives px 540 and py 660, the middle
        // of the map area above the panel.
        int py = (screenHeight - maskHeight) / 2;

        // 中心点位置图标
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(MarkerIcons.relaySiteMarker(this));
        centerMarker = mapController.addMarker(markerOptions);
        // Pins the marker to the same pixel that setCenterPoint uses, so it marks whatever map
        // point sits under it.
        centerMarker.setPositionByPixels(px, py);

        // 圆
        rangeCircle = mapController.addCircle(
                new CircleOptions()
                        .radius(defaultRadius)
                        .center(new LatLng(
                                currentLocation.getLatitude(),
                                currentLocation.getLongitude()))
                        .fillColor(Color.parseColor("#224a90e2"))
                        .strokeWidth(0));

    }

    private void moveToCurrentLocation() {
        // Without a fix this restarts location, and onFirstLocation then does the centering. With
        // a fix it animates back to that first fix, not to a fresh one.
        if (this.currentLocation == null) {
            mapController.startLocation();
        } else {
            mapController.animateCameraTo(
                    new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
        }
    }

    private void setCenterPoint() {
        // 底部浮层高度
        int maskHeight = llRelayInfo.getHeight();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int px = screenWidth / 2;
        int py = (screenHeight - maskHeight) / 2;
        // Shifts the map's logical center to this pixel, so camera targets and the target read in
        // onCameraChangeFinish both refer to the point under the marker.
        mapController.getAMap().setPointToCenter(px, py);
    }

    private void centerOnRelayInfo() {
        // Measures llRelayInfo unconstrained instead of reading getHeight, so the height comes
        // from a fresh measure right after the publish section was made visible, not from the last
        // layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        llRelayInfo.measure(w, h);
        int relayInfoHeight = llRelayInfo.getMeasuredHeight();

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        int px = screenWidth / 2;
        int py = (screenHeight - relayInfoHeight) / 2;
        mapController.getAMap().setPointToCenter(px, py);

        // Re-centers on the chosen coordinates and moves the marker to the new pixel, so the
        // marker, the center point and the camera target agree.
        LatLng position = new LatLng(latitude, longitude);
        mapController.moveCameraTo(position);

        if (centerMarker != null) {
            centerMarker.setPositionByPixels(px, py);
        }
    }

    // ---------------------------------------------------------
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // move the circle with the camera
        if (rangeCircle != null) {
            // Uses the live camera target so the circle follows the map during a pan. The address
            // is updated only once the move finishes.
            rangeCircle.setCenter(mapController.getAMap().getCameraPosition().target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLng target = mapController.getAMap().getCameraPosition().target;
        if (rangeCircle != null) {
            rangeCircle.setCenter(target);
        }

        // Moves of at most 0.0001 degrees on both axes are ignored; for example, going from
        // 30.00000 to 30.00005 keeps the current address and skips geocoding.
        if (Math.abs(latitude - target.latitude) > 0.0001 ||
                Math.abs(longitude - target.longitude) > 0.0001) {
            // reverse geocode address...
            latitude = target.latitude;
            longitude = target.longitude;

            // update relay's address
            relayAddress = null;
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3){
                tvAddress.setText(getResources().getString(R.string.relay_return_address_getting));
            } else {
                tvAddress.setText(getResources().getString(R.string.relay_in_address_getting));
            }
            MapUtils.reverseGeocodeAoiText(this, target, new MapUtils.AddressTextCallback() {
                @Override
                public void onResult(String result) {
                    tvAddress.setText(result);
                    // The failure text is still displayed but not stored, so relayAddress stays
                    // null and publishing stays blocked until a later move geocodes successfully.
                    if (!"位置获取失败".equals(result)) {
                        relayAddress = result;
                    }
                }
            });
        }
    }

    // -------------------------------------------------------------------------
    @Override
    public void onRangeChanged(SlideBoundView slideBoundView, float fromVal, float toVal, boolean b) {
        // 滑动过程中更新圆范围
        if (rangeCircle != null) {
            // Preview only. radius itself is untouched until onConfirm, so dismissing the dialog
            // without confirming keeps the previously confirmed value.
            rangeCircle.setRadius(fromVal);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 恢复圆范围
        if (rangeCircle != null) {
            // Resets the circle to whatever radius holds, undoing an unconfirmed slider preview,
            // then shows again the overlays hidden when the dialog opened.
            rangeCircle.setRadius(radius);
        }
        showOverlayViews();
    }

    @Override
    public void onConfirm(float val) {
        // Truncates the slider value, for example from 1500.7 to 1500, then updates the label and
        // animates the zoom to fit the new range.
        radius = (int) val;

        String distText = MapUtils.formatDistance(radius);
        tvAddressRange.setText("附近" + distText + " >");

        zoomToRadius(radius);
    }

    // -------------------------------------------------------------------------
    @Override
    public void onTimeSelected(Date date, String formatDate) {
        // The publish section appears and the view re-centers only on the first pick, while
        // publishTime is still 0.
        if ( publishTime == 0 ){
            ll_relay_publish.setVisibility(View.VISIBLE);
            centerOnRelayInfo();
        }
        publishTime = date.getTime();
        tvTime.setText(TimeFormatter.formatTime(publishTime));
    }

    @Override
    public void onValueSelected(int val) {
        timeRange = val;
        tvTimeRange.setText("±" + val + "分钟 >");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Checking a button in restoreState also lands here. An id outside the four leaves
        // tipPrice unchanged.
        switch (checkedId){
            case R.id.rb_tip_1:
                tipPrice = tipPrices[0];
                break;
            case R.id.rb_tip_2:
                tipPrice = tipPrices[1];
                break;
            case R.id.rb_tip_3:
                tipPrice = tipPrices[2];
                break;
            case R.id.rb_tip_4:
                tipPrice = tipPrices[3];
                break;
        }
    }
    // ---------------------------------------------------------
    private void zoomToRadius(int radius) {
        // Does nothing before the first fix creates the circle; otherwise it zooms around the
        // circle's current center.
        if (rangeCircle != null) {
            mapController.animateCameraTo(
                    rangeCircle.getCenter(),
                    radiusToZoom(radius));
        }
    }

    private float radiusToZoom(int radius) {
        // Uses integer arithmetic before scaleToZoom: 1000 m becomes 400, 1500 m becomes 600, and
        // any radius below 3 gives 0.
        return MapScaleHelper.scaleToZoom(radius * 4 / 10);
    }

    private void showOverlayViews() {
        ivStartLocation.setVisibility(View.VISIBLE);
        llRelayInfo.setVisibility(View.VISIBLE);
    }

    private void hideOverlayViews() {
        // Called when a picker dialog opens; onDismiss reverses it.
        ivStartLocation.setVisibility(View.GONE);
        llRelayInfo.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Same suppression as in onFirstLocation: the jump to the searched place would
            // otherwise reach onCameraChangeFinish and replace the chosen address with a geocoded
            // one. The listener is restored after 500 ms.
            mapController.getAMap().setOnCameraChangeListener(null);

            // Missing extras default to 0.
            double lat = data.getDoubleExtra("latitude", 0);
            double lng = data.getDoubleExtra("longitude", 0);
            String address = data.getStringExtra("address");

            LatLng newPosition = new LatLng(lat, lng);
            mapController.moveCameraTo(newPosition, radiusToZoom(radius));
            rangeCircle.setCenter(newPosition);
            tvAddress.setText(address);
            latitude = newPosition.latitude;
            longitude = newPosition.longitude;
            relayAddress = address;

            tvAddress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapController.getAMap().setOnCameraChangeListener(PublishRelayActivity.this);
                }
            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapController.onDestroy();
    }

    @Override
    protected void initViews() {
        getComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_relay;
    }

    /**
     * 提交订单
     */
    @Override
    public void showLoadingView() {
        // Sends the collected fields: radius in meters, publishTime in epoch milliseconds,
        // timeRange in minutes and tipPrice from the chosen preset. It is reached from the publish
        // click when order status is 3.
        presenter.createOrder(radius,relayAddress,latitude,longitude,publishTime,timeRange,tipPrice);
    }

    /**
     * 提示查看认证结果
     */
    private void showAuthPendingDialog() {
        // The dialog's button opens AuthResultActivity, the same destination as
        // showAuthIncompleteDialog.
        AuthDialogs.showUserAuthErrorDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishRelayActivity.this, AuthResultActivity.class));
            }
        });
    }

    /**
     * 提示查看认证结果
     */
    private void showAuthIncompleteDialog() {
        AuthDialogs.showUserInAuthDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishRelayActivity.this, AuthResultActivity.class));
            }
        });
    }

    /**
     * 提示进行认证
     */
    @Override
    public void hideLoading() {
        // When the dialog button is pressed, it opens AuthOneActivity and records an analytics
        // event.
        AuthDialogs.showUserNoAuthDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishRelayActivity.this, AuthOneActivity.class));
                AnalyticsUtils.recordEvent(PublishRelayActivity.this, R.string.C_030303);
            }
        });
    }

    /**
     * 提示缴纳押金
     */
    @Override
    public void onComplete() {
        // When the dialog button is pressed, it opens PayDepositActivity and records an analytics
        // event.
        AuthDialogs.showUserDepositDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PublishRelayActivity.this, PayDepositActivity.class));
                AnalyticsUtils.recordEvent(PublishRelayActivity.this, R.string.C_030305);
            }
        });
    }

    @Override
    public void showError(String error) {
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        // Builds an untitled dialog with a single "好" button and an empty listener; neither the
        // back key nor outside touches cancel it.
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(error).setButtonTexts(new String[]{"好"}).dismissAnim(null).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    @Override
    public void showMessage(String error) {
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        // Builds the same dialog as showError, with the given text.
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(error).setButtonTexts(new String[]{"好"}).dismissAnim(null).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    @Override
    public void showLockResult(final String code, String msg) {
        final CommonDialog commonDialog = new CommonDialog(PublishRelayActivity.this);
        // The "返回" listener is empty, while "查看" opens IncidentalsActivity with code passed as
        // orderId. Outside touches do not dismiss the dialog.
        commonDialog.setTitleVisible(false).setContentGravity(1).setContentText(msg).setButtonTexts(new String[]{"返回", "查看"}).dismissAnim(null).show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
                           @Override
                           public void onBtnClick() {
                           }
                       },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        startActivity(new Intent(PublishRelayActivity.this, IncidentalsActivity.class).putExtra("orderId", code));
                    }
                });
    }

    @Override
    public void showUnlockResult(final String code, String msg) {
        final CommonDialog commonDialog = new CommonDialog(PublishRelayActivity.this);
        // Same layout as showLockResult, but "查看" opens OrderDetailActivity with code passed as
        // orderId.
        commonDialog.setTitleVisible(false).setContentGravity(1).setContentText(msg).setButtonTexts(new String[]{"返回", "查看"}).dismissAnim(null).show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setButtonListeners(new OnBtnClickL() {
                           @Override
                           public void onBtnClick() {
                           }
                       },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        startActivity(new Intent(PublishRelayActivity.this, OrderDetailActivity.class).putExtra("orderId", code));
                    }
                });
    }

    @Override
    public void showTitle(String msg) {
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        // Unlike the other dialogs, this one shows a "权限禁用" title and can be dismissed by touching
        // outside it.
        dialog.setTitleVisible(true).setTitleText("权限禁用").setContentGravity(1).setContentText(msg).setButtonTexts(new String[]{"确定"}).dismissAnim(null).show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    @Override
    public void showImage(String error) {
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        // Titled "手慢了" with a single "返回" button whose listener is empty; outside touches do not
        // dismiss it.
        dialog.setTitleText("手慢了").setContentGravity(1).setContentText(error).setButtonTexts(new String[]{"返回"}).dismissAnim(null).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

    @Override
    public void showWarning(String error) {
        final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        // Builds the same dialog as showError and showMessage, with the given text.
        dialog.setTitleVisible(false).setContentGravity(1).setContentText(error).setButtonTexts(new String[]{"好"}).dismissAnim(null).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        });
    }

}
