/*
 * Runs the home screen: an AMap map with a stack of page presenters over it, and a left drawer
 * with the signed-in user's profile, balance, coupons and shortcut rows. restoreState wires the
 * map controller and its listeners, prepares the promotion and update dialog builders, and
 * subscribes to event-bus events. onMapLoaded pushes the first page. From then on, map, location,
 * marker, back-press and activity-result callbacks go to whichever presenter is last in the
 * presenters list. The ProfileContract.View2 callbacks fill the dialog builders first, and
 * showProfileLoading or showAvatarPicker then builds and shows a dialog from them.
 */
package cn.com.welrafen.ui.main.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.ProfileContract;
import cn.com.welrafen.download.update.UpdateDialog;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.home.HomePresenter;
import cn.com.welrafen.model.entity.ForceUpdate;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.entity.rxbus.EventRelayCancel;
import cn.com.welrafen.model.entity.rxbus.UserAuthStatus;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.service.InitService;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.map.MainNavigator;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.main.activity.home.base.HomePagePresenter;
import cn.com.welrafen.ui.main.activity.marker.MapMarkerManager;
import cn.com.welrafen.ui.main.activity.relay.InitPage;
import cn.com.welrafen.ui.main.dialog.GuideDialog;
import cn.com.welrafen.ui.message.MessageListActivity;
import cn.com.welrafen.ui.order.MyDistanceActivity;
import cn.com.welrafen.ui.personalcenter.more.MoreActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;
import cn.com.welrafen.ui.share.ShareActivity;
import cn.com.welrafen.ui.utils.ActivityNavigator;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.ClickUtils;
import cn.com.welrafen.ui.utils.PrefsHelper;
import cn.com.welrafen.ui.utils.permission.CallPermissionHelper;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.widget.RedDotDrawable;
import cn.com.welrafen.ui.widget.dialog.PromotionDialog;
import cn.com.welrafen.utils.ActivityUtils;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.PhoneUtils;
import cn.com.welrafen.utils.SharedPrefsUtils;
import cn.com.welrafen.utils.map.MapController;
import cn.com.welrafen.utils.map.location.LocationCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallenor.acp.b;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the map controller's location and marker callback and as the AMap camera,
 * click and load listener, so every map event passes through this activity before reaching the top
 * page.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements ProfileContract.View2, MapController.MarkerClickCallback, LocationCallback, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener {
    /**
     * Used by onFirstLocation when the first fix lies inside the service area; ZOOM_FAR (16) is
     * used outside it, and as an AMap zoom level 16 shows a smaller area than 14.44.
     */
    public static final float ZOOM_NEAR = 14.44f;
    public static final float ZOOM_FAR = 16f;
    public static final double NEARBY_RADIUS = 3000.0;
    public static final int REQUEST_CODE_ONE = 100;
    public static final int REQUEST_CODE_TWO = 101;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.fl_group_view)
    FrameLayout fl_group_view;
    @BindView(R.id.rl_user_top)
    RelativeLayout rlUserTop;
    @BindView(R.id.ly_no_login)
    LinearLayout lyNoLogin;
    @BindView(R.id.ly_login)
    LinearLayout lyLogin;
    @BindView(R.id.img_user_icon)
    CircleImageView imgUserIcon;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_auth_status)
    TextView tvUserAuthStatus;
    @BindView(R.id.ly_distance)
    LinearLayout lyDistance;
    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.ly_wallet)
    LinearLayout lyWallet;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.ly_coupon)
    LinearLayout lyCoupon;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.ly_message)
    LinearLayout lyMessage;
    @BindView(R.id.ly_support)
    LinearLayout lySupport;
    @BindView(R.id.ly_invite_friend)
    LinearLayout lyInviteFriend;
    @BindView(R.id.ly_more_features)
    LinearLayout lyIMoreFeatures;
    @BindView(R.id.img_advertisement)
    ImageView imgAdvertisement;
    @BindView(R.id.home_drawer_layout)
    DrawerLayout home_drawer_layout;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Both dialog builders live as long as the activity so the view callbacks can set title,
     * content, version and so on one by one before a dialog is built from them.
     */
    private PromotionDialog.PromotionDialogBuilder promotionDialogBuilder;
    private PromotionDialog promotionDialog;

    private UpdateDialog.Builder downloadDialogBuilder;
    private UpdateDialog downloadDialog;

    /**
     * Created in restoreState; every lifecycle override dereferences it, so restoreState must run
     * before them.
     */
    private MapController mapHelper;/*地图帮助类*/
    /**
     * Acts as a stack: the last element is the page that owns the screen, and getPresenters hands
     * out this same list so pages can push and pop.
     */
    private List<HomePagePresenter> presenters;
    /**
     * Null until the first onLocationUpdate, then replaced on each update.
     */
    private AMapLocation lastLocation;
    private MapMarkerManager mainPresenter;
    /**
     * Shown or hidden by Boolean bus events and by setSaveEnabled.
     */
    private RedDotDrawable messageBadgeDrawable;
    /**
     * 30 * 1000L = 30000 ms between location fixes, passed to the map controller in restoreState.
     */
    final private long locationIntervalMillis = 30 * 1000L;
    /**
     * Filled by showGender; while it is null or empty, tapping the ad image does nothing.
     */
    private String advertisementUrl = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Builds the map first because setMapCenterPoint, MapMarkerManager and the listener calls all
     * read mapHelper.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        mapHelper = new MapController(this, mapView);
        // 初始化地图对象
        mapHelper.onCreate(savedInstanceState);
        mapHelper.setCallback(this);
        mapHelper.setOnMarkerClickCallback(this);
        mapHelper.getAMap().setOnCameraChangeListener(this);
        mapHelper.getAMap().setOnMapLoadedListener(this);
        mapHelper.getAMap().setOnMapClickListener(this);
        mapHelper.getUiSettingsHelper().setLocationIntervalMillis(locationIntervalMillis);
        mainPresenter = new MapMarkerManager(mapHelper, this);
        // Loads the service-area boundary that isInServiceArea tests against.
        MainNavigator.getInstance().requestSearch();
        // Starts empty; onMapLoaded adds the first page, so until the map loads getTopPresenter
        // returns null and each forwarding method does nothing.
        presenters = new ArrayList<>();
        setMapCenterPoint();
        bindClickListeners();//绑定点击事件
        refreshLoginState();
        // A tap on the promotion opens its URL in a web view titled with promotion_title;
        // cancelling does nothing.
        promotionDialogBuilder = new PromotionDialog.PromotionDialogBuilder(this)
                .setListener(new PromotionDialog.PromotionListener() {
                    @Override
                    public void onClick(String url) {
                        ActivityNavigator.startSimpleWebViewActivity(HomeActivity.this, getString(R.string.promotion_title), url, true);
                    }

                    @Override
                    public void onCancel() {
                    }
                });

        //初始化升级对话框
        downloadDialogBuilder = new UpdateDialog.Builder(this)
                .setListener(new UpdateDialog.UpdateListener() {
                    @Override
                    public void onUpdate(Uri uri) {
                        ActivityUtils.openAppMarket(HomeActivity.this);
                    }

                    @Override
                    public void onIgnore(String version) {
                        SharedPrefsUtils.putBoolean(version, true);
                    }
                });
        // 消息数非0时加上红点
        Drawable messageDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_right_menu_msg, null);
        messageBadgeDrawable = new RedDotDrawable(this, messageDrawable);
        // Places the red dot at the lower-left of the message icon.
        messageBadgeDrawable.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        tvMessage.setCompoundDrawablesWithIntrinsicBounds(messageBadgeDrawable, null, null, null);
        // Subscriptions are made once here, so their handlers can only run after the views and
        // builders above exist.
        registerIntegerEvent();
        registerUserAuthEvent();//注册认证状态变化
        registerBooleanEvent();//未读消息分发
        registerForceUpdateEvent();//注册强制更新
        registerRelayCancelEvent();//注册取消订单事件
        //侧边栏开关监听
        home_drawer_layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                presenter.loadProfile();
                presenter.saveBirthday();
                refreshUserInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });
    }

    /**
     * getBundleExtra returns null when the launching intent carries no notification_param extra.
     */
    @Override
    protected void loadData() {
        //处理启动时通知消息
        ActivityNavigator.dispatchNotification(this, getIntent().getBundleExtra("notification_param"), true);
        presenter.saveNickname();
    }

    /*设置地图屏幕中心点*/
    private void setMapCenterPoint() {
        // Centers the map on the middle of the display in pixels, e.g. a 1080 x 1920 display gives
        // setPointToCenter(540, 960).
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        mapHelper.getAMap().setPointToCenter(width / 2, height / 2);
    }

    /**
     * Called by checkGuideThenLocate; the ForceUpdate handler makes the same presenter call.
     */
    private void loadHomeData() {
        presenter.saveGender();
    }

    /**
     * Only the promotion dialog is dismissed when the activity stops; the update dialog is left as
     * it is.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (promotionDialog != null) {
            promotionDialog.dismiss();
        }
    }

    /**
     * Runs once the map has loaded: the InitPage becomes the bottom of the stack, and onResume
     * skips startLocation while it is on top.
     */
    @Override
    public void onMapLoaded() {
        HomePagePresenter presenter = new InitPage(this);
        presenters.add(presenter);
        presenter.create();
    }

    /**
     * Runs loadHomeData exactly once per call, either at once when the guide has already been
     * shown or after the guide dialog is dismissed.
     */
    private void checkGuideThenLocate() {
        if (!PrefsHelper.getInstance().isHomeGuideShown()) {
            final GuideDialog guideDialog = new GuideDialog(this, R.style.AppCompat_Dialog);

            guideDialog.setDismissListener(new GuideDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    loadHomeData();
                }
            });
            guideDialog.show();
        } else {
            loadHomeData();
        }
    }

    /*请求获取地图定位权限*/
    public void requestLocationPermission() {
        // The no-argument callback starts location updates; the callback taking a list does
        // nothing.
        CallPermissionHelper.request(this, new b() {
            @Override
            public void a() {
                mapHelper.startLocation();
            }
            @Override
            public void a(List<String> list) {
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With isHomePage set, the stack is popped back to a HomeBasePage unless one is already on
        // top. Before the map has loaded the stack is empty, and its first page is a home page.
        if (intent.getBooleanExtra("isHomePage", false)) {//判断是否回到首页来展示地图
            if (getTopPresenter() != null && !isTopPresenterRelay()) {
                pushRelayPresenter();
            }
        }
    }

    /**
     * Each handler is throttled by ClickUtils, starts its screen and then records its analytics
     * id; the invite, more-features and ad handlers use recordLoginEvent with two ids.
     */
    private void bindClickListeners() {
        ClickUtils.setOnThrottledClick(lyDistance, new ClickUtils.Action() {
            @Override
            public void perform() {
                startActivity(new Intent(activity,MyDistanceActivity.class));
                AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_020302);
            }
        });

        ClickUtils.setOnThrottledClick(lyWallet, new ClickUtils.Action() {
            @Override
            public void perform() {
                startActivity(new Intent(activity, WalletActivity.class));
                AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_020303);
            }
        });

        ClickUtils.setOnThrottledClick(lyCoupon, new ClickUtils.Action() {
            @Override
            public void perform() {
                startActivity(new Intent(activity, MyCouponActivity.class));
                AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_020304);
            }
        });

        ClickUtils.setOnThrottledClick(lyMessage, new ClickUtils.Action() {
            @Override
            public void perform() {
                startActivity(new Intent(activity, MessageListActivity.class));
                AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_010103);
            }
        });

        ClickUtils.setOnThrottledClick(lySupport, new ClickUtils.Action() {
            @Override
            public void perform() {
                PhoneUtils.dial(activity, activity.getString(R.string.server_phone));
                AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_010105);
            }
        });

        ClickUtils.setOnThrottledClick(lyInviteFriend, new ClickUtils.Action() {
            @Override
            public void perform() {
                startActivity(new Intent(activity, ShareActivity.class));
                AnalyticsUtils.recordLoginEvent(HomeActivity.this, R.string.C_020305, R.string.C_020102);
            }
        });

        ClickUtils.setOnThrottledClick(lyIMoreFeatures, new ClickUtils.Action() {
            @Override
            public void perform() {
                startActivity(new Intent(activity, MoreActivity.class));
                AnalyticsUtils.recordLoginEvent(HomeActivity.this, R.string.C_020306, R.string.C_020103);
            }
        });

        ClickUtils.setOnThrottledClick(imgAdvertisement, new ClickUtils.Action() {
            @Override
            public void perform() {
                // Skips the tap until showGender has supplied a non-empty ad URL.
                if (!TextUtils.isEmpty(advertisementUrl)) {
                    Intent intent = new Intent(activity, SimpleWebViewActivity.class);
                    intent.putExtra("title", getString(R.string.promotion_title));
                    intent.putExtra("url", advertisementUrl);
                    startActivity(intent);
                    AnalyticsUtils.recordLoginEvent(HomeActivity.this, R.string.C_020307, R.string.C_020107);
                }
            }
        });

        ClickUtils.setOnThrottledClick(btnLogin, new ClickUtils.Action() {
            @Override
            public void perform() {
                startActivity(new Intent(activity, LoginActivity.class));
                AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_020101);
            }
        });

        ClickUtils.setOnThrottledClick(rlUserTop, new ClickUtils.Action() {
            @Override
            public void perform() {
                // When logged out a tap on the header does nothing; the login button handles that
                // case.
                if (SearchHistoryModel.getInstance().getUser().isLogin()) {
                    startActivity(new Intent(activity, PersonalActivity.class));
                    AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_020301);
                }
            }
        });
    }


    //初始化用户登录状态
    public void refreshLoginState() {
        // Shows the four account rows and the logged-in header together or hides them together;
        // refreshUserInfo runs only when logged in, so a logged-out header keeps stale text but
        // stays hidden.
        if (SearchHistoryModel.getInstance().getUser().isLogin()) {
            lyDistance.setVisibility(View.VISIBLE);
            lyWallet.setVisibility(View.VISIBLE);
            lyCoupon.setVisibility(View.VISIBLE);
            lyMessage.setVisibility(View.VISIBLE);
            lyLogin.setVisibility(View.VISIBLE);
            lyNoLogin.setVisibility(View.GONE);
            refreshUserInfo();
        } else {
            lyDistance.setVisibility(View.GONE);
            lyWallet.setVisibility(View.GONE);
            lyCoupon.setVisibility(View.GONE);
            lyMessage.setVisibility(View.GONE);
            lyLogin.setVisibility(View.GONE);
            lyNoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the avatar in order: the head image URL if non-empty, else gender "1" gives the boy
     * marker, "2" the girl marker, and any other or empty gender the default image.
     */
    public void refreshUserInfo() {
        int res;
        final UserEntity user = SearchHistoryModel.getInstance().getUser();
        if (TextUtils.isEmpty(user.getHeadImage())) {
            if (!TextUtils.isEmpty(user.getUserGender())) {
                if (user.getUserGender().equals("1")) {
                    res = R.mipmap.ic_relay_boy_picture_marker;
                } else if (user.getUserGender().equals("2")) {
                    res = R.mipmap.ic_relay_girl_picture_marker;
                } else {
                    res = R.mipmap.ic_user_no_six_default;
                }
                imgUserIcon.setImageResource(res);
            } else {
                imgUserIcon.setImageResource(R.mipmap.ic_user_no_six_default);
            }
        } else {
            ImageLoader.load(activity, user.getHeadImage(), imgUserIcon, R.mipmap.ic_user_no_six_default);
        }
        tvUserPhone.setText(user.getPhone());
        updateAuthStatus(user.getIdentityStatus());
        tvWalletMoney.setText(MoneyUtils.format(user.getTotalAccount(), true));
        // Appends the count unit to the coupon number, e.g. 3 becomes "3张".
        tvCouponCount.setText(user.getCouponcount() + "张");
    }

    //更新个人中心的认证状态
    private void updateAuthStatus(int status) {
        // Status 0 to 3 pick a label and background, with 1 and 2 sharing the success background;
        // any other value clears the text and uses the black color resource as background.
        String authStatus;
        int background;
        switch (status) {
            case 0:
                authStatus = getString(R.string.user_status_0);
                background = R.drawable.home_user_no_auth_bg;
                break;
            case 1:
                authStatus = getString(R.string.user_status_1);
                background = R.drawable.home_user_auth_success_bg;
                break;
            case 2:
                authStatus = getString(R.string.user_status_2);
                background = R.drawable.home_user_auth_success_bg;
                break;
            case 3:
                authStatus = getString(R.string.user_status_3);
                background = R.drawable.home_user_auth_error_bg;
                break;
            default:
                authStatus = "";
                background = R.color.black;
                break;
        }
        tvUserAuthStatus.setText(authStatus);
        tvUserAuthStatus.setBackground(ResourcesCompat.getDrawable(getResources(), background, null));
    }

    /**
     * Also re-entered through refresh(). Location is restarted here because onPause stopped it,
     * except while InitPage is on top.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.onResume();//恢复地图
        initParamIfMissing();
        refreshLoginState();
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.resume();
            if (!(presenter instanceof InitPage)) {
                mapHelper.startLocation();
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops location before pausing the map, and pauses only the top page.
        super.onPause();
        mapHelper.stopLocation();
        mapHelper.onPause();
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the top page is destroyed; pages lower in the stack get no destroy call here.
        super.onDestroy();
        mapHelper.onDestroy();
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.destroy();
        }
        App.exitApp();
    }

    @Override
    protected void initViews() {
        // Injects this activity's dependencies through the activity component.
        createActivityComponent().inject(this);
    }

    public FrameLayout getGroupView() {
        return fl_group_view;
    }

    public MapController getMapHelper() {
        return mapHelper;
    }

    public List<HomePagePresenter> getPresenters() {
        return presenters;
    }

    /**
     * size() - 1 >= 0 means the list is non-empty; returns null before restoreState or while no
     * page has been pushed.
     */
    public HomePagePresenter getTopPresenter() {
        if (presenters != null && presenters.size() - 1 >= 0) {
            return presenters.get(presenters.size() - 1);
        }
        return null;
    }

    /**
     * With zero or one page the default back handling runs; with two or more the top page decides,
     * e.g. [InitPage, X] calls X.onBackPressed().
     */
    @Override
    public void onBackPressed() {
        if (presenters == null || getTopPresenter() == null) {
            super.onBackPressed();
        } else {
            if (presenters.size() <= 1) {
                super.onBackPressed();
            } else {
                getTopPresenter().onBackPressed();
            }
        }
    }

    /**
     * Order matters: the guide check runs first, then the top page sees the fix, then the camera
     * moves, then sensors start.
     */
    @Override
    public void onFirstLocation(AMapLocation location) {
        checkGuideThenLocate();
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.onLocationChanged2(location);
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // 根据定位点是否在服务区内选择缩放级别
        if (isInServiceArea(latLng)){
            mapHelper.moveCameraTo(latLng, ZOOM_NEAR);
        }else {
            mapHelper.moveCameraTo(latLng, ZOOM_FAR);
        }
        mapHelper.startSensors();
    }

    public boolean isInServiceArea(LatLng requestPoint){
        return MainNavigator.getInstance().isInBoundary(requestPoint);

    }

    /**
     * Stores the fix and copies its coordinates into the cached user entity before the top page
     * sees it.
     */
    @Override
    public void onLocationUpdate(AMapLocation location) {
        this.lastLocation = location;
        UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        userEntity.setLatitude(location.getLatitude());
        userEntity.setLongitude(location.getLongitude());
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.onLocationChanged(location);
        }
    }

    @Override
    public void onLocationError(int error, String description) {
    }

    /**
     * The map controller is told of the camera move only while a page is on top, and before that
     * page.
     */
    @Override
    public void onCameraChange(CameraPosition position) {
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            mapHelper.notifyCameraChanged(position);
            presenter.onCameraChangeFinish(position);
        }
    }

    /**
     * Unlike onCameraChange, the map controller is notified even when no page is on top.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // 地图移动停止时也通知一次
        mapHelper.notifyCameraMoveEnd(position);
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.onCameraChange(position);
        }
    }

    /**
     * Pages call lockDrawer to keep the drawer closed against swipes and unlockDrawer to allow
     * them again.
     */
    public void lockDrawer() {
        home_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockDrawer() {
        home_drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void openDrawer() {
        home_drawer_layout.openDrawer(Gravity.LEFT);//打开抽屉
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    /**
     * Analytics are recorded only when a page is on top and the marker carries a Station or Relay
     * object; other markers are forwarded without an event.
     */
    @Override
    public void onMarkerClick(Marker marker) {
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.onMarkerClick(marker);
            final Object object = marker.getObject();
            if (object != null) {
                if (object instanceof HomeMarker.Station) { // 点击车站图标
                    AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_010107);
                } else if (object instanceof HomeMarker.Relay) { // 点击车主活动中的图标
                    AnalyticsUtils.recordEvent(HomeActivity.this, R.string.C_010108);
                }
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.onMapClick(latLng);
        }
    }

    /**
     * 更新地图页面
     */
    public void refresh() {
        // Calls onResume directly, so the map resume, param check, login refresh, page resume and
        // location restart run again without a matching pause.
        onResume();
    }

    /**
     * Only the top page receives the activity result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HomePagePresenter presenter = getTopPresenter();
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    public MapMarkerManager getMainPresenter() {
        return mainPresenter;
    }

    /**
     * A non-empty URL shows and loads the ad image; an empty one hides the image.
     */
    @Override
    public void showNickname(String url) {
        if (!TextUtils.isEmpty(url)) {
            imgAdvertisement.setVisibility(View.VISIBLE);
            ImageLoader.load((Context) this, (Object) url, imgAdvertisement);
        } else {
            imgAdvertisement.setVisibility(View.GONE);
        }
    }

    /**
     * The stored URL is what the ad image tap opens.
     */
    @Override
    public void showGender(String url) {
        advertisementUrl = url;
    }

    @Override
    public void showBirthday(String advertisementDec) {
        promotionDialogBuilder.setContent(advertisementDec);
    }

    @Override
    public void showPhone(String url) {
        promotionDialogBuilder.setTitle(url);
    }

    /**
     * Builds the promotion dialog now but shows it after 500 ms, and only if the update dialog is
     * not showing then, so the update dialog takes precedence.
     */
    @Override
    public void showProfileLoading() {
        promotionDialog = promotionDialogBuilder.build();
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (downloadDialog == null || !downloadDialog.isShowing()) {
                    promotionDialog.show();
                }
            }
        }, 500L);
    }

    @Override
    public void showAddress(String version) {
        downloadDialogBuilder.setVersion(version);
    }

    @Override
    public void showIdNumber(String remark) {
        downloadDialogBuilder.setRemark(remark);
    }

    @Override
    public void setGenderVisible(boolean visible) {
        downloadDialogBuilder.setIgnoreVisible(visible);
    }

    /**
     * Closes any showing promotion dialog, then builds a new update dialog only when none is
     * showing, so repeated calls never stack two update dialogs.
     */
    @Override
    public void showAvatarPicker() {
        if (promotionDialog != null && promotionDialog.isShowing()) {
            promotionDialog.dismiss();
        }
        if (downloadDialog == null || !downloadDialog.isShowing()) {
            downloadDialog = downloadDialogBuilder.build();
            downloadDialog.show();
        }
    }

    /**
     * Closes the drawer only when it is open at the start edge.
     */
    public void closeDrawer() {
        if (home_drawer_layout.isDrawerOpen(GravityCompat.START)) {//抽屉显示
            home_drawer_layout.closeDrawer(GravityCompat.START);//关闭抽屉
        }
    }

    /**
     * When nothing is cached under init_param, reads assets/param.json line by line (joined
     * without newlines), parses it with Gson and caches it; on any exception the stack trace is
     * printed and nothing is cached, so initParamIfMissing will start InitService on a later
     * resume.
     */
    @Override
    public void showProfileSaved() {
        // 读取init_param初始化配置
        final Param param = SharedPrefsUtils.getObject("init_param", Param.class);
        if (param == null) {
            StringBuilder stringBuilder = new StringBuilder();
            try {
                InputStream is = getAssets().open("param.json");
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String str;
                while ((str = br.readLine()) != null) {
                    stringBuilder.append(str);
                }
                br.close();

                Gson gson = new Gson();
                Param paramStatic = gson.fromJson(stringBuilder.toString(), new TypeToken<Param>() {
                }.getType());
                if (paramStatic != null) {
                    SharedPrefsUtils.putObject("init_param", paramStatic);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has the same effect on the message badge as a Boolean bus event.
     */
    @Override
    public void setSaveEnabled(boolean enabled) {
        if (enabled) {
            messageBadgeDrawable.show();
        } else {
            messageBadgeDrawable.hide();
        }
    }

    /**
     * Sets the Uri on the builder; the update listener's onUpdate receives it but opens the app
     * market instead.
     */
    @Override
    public void showAvatar(Uri avatarUri) {
        downloadDialogBuilder.setUri(avatarUri);
    }

    /**
     * The label updates at once; markers are refreshed only when this activity is on top of its
     * task and a HomeBasePage is the top page.
     */
    @SuppressWarnings("ConstantConditions")
    private void registerUserAuthEvent() {
        subscribeEvent(UserAuthStatus.class, new EventCallback<UserAuthStatus>() {
            @Override
            public void onEvent(UserAuthStatus entity) {
                updateAuthStatus(entity.getAuditStatus());
                // The cast is guarded by isTopPresenterRelay, which checks instanceof
                // HomeBasePage.
                if (isTopActivity() && isTopPresenterRelay()) {
                    ((HomeBasePage) getTopPresenter()).refreshMarkers();
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Dispatches on integer codes: 1355 closes the drawer, 1356 calls saveAvatar, 1358 refreshes
     * markers under the same top-activity and top-page check; any other value is ignored.
     */
    private void registerIntegerEvent() {
        subscribeEvent(Integer.class, new EventCallback<Integer>() {
            @Override
            public void onEvent(Integer whatId) {
                switch (whatId) {
                    case 1355://关闭左侧栏
                        closeDrawer();
                        break;
                    case 1356:
                        presenter.saveAvatar();
                        break;
                    case 1358:
                        if (isTopActivity() && isTopPresenterRelay()) {
                            ((HomeBasePage) getTopPresenter()).refreshMarkers();
                        }
                        break;
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /**
     * Every Boolean posted on the bus is taken as the badge state: true shows the dot, false hides
     * it.
     */
    private void registerBooleanEvent() {
        subscribeEvent(Boolean.class, new EventCallback<Boolean>() {
            @Override
            public void onEvent(Boolean aBoolean) {
                if (aBoolean) {
                    messageBadgeDrawable.show();
                } else {
                    messageBadgeDrawable.hide();
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /*注册强制更新事件*/
    private void registerForceUpdateEvent() {
        // Each ForceUpdate event repeats the presenter call that loadHomeData makes.
        subscribeEvent(ForceUpdate.class, new EventCallback<ForceUpdate>() {
            @Override
            public void onEvent(ForceUpdate entity) {
                presenter.saveGender();
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /*每次显示HomeActivity时检测Param配置*/
    private void initParamIfMissing() {
        // The cache is checked when the message is posted, not when it runs, so each resume while
        // init_param is missing schedules another InitService start 1000 ms later on the calling
        // thread's looper.
        Param param = SharedPrefsUtils.getObject("init_param", Param.class);
        if (param == null) {
            @SuppressLint("HandlerLeak") Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    InitService.start(HomeActivity.this);
                }
            };
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /*注册订单取消事件*/
    private void registerRelayCancelEvent() {
        // Refreshes markers only when this activity is on top of its task and the top page is a
        // HomeBasePage, which also guards the cast below.
        subscribeEvent(EventRelayCancel.class, new EventCallback<EventRelayCancel>() {
            @Override
            public void onEvent(EventRelayCancel events) {
                if (isTopActivity() && isTopPresenterRelay()) {
                    ((HomeBasePage) getTopPresenter()).refreshMarkers();
                }
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    /*判断自己是否在最上层*/
    private boolean isTopActivity() {
        // Compares this class name with the top activity of the most recent task from
        // getRunningTasks(1); an empty list gives false.
        final String cmdName = this.getClass().getName();
        final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        return runningTaskInfos != null && runningTaskInfos.size() > 0 && cmdName.equals(runningTaskInfos.get(0).topActivity.getClassName());
    }

    /**
     * False when no page is on top, since instanceof is false for null.
     */
    private boolean isTopPresenterRelay() {
        return getTopPresenter() instanceof HomeBasePage;
    }

    /*退回到HomeBasePage页面*/
    private void pushRelayPresenter() {
        // Callers check that a top page exists first; popTo is invoked on that page.
        getTopPresenter().popTo(HomeBasePage.class);
    }
}
