/*
 * Default home page shown when no order or relay state applies. It shows one of four centre pins
 * (car count, no cars, outside the service area, loading), draws station and relay markers, shows
 * an identity-auth banner and raises the relay-timeout dialog. On create it reverse-geocodes the
 * last location and either requests cars within 3000 or marks the area as out of range. After
 * that, each camera move refetches cars, and locationReady decides whether the one-time camera fit
 * in moveCameraToStation still runs.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.MapDetailContract;
import cn.com.welrafen.relay.RelayMessagePresenter;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.CarSearchPage;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;
import cn.com.welrafen.ui.relay.my.MyRelayCancelActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DensityUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 -》 站点列表，暂无车推送，非登录状态，不在运营范围
 */
public class DefaultHomePage extends HomeBasePage<RelayMessagePresenter>
    implements View.OnClickListener,MapDetailContract.View2{

  /**
   * Only one of these four pins is visible at a time; each show method calls hideAllPins first.
   */
  private View pinNoRange;
  private View pinDefault;
  private View pinNoCar;
  private View pinLoading;

  private TextView carCountText;
  private RelativeLayout authLayout;
  private TextView authHintText;
  /**
   * Stays false until the first camera fit finishes. It is also set at create when the location is
   * outside the service area, and on pause. While false, camera moves request no cars and show no
   * loading pin.
   */
  private boolean locationReady;

  public DefaultHomePage(HomeActivity activity) {
    super(activity);
  }

  @Override
  public void create() {
    super.create();
    // Runs after super.create has added home_default_page to the container, so these ids can be
    // found.
    bindViews();
    startLoadingAnimation();
    AMapLocation lastLocation = activity.getLastLocation();
    LatLng latLng = new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude());
    showAddress(latLng);
    // Outside the service area no request is sent, and locationReady is set so the first-time
    // camera fit is skipped.
    if (activity.isInServiceArea(latLng)) {
      requestNearbyCarsWithRadius(lastLocation.getLatitude(), lastLocation.getLongitude());
    } else {
      showNoRangePin();
      locationReady = true;
    }
    // Also called from showUser whenever the resolved page is still this class.
    presenter.loadDetail();
  }

  private void bindViews() {
    authLayout = (RelativeLayout) findView(R.id.rl_auth_layout);
    authHintText = (TextView) findView(R.id.tv_auth_hint);
    pinDefault = findView(R.id.ll_default_pin);
    pinNoCar = findView(R.id.tv_default_no_car_pin);
    pinNoRange = findView(R.id.tv_default_no_range_pin);
    pinLoading = findView(R.id.ll_default_loading_pin);
    carCountText = (TextView) findView(R.id.tv_default_pin_car_count);

    pinDefault.setOnClickListener(this);
    authLayout.setOnClickListener(this);
    findView(R.id.ll_default_relay_car).setOnClickListener(this);
    findView(R.id.iv_default_novice_boot).setOnClickListener(this);
    findView(R.id.iv_default_start_location).setOnClickListener(this);
  }

  private void startLoadingAnimation() {
    ImageView pinLoading = (ImageView) findView(R.id.iv_default_pin_loading);
    Animation loadingAnimation = AnimationUtils.loadAnimation(activity, R.anim.image_rotate);
    LinearInterpolator lin = new LinearInterpolator();
    loadingAnimation.setInterpolator(lin);
    pinLoading.startAnimation(loadingAnimation);
  }

  @Override
  public int getPageLayoutId() {
    return R.layout.home_default_page;
  }

  @Override
  public void showUser(LoginEntity pojo) {
    // super may already have replaced this page. The class is resolved again with a fresh intent,
    // and the detail reloads only when this page remains the right one, while the auth banner
    // refreshes either way.
    super.showUser(pojo);
    refreshAuthLayout();
    Intent intent = new Intent();
    Class<? extends HomeBasePage> pageClass = resolvePageClass(pojo, intent);
    if (pageClass == getClass()) {
      presenter.loadDetail();
    }
  }

  @Override
  public void showMapMarker(HomeMarker marker) {
    // super runs first to restart the refresh timer.
    super.showMapMarker(marker);
    moveCameraToStation(marker);

    List<HomeMarker.Station> stations = new ArrayList<>();
    List<HomeMarker.Relay> relays = new ArrayList<>();
    // The checks run in order, so out of range wins over no cars, and a null marker counts as no
    // cars. Example: a marker with totalVehicle 0 inside the area shows the no-car pin.
    if (!activity.isInServiceArea(mapController.getCameraPosition().target)) {
      showNoRangePin();
    } else if (marker == null || marker.getTotalVehicle() == 0) {
      showNoCarPin();
    } else {
      showCarPin();
    }
    if (marker != null) {
      setCarCount(marker.getTotalVehicle());
      // After the first fit, out-of-scope stations are cleared from the marker's own list, so no
      // station markers are drawn but relays still are.
      if (locationReady && marker.isOutScope()){
        marker.getStationList().clear();
      }
      stations = marker.getStationList();
      relays = marker.getRelayList();
    }
    // With a null marker, both lists passed are empty.
    homeState.updateCarMarkers(stations);
    homeState.updateRelayMarkers(relays);
  }

  @Override
  public void onMarkerClick(Marker marker) {
    // Only station and relay objects open a page; markers carrying any other object are ignored.
    Object object = marker.getObject();
    if (object instanceof HomeMarker.Station) {
      Intent intent = new Intent();
      intent.putExtra("station", (HomeMarker.Station) object);
      startPage(StationPage.class, intent);
    } else if (object instanceof HomeMarker.Relay) {
      Intent intent = new Intent();
      intent.putExtra("relayId", ((HomeMarker.Relay) object).getRelayApplyId());
      startPage(RelayDetailPage.class, intent);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rl_auth_layout:
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        // Status 0 starts authentication and statuses 1 and 3 show the result; any other status,
        // such as 2, does nothing.
        int authStatus = user.getIdentityStatus();
        if (authStatus == 0) {
          activity.startActivity(new Intent(activity, AuthOneActivity.class));
          AnalyticsUtils.recordEvent(activity,R.string.C_01010B);
        } else if (1 == authStatus || 3 == authStatus) {
          activity.startActivity(new Intent(activity, AuthResultActivity.class));
          AnalyticsUtils.recordEvent(activity,1==authStatus?R.string.C_01010C:R.string.C_01010D);
        }
        break;
      case R.id.ll_default_pin:
        LatLng centerLatLng = mapController.getCameraPosition().target;
        Intent intent = new Intent();
        intent.putExtra("latitude",centerLatLng.latitude);
        intent.putExtra("longitude",centerLatLng.longitude);
        // Searches around the current camera centre with radius 3000.
        intent.putExtra("radius",3000);
        startPage(CarSearchPage.class, intent);
        AnalyticsUtils.recordEvent(activity,R.string.C_010106);
        break;
      case R.id.ll_default_relay_car:
        if (SearchHistoryModel.getInstance().getUser().isLogin()) {
          activity.startActivity(new Intent(activity, InitiateRelayActivity.class));
          AnalyticsUtils.recordEvent(activity,R.string.C_01010A);
        } else {
          activity.startActivity(new Intent(activity, LoginActivity.class));
        }
        break;
      case R.id.iv_default_start_location:
        moveToMyLocation();
        break;
      case R.id.iv_default_novice_boot:
        openUserGuide();
        break;
    }
  }

  private void moveCameraToStation(HomeMarker marker) {
    //首次定位时，将可视区域渐渐缩放到站点列表的位置
    if (!locationReady) {
      AMapLocation myLocation = activity.getLastLocation();
      double myLatitude = myLocation.getLatitude();
      double myLongitude = myLocation.getLongitude();
      if (marker != null) {
        List<HomeMarker.Station> stationList = marker.getStationList();
        //站点在范围外时，将可视区域扩展到同时包含当前位置和第一个站点
        if (marker.isOutScope() && stationList.size() > 0) {
          HomeMarker.Station firstStation = stationList.get(0);
          double stationLatitude = firstStation.getLat();
          double stationLongitude = firstStation.getLng();
          LatLng stationLatLng = new LatLng(stationLatitude, stationLongitude);
          LatLng myLatLng = new LatLng(myLatitude, myLongitude);
          // 站点相对当前位置的对称点，使当前位置处于可视区域中心
          double latitude = myLatitude - stationLatitude + myLatitude;
          double longitude = myLongitude - stationLongitude + myLongitude;
          LatLng testLatLng = new LatLng(latitude, longitude);
          List<LatLng> latLngs = new ArrayList<>();
          latLngs.add(myLatLng);
          latLngs.add(stationLatLng);
          latLngs.add(testLatLng);
          mapController.animateCameraToBounds(latLngs, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
              locationReady = true;
              setTargetZoom(mapController.getCameraPosition().zoom);
            }

            @Override
            public void onCancel() {

            }
          }, DensityUtils.dpToPx(activity, 100.0F));
        } else {
          // Otherwise the camera jumps straight to the user's location at zoom 14.44 and readiness
          // is set at once.
          locationReady = true;
          mapController.moveCameraTo(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
              14.44F);
          setTargetZoom(14.44F);
        }
      } else {
        locationReady = true;
        mapController.moveCameraTo(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()),
            14.44F);
        setTargetZoom(14.44F);
      }
    }
  }

  private void setCarCount(int num) {
    // Concatenating with an empty string turns the count into text for setText.
    carCountText.setText(""+num);
  }

  private void showCarPin() {
    hideAllPins();
    pinDefault.setVisibility(View.VISIBLE);
  }

  private void showLoadingPin() {
    hideAllPins();
    pinLoading.setVisibility(View.VISIBLE);
  }

  private void showNoCarPin() {
    hideAllPins();
    pinNoCar.setVisibility(View.VISIBLE);
  }

  private void showNoRangePin() {
    hideAllPins();
    pinNoRange.setVisibility(View.VISIBLE);
  }

  private void hideAllPins() {
    pinDefault.setVisibility(View.GONE);
    pinLoading.setVisibility(View.GONE);
    pinNoCar.setVisibility(View.GONE);
    pinNoRange.setVisibility(View.GONE);
  }

  @Override
  public void onCameraChangeFinish(CameraPosition cameraPosition) {
    // The loading pin remains until the next showMapMarker picks the real pin.
    if (locationReady) {
      showLoadingPin();
    }
  }

  @Override
  public void onCameraChange(CameraPosition cameraPosition) {
    // The address updates on every camera change. Requests happen only inside the service area and
    // after the first fit, and each request cancels the pending timed refresh.
    showAddress(cameraPosition.target);
    if (!activity.isInServiceArea(cameraPosition.target)){
      showNoRangePin();
    }else if (locationReady) {
      requestNearbyCars(cameraPosition.target.latitude,cameraPosition.target.longitude);
    }
  }

  @Override
  public void destroy() {
    super.destroy();
    // Removes the car and relay markers this page added to the shared map state.
    homeState.clearCarMarkers();
    homeState.clearRelayMarkers();
  }

  @Override
  protected void initViews() {
    // Injection sets the presenter used by create, showUser and showMapMarker.
    createComponent().inject(this);
  }

  @Override
  public void resume() {
    super.resume();
    refreshAuthLayout();
  }

  @Override
  public void pause() {
    super.pause();
    // A page that was paused skips the first-time camera fit when it is shown again.
    locationReady = true;
  }

  @Override
  public void show2() {
    super.show2();
    refreshAuthLayout();
  }

  public void refreshAuthLayout() {
    UserEntity userInfo = SearchHistoryModel.getInstance().getUser();
    // The banner is shown only for a logged-in user whose identity status is not 2 and who has a
    // non-empty auth description.
    if (userInfo.isLogin()
        && 2 != userInfo.getIdentityStatus()) {
      String authResultDesc = userInfo.getAuthResultDesc();
      if (!TextUtils.isEmpty(authResultDesc)) {
        authHintText.setText(authResultDesc);
        authLayout.setVisibility(View.VISIBLE);
      } else {
        authLayout.setVisibility(View.GONE);
      }
    } else {
      authLayout.setVisibility(View.GONE);
    }
  }

  //接力超时无人接单时显示的弹窗
  @Override
  public void showDetailPage() {
    // The dialog can't be dismissed by touch or back, and only the second button has a listener,
    // which opens the relay cancel list.
    final CommonDialog commonDialog = new CommonDialog(activity,
        CommonDialog.DialogType.TWO);
    commonDialog.setTitleVisible(false).setContentGravity(1).setContentText("很抱歉，接力已超时，没有合适的接力用户")
        .setButtonTexts(new String[]{"知道了", "查看"}).dismissAnim(null).show();
    commonDialog.setCanceledOnTouchOutside(false);
    commonDialog.setCancelable(false);
    commonDialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
      @Override
      public void onBtnClick() {
        activity.startActivity(new Intent(activity,MyRelayCancelActivity.class));
      }
    }});
  }
}
