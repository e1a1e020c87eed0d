/*
 * Drives the home-screen map page shown before any car is booked. On create the page binds its
 * three buttons, places the camera at a fixed point and checks whether location is enabled. The
 * start-relay button requires location to be enabled and then routes by login state. Each resume
 * asks the activity for location permission if it is missing, and every location change refreshes
 * the markers.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.view.View;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.RelayEmptyContract;
import cn.com.welrafen.relay.RelayInfoPresenter;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;
import cn.com.welrafen.ui.utils.permission.CallPermissionHelper;
import cn.com.welrafen.utils.AnalyticsUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;

/**
 * 未约车界面
 */
public class InitPage extends HomeBasePage<RelayInfoPresenter> implements View.OnClickListener, RelayEmptyContract.View2 {

    public InitPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_init_page;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public void create() {
        super.create();
        bindClickListeners();
        // Fixed starting camera at zoom 14.44. The page does not move the camera to the user's
        // position itself.
        mapController.moveCameraTo(new LatLng(30.245853, 120.209947), 14.44f);
        checkLocationEnabled();
    }

    private void bindClickListeners() {
        findView(R.id.iv_init_start_location).setOnClickListener(this);
        findView(R.id.tv_init_relay_car).setOnClickListener(this);
        findView(R.id.iv_init_novice_boot).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_init_start_location:
                checkLocationEnabled();
                break;
            case R.id.iv_init_novice_boot:
                this.openUserGuide();
                break;
            case R.id.tv_init_relay_car:
                // checkLocationEnabled returns a boolean that gates the action. A logged-in user
                // opens InitiateRelayActivity and an analytics event is recorded; otherwise
                // LoginActivity opens and no event is recorded.
                if (checkLocationEnabled()) {
                    if (SearchHistoryModel.getInstance().getUser().isLogin()) {
                        activity.startActivity(new Intent(activity, InitiateRelayActivity.class));
                        AnalyticsUtils.recordEvent(activity, R.string.C_01010A);
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resume() {
        super.resume();

        // Checked on every resume, so the request repeats until the permission is granted.
        if(CallPermissionHelper.isPermissionMissing(activity)){
            activity.requestLocationPermission();
        }
    }

    @Override
    public void onLocationChanged2(AMapLocation location) {
        // Each location update redraws the markers, with no distance threshold.
        refreshMarkers();
    }
}
