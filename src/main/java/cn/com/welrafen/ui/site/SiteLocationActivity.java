/*
 * Shows a station on a map from the name, address and coordinates passed in the intent, along with
 * the user's distance to it, and can start an external navigation app. restoreState finds the
 * views, creates a MapController that receives the activity's resume, pause and destroy calls, and
 * starts locating. loadData then centres the map on the station at zoom 15 and adds a marker. The
 * first location fix fills in the distance and stops locating, while later updates are stored for
 * the locate button.
 */
package cn.com.welrafen.ui.site;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.map.MapController;
import cn.com.welrafen.utils.map.location.LocationCallback;
import cn.com.welrafen.utils.marker.MarkerIcons;
import cn.com.welrafen.utils.geo2.MapUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * 功能描述：站点地址
 */

public class SiteLocationActivity extends SimpleActivity implements View.OnClickListener, LocationCallback {
    private MapView mapView;
    private TextView tvSiteName;
    private TextView tvSiteAddress;
    private TextView tvSiteLocation;
    private Button btnNavigation;
    private ImageView imgLocation;

    // 当前位置
    private AMapLocation currentLocation;
    // 地图控制器
    private MapController mapHelper;
    /**
     * Boxed values, null until loadData reads them from the intent, and 0 when an extra is
     * missing.
     */
    private Double latitude;
    private Double longitude;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_site_location;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle("位置");
        mapView = (MapView) findViewById(R.id.mapView);
        tvSiteName = (TextView) findViewById(R.id.tv_site_name);
        tvSiteAddress = (TextView) findViewById(R.id.tv_site_address);
        tvSiteLocation = (TextView) findViewById(R.id.tv_site_location);
        btnNavigation = (Button) findViewById(R.id.btn_navigation);
        imgLocation = (ImageView) findViewById(R.id.img_location);

        btnNavigation.setOnClickListener(this);
        imgLocation.setOnClickListener(this);
        // loadData calls mapHelper, so it relies on this setup having run first.
        initMap(savedInstanceState);
    }

    private void initMap(Bundle savedInstanceState) {
        mapHelper = new MapController(this, mapView);
        // Passes the saved state so the map view can restore itself.
        mapHelper.onCreate(savedInstanceState);
        mapHelper.setCallback(this);

        // 计算当前位置到站点位置的距离
        startLocating();
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // 站点名称
        tvSiteName.setText(intent.getStringExtra("stationName"));
        // 站点地址
        tvSiteAddress.setText(intent.getStringExtra("stationAddress"));
        // 站点位置纬度
        latitude = intent.getDoubleExtra("latitude", 0);
        // 站点位置经度
        longitude = intent.getDoubleExtra("longitude", 0);
        LatLng latLng = new LatLng(latitude, longitude);
        // Zoom level 15 for the first view of the station.
        mapHelper.moveCameraTo(latLng, 15.0f);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(MarkerIcons.stationLocationMarker(activity));
        mapHelper.addMarker(markerOptions);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_location:
                this.moveToCurrentLocation();
                break;
            case R.id.btn_navigation:
                // A 0 latitude or longitude is the default for a missing extra, so the user is
                // told to reopen the screen instead of navigating.
                if(latitude != 0 && longitude != 0) {
                    if (!MapUtils.startNavigationApp(activity, latitude, longitude)) {
                        // startNavigationApp returning false means no navigation app could be
                        // started.
                        showToastText((CharSequence) "没有可用的导航应用");
                    }
                }else{
                    showToastText((CharSequence) "请退出重新获取站点信息");
                }
                break;
        }
    }


    protected void moveToCurrentLocation() {
        // With a stored position the camera animates to it; otherwise locating restarts, and
        // nothing moves until a fix arrives.
        if (currentLocation != null) {
            LatLng currentLocationpoi = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
            mapHelper.animateCameraTo(currentLocationpoi);
        } else {
            // 尚未获取到当前位置，重新开始定位
            startLocating();
        }
    }

    public void startLocating() {
        mapHelper.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed, paused and destroyed together with the activity.
        mapHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapHelper.onDestroy();
    }

    @Override
    public void onFirstLocation(AMapLocation location) {
        LatLng selfLocation = new LatLng(location.getLatitude(), location.getLongitude());
        // 计算自身位置到站点位置的距离
        tvSiteLocation.setText(DecimalUtil.formatDistance(MapUtils.calculateDistance(location.getLongitude(),
                location.getLatitude(), longitude, latitude)));
        tvSiteLocation.setVisibility(View.VISIBLE);
        // Locating stops once the distance is shown; the locate button starts it again if no
        // position has been stored.
        mapHelper.stopLocation();
    }

    @Override
    public void onLocationUpdate(AMapLocation location) {
        // Stored only for moveToCurrentLocation.
        currentLocation = location;
    }

    @Override
    public void onLocationError(int errorCode, String errorInfo) {

    }
}
