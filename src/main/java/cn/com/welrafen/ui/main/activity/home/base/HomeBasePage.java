/*
 * Abstract base for the home-screen map pages: it inflates a subclass layout into the shared home
 * layout, wires the drawer, nearby-station and search buttons, and reads the "orderState" and
 * "relayInfo" extras. showUser maps the user's order and relay status to a concrete page class
 * through resolvePageClass and swaps pages when that class differs from the current one. Car
 * markers refresh on a cycle: each showMapMarker result schedules message 0 on
 * LocationRefreshHandler ten seconds later, and that handler requests cars at the camera centre.
 * hide and pause cancel the pending refresh, and resume posts one at once. Results from the search
 * and nearby-station screens come back through onActivityResult under request codes 100 and 101.
 */
package cn.com.welrafen.ui.main.activity.home.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.CallSuper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.MapBaseContract;
import cn.com.welrafen.user.UserPresenter;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.CarDetailsPage;
import cn.com.welrafen.ui.main.activity.carpage.CarSearchPage;
import cn.com.welrafen.ui.main.activity.carpage.NearbyParkStationPage;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.main.activity.relay.InCarRelayPage;
import cn.com.welrafen.ui.main.activity.relay.PutCarPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInMatchingPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInRequestView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnMatchingPage;
import cn.com.welrafen.ui.promotion.PromotionActivity;
import cn.com.welrafen.ui.search.SearchActivity;
import cn.com.welrafen.ui.site.NearbyParkStationActivity;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.utils.permission.CallPermissionHelper;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.relayvoice.RelayVoiceView;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.PhoneUtils;
import cn.com.welrafen.utils.geo2.MapUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.flyco.dialog.listener.OnBtnClickL;

import java.lang.ref.WeakReference;

public abstract class HomeBasePage<T extends UserPresenter> extends HomePagePresenter<T> implements
    MapBaseContract.View2 {

  /**
   * -1 when the intent has no "orderState" extra; onActivityResult sends a search result to
   * NearbyParkStationPage only when this is 3.
   */
  protected int orderState = -1;

  /**
   * Null when the intent carries no "relayInfo" extra, which resolvePageClass adds only when the
   * user has relaying info.
   */
  protected LoginEntity.RelayInfoBean relayInfo;

  private RelayVoiceView relayVoiceView;

  private TextView searchView;

  private View navigationBar;

  /**
   * Created lazily by postRefresh, so hide, pause and the request methods null-check it.
   */
  private LocationRefreshHandler refreshHandler;

  /**
   * Milliseconds between a marker result and the next automatic refresh, so 10 seconds.
   */
  private final int refreshDelay = 10000;

  public HomeBasePage(HomeActivity activity) {
    super(activity);
  }

  /**
   * Return 0 to add nothing to the fl_home_page container.
   */
  protected abstract int getPageLayoutId();

  @Override
  public int getLayoutId() {
    return R.layout.home_page;
  }

  @Override
  public void create() {
    super.create();
    int pageLayoutId = getPageLayoutId();
    if (pageLayoutId != 0) {
      // Inflated without a parent so it can be added to the frame layout below.
      View view = LayoutInflater.from(activity).inflate(pageLayoutId, null);
      // Only some page layouts contain img_promotion, so a missing view is skipped.
      ImageView imgPromotion = (ImageView) view.findViewById(R.id.img_promotion);
      if (null != imgPromotion) {
        ClickUtils.setOnThrottledClick(imgPromotion, new ClickUtils.Action() {
          @Override
          public void perform() {
            onCountdownFinish();
            AnalyticsUtils.recordEvent(activity, R.string.C_010104);
          }
        });
      }
      // The page view is attached only when the shared root view exists.
      if (getRootView() != null) {
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_home_page);
        frameLayout.addView(view);
      }
    }

    activity.unlockDrawer();
    relayVoiceView = (RelayVoiceView) findView(R.id.v_relay_voice);
    searchView = (TextView) findView(R.id.tv_home_search);
    navigationBar = findView(R.id.ll_home_navigation_bar);

    View tvHomeLeft1 = findView(R.id.ll_home_left_menu);
    ClickUtils.setOnThrottledClick(tvHomeLeft1, new ClickUtils.Action() {
      @Override public void perform() {
        activity.openDrawer();
        AnalyticsUtils.recordEvent(activity, R.string.C_010101);
      }
    });
    View tvHomeRight1 = findView(R.id.ll_home_right_menu);
    ClickUtils.setOnThrottledClick(tvHomeRight1, new ClickUtils.Action() {
      @Override public void perform() {
        // Request code 101 must match the branch in onActivityResult that opens CarDetailsPage.
        if (checkLocationEnabled()) {
          activity.startActivityForResult(new Intent(activity, NearbyParkStationActivity.class), 101);
        }
      }
    });
    ClickUtils.setOnThrottledClick(searchView, new ClickUtils.Action() {
      @Override public void perform() {
        if (checkLocationEnabled()) {
          // The trimmed search text goes out as "address", and the result returns under request
          // code 100.
          activity.startActivityForResult(new Intent(activity, SearchActivity.class)
              .putExtra("address", searchView.getText().toString().trim()), 100);
        }
      }
    });

    // Read after the views are wired; a page created through replacePage receives the extras that
    // resolvePageClass put on its intent.
    orderState = getIntent().getIntExtra("orderState", -1);
    relayInfo = getIntent().getParcelableExtra("relayInfo");
  }

  /**
   * Does nothing until the presenter has been injected.
   */
  public void refreshMarkers() {
    if (presenter != null) {
      presenter.refreshMap();
    }
  }

  @Override
  @CallSuper
  public void showUser(LoginEntity pojo) {
    if (pojo != null) {
      activity.refreshLoginState();
    }
    Intent intent = new Intent();
    Class<? extends HomeBasePage> pageClass = resolvePageClass(pojo, intent);
    if (pageClass != getClass()) {
      replacePage(pageClass, intent);
    }
  }

  /**
   * 根据用户订单获取需要展示的页面类型。
   *
   * @param pojo   用户订单，未登录时可能为null
   * @param intent 传递给子页面的Intent，用于携带订单和接力信息
   * @return 页面的类型，无匹配时为默认首页
   */
  protected Class<? extends HomeBasePage> resolvePageClass(LoginEntity pojo, Intent intent) {
    Class<? extends HomeBasePage> pageClass = DefaultHomePage.class;
    if (pojo == null) {
      pageClass = DefaultHomePage.class;
    } else {
      // The relay values stay 0 when there is no relaying info, so status 3 then falls through to
      // InCarPage and other statuses keep DefaultHomePage.
      int orderStatus = pojo.getOrderStatus();
      int relayStatus = 0;
      int relayArrivedFlag = 0;
      int relayChargeFlag = 0;
      LoginEntity.RelayInfoBean relayingInfo = pojo.getRelayingInfo();
      if (relayingInfo != null) {
        relayStatus = relayingInfo.getStatus();
        relayArrivedFlag = relayingInfo.getArrivedFlag();
        relayChargeFlag = relayingInfo.getChargingFlag();
        intent.putExtra("relayInfo", relayingInfo);
      }
      intent.putExtra("orderState", orderStatus);
      intent.putExtra("orderId", pojo.getOrderId());
      // Order status 1 also carries the put-car timing and the start station built from the
      // entity's station id, car count and coordinates.
      if (orderStatus == 1) {
        intent.putExtra("putCarTime", pojo.getMaxTime());
        intent.putExtra("putCarSurplusTime", pojo.getRemainingTime());
        intent.putExtra("station",
            new HomeMarker.Station(pojo.getStartStatId(),
                pojo.getAvailableCarNum(), pojo.getLat(), pojo.getLng()));
        pageClass = PutCarPage.class;
      } else if (orderStatus == 3) {
        intent.putExtra("inCarTime", pojo.getRemainingTime());
        if (relayStatus == 1) {
          pageClass = InCarRelayPage.class;
        } else if (relayStatus == 2) {
          if (relayArrivedFlag == 1) {
            pageClass = RelayReturnMatchingPage.class;
          } else if (relayArrivedFlag == 2) {
            if(relayChargeFlag == 1){
              pageClass = RelayReturnArrivedView.class;
            }else if(relayChargeFlag == 2){
              pageClass = RelayReturnArrivedPage.class;
            }
          }
        } else {
          pageClass = InCarPage.class;
        }


      } else {
        if (relayStatus == 1) {
          pageClass = RelayInRequestView.class;
        } else if (relayStatus == 2) {
          if (relayArrivedFlag == 1) {
            pageClass = RelayInMatchingPage.class;
          } else if (relayArrivedFlag == 2) {
            pageClass = RelayInArrivedPage.class;
          }
        }
      }
    }
    return pageClass;
  }

  /**
   * The pending timer is cancelled first so a manual request and a timed one don't both fire. The
   * next timer is scheduled when showMapMarker receives the result.
   */
  protected void requestNearbyCars(double lat, double lng) {
    if (refreshHandler != null) {
      refreshHandler.removeMessages(0);
    }
    if (presenter != null) {
      presenter.loadMarkers(getScreenDistance(), lat, lng, false);
    }
  }

  /**
   * Uses a fixed 3000.0 radius and passes true, where requestNearbyCars uses the screen distance
   * and false.
   */
  protected void requestNearbyCarsWithRadius(double lat, double lng) {
    if (refreshHandler != null) {
      refreshHandler.removeMessages(0);
    }
    if (presenter != null) {
      presenter.loadMarkers(3000.0, lat, lng, true);
    }
  }

  @CallSuper
  @Override
  public void showMapMarker(HomeMarker marker) {
    // Every marker result restarts the 10-second countdown, so an override that skips super stops
    // automatic refreshing.
    postRefresh(refreshDelay);
  }

  /**
   * 重置上一次的倒计时，并发送一个延时刷新消息。
   *
   * @param delay 当前时间延后的毫秒数，如果延迟时间为0，则视为立即执行
   */
  protected void postRefresh(long delay) {
    // Removing message 0 before sending keeps at most one refresh pending. A delay of 0 still runs
    // through the handler's queue rather than inline.
    if (refreshHandler == null) {
      refreshHandler = new LocationRefreshHandler(this);
    }
    refreshHandler.removeMessages(0);
    if (delay == 0) {
      refreshHandler.sendEmptyMessage(0);
    } else {
      refreshHandler.sendEmptyMessageDelayed(0, delay);
    }
  }

  @Override
  public void show2() {
    super.show2();
    if (!active) {
      //如果重现时定位信息为空，则不做刷新，等待高德定位的回调；
      AMapLocation lastLocation = activity.getLastLocation();
      if (lastLocation != null) {
        refreshMarkers();
      }
    }

    // Reverses the lockDrawer done in hide.
    activity.unlockDrawer();
  }

  @Override
  public void resume() {
    super.resume();
    if (!active) {
      //如果重现时定位信息为空，则不做刷新，等待高德定位的回调；
      AMapLocation lastLocation = activity.getLastLocation();
      if (lastLocation != null) {
        refreshMarkers();
        // Unlike show2, resume also triggers an immediate car request at the camera centre.
        postRefresh(0);
      }
    }
  }

  @Override
  public void hide() {
    super.hide();
    // The pending refresh is cancelled so a hidden page issues no marker requests.
    activity.lockDrawer();
    if (refreshHandler != null) {
      refreshHandler.removeMessages(0);
    }
  }

  @Override
  public void pause() {
    super.pause();
    if (refreshHandler != null) {
      refreshHandler.removeMessages(0);
    }
  }

  protected void showAddress(LatLng latLng) {
    // The geocode result arrives asynchronously and overwrites the search box text.
    MapUtils.reverseGeocodeAoiText(activity,latLng,new MapUtils.AddressTextCallback() {
      @Override
      public void onResult(String address) {
        searchView.setText(address);
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A null data intent, such as from a cancelled screen, is ignored. Coordinates missing from
    // the result default to 0.0.
    if (data != null) {
      if (requestCode == 100) {
        if (orderState == 3) {
          // While the order status is 3, a chosen search location opens nearby park stations
          // instead of a car search.
          startPage(NearbyParkStationPage.class, new Intent()
              .putExtra("latitude", data.getDoubleExtra("latitude", 0.0))
              .putExtra("longitude", data.getDoubleExtra("longitude", 0.0))
              .putExtra("address", data.getStringExtra("address")));
        } else {
          startPage(CarSearchPage.class, new Intent()
              .putExtra("latitude", data.getDoubleExtra("latitude", 0.0))
              .putExtra("longitude", data.getDoubleExtra("longitude", 0.0))
              .putExtra("address", data.getStringExtra("address"))
              .putExtra("radius", -1));
        }
      } else if (requestCode == 101) {
        // The nearby-station screen's result intent is forwarded to CarDetailsPage unchanged.
        startPage(CarDetailsPage.class, data);
      }
    }
  }

  /**
   * 点击活动图片后调用，已登录时打开活动页，否则跳转到登录页。
   */
  private void onCountdownFinish() {
    if (SearchHistoryModel.getInstance().getUser().isLogin()) {
      Intent intent = new Intent();
      intent.setClass(activity, PromotionActivity.class);
      activity.startActivity(intent);
    } else {
      activity.startActivity(new Intent(activity, LoginActivity.class));
    }
  }

  /**
   * Returns true only when location services are on and either a last fix exists or the network is
   * unavailable. Example: services on, no fix and network up means a permission request is made
   * and false is returned, so the user must tap again.
   */
  protected boolean checkLocationEnabled() {
    if (!CallPermissionHelper.isLocationEnabled(activity)) {
      final CommonDialog commonDialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
      commonDialog.setTitleVisible(false).setContentGravity(1).setContentText("未开启定位开关")
          .setButtonTexts(new String[]{"取消", "开启"}).dismissAnim(null).show();
      commonDialog.setCanceledOnTouchOutside(false);
      commonDialog.setCancelable(false);
      // Only the second button has a listener, which opens the system location settings.
      commonDialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
        @Override
        public void onBtnClick() {
          //点击开启按钮后，跳转到手机设置页的定位服务
          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          activity.startActivity(intent);
        }
      }});
      return false;
    }
    if (activity.getLastLocation() == null && PhoneUtils.isNetworkAvailable()) {
      activity.requestLocationPermission();
      return false;
    }
    return true;
  }

  protected RelayVoiceView getRelayVoiceView() {
    return relayVoiceView;
  }

  protected int getNavigationBarHeight() {
    // A View reports height 0 until it has been laid out.
    return navigationBar.getHeight();
  }

  /**
   * A weak reference is held so a queued message doesn't keep a discarded page alive.
   */
  private static class LocationRefreshHandler extends Handler {
    private final WeakReference<HomeBasePage> pageRef;

    public LocationRefreshHandler(HomeBasePage page) {
      pageRef = new WeakReference<>(page);
    }

    @Override
    public void handleMessage(Message msg) {
      HomeBasePage page = pageRef.get();
      if (page != null) {
        CameraPosition camera = page.mapController.getCameraPosition();
        // Outside the service area no request is made. Timers are scheduled only by showMapMarker
        // and resume, so the cycle stops here until one of those runs.
        if (page.activity.isInServiceArea(camera.target)) {
          page.requestNearbyCars(camera.target.latitude, camera.target.longitude);
        }
      }
    }
  }
}
