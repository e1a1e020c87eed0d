/*
 * Shows another user's relay request on a map, with its details, a countdown and a route, and lets
 * the signed-in user apply to take part. When the map finishes loading, the relayId extra is
 * passed to presenter.cancelApply. showApplyInfo then stores the RelayApplyDetail that every later
 * step reads, fills the panel, starts the countdown and adds markers, and adding markers plans a
 * route whose result arrives in onRouteReady. Location updates replan the route from the user's
 * newest position. The initiate button picks a dialog from the login and identity status, and one
 * path leads to a confirmation that calls presenter.submitApply.
 */
package cn.com.welrafen.ui.relay.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.RelayApplyContract;
import cn.com.welrafen.station.RelayPresenter;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MyRelayDemand;
import cn.com.welrafen.model.entity.relay.RelayApplyDetail;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.map.route.RouteOverlay;
import cn.com.welrafen.utils.map.route.RoutePlanner;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.map.MapController;
import cn.com.welrafen.utils.map.location.LocationCallback;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * 接力详情
 */
public class RelayDetailsActivity extends BaseActivity<RelayPresenter> implements View.OnClickListener, RelayApplyContract.RelayDetailView, MapController.MarkerClickCallback, LocationCallback, RoutePlanner.RouteCallback, AMap.OnMapLoadedListener, Runnable {
    /**
     * Result code set by showApplyDetail just before finishing, so an activity that started this
     * one for a result receives 101.
     */
    public static final int RESULT_RELAY_DONE = 101;
    /**
     * Bound in showApplyInfo rather than restoreState, so it is null until the detail arrives;
     * onRouteReady writes the distance text here.
     */
    private TextView             distanceView;
    private TextView             countdownView;
    private View                 carInfoView;
    /**
     * Detail currently shown; null until showApplyInfo runs, and the marker, route, dialog and
     * messaging code all read it without a null check.
     */
    private RelayApplyDetail     relayDetail;
    private MapController        mapHelper;
    /**
     * Newest location fix; it stays null until the first update, and planRoute then falls back to
     * the user's stored coordinates.
     */
    private AMapLocation         currentLocation;
    private final int            routeMode = 2;
    /**
     * Route overlay now on the map, kept so it can be removed when a newer one arrives and so the
     * locate button can refit the camera to it.
     */
    private RouteOverlay         routeResult;
    /**
     * Seconds left on the countdown, decremented once per run() call.
     */
    private int                  countdownSeconds;

    /**
     * Wires the click listeners and builds mapHelper, which the lifecycle overrides and all map
     * steps depend on; the map must receive savedInstanceState in onCreate here, and the location,
     * marker and map-loaded callbacks all come back to this activity.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        carInfoView = findViewById(R.id.ll_relay_detail_car_info);
        findViewById(R.id.iv_relay_detail_start_location).setOnClickListener(this);
        findViewById(R.id.iv_relay_detail_back).setOnClickListener(this);
        findViewById(R.id.iv_relay_detail_message).setOnClickListener(this);
        findViewById(R.id.iv_relay_detail_phone).setOnClickListener(this);
        findViewById(R.id.tv_relay_detail_initiate).setOnClickListener(this);

        MapView mapView = (MapView) findViewById(R.id.mapView);
        mapHelper = new MapController(this, mapView);
        mapHelper.onCreate(savedInstanceState);
        mapHelper.setCallback(this);
        mapHelper.setOnMarkerClickCallback(this);
        mapHelper.getAMap().setOnMapLoadedListener(this);
        // Location interval of 30000 ms, i.e. every 30 seconds.
        mapHelper.getUiSettingsHelper().setLocationIntervalMillis(30000L);
    }

    /**
     * Runs once the map is ready, so the camera and center-point calls act on a usable map before
     * any detail or route is requested.
     */
    @Override
    public void onMapLoaded() {
        // Starts from a fixed position at zoom 14.44 until the markers and route are fitted.
        mapHelper.moveCameraTo(new LatLng(30.245853, 120.209947), 14.44f);
        adjustMapCenter();
        String relayId = getIntent().getStringExtra("relayId");
        presenter.cancelApply(relayId);
        // Location is only started when relayStatus is not 1, because for status 1 planRoute
        // always starts from the user's own relay demand point and never reads the live location.
        if (SearchHistoryModel.getInstance().getUser().getRelayStatus() != 1) {
            mapHelper.startLocation();
        }
    }

    /**
     * Moves the map's visual center into the area above the car-info panel, so centered content is
     * not hidden under it.
     */
    private void adjustMapCenter() {
        final ViewTreeObserver observer = carInfoView.getViewTreeObserver();
        //返回true表示View绘制完成，整个View树将参与绘制，否则View树从中间走绘图流程
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removes itself first so the measurement and re-centering happen only on the
                // first pre-draw pass.
                observer.removeOnPreDrawListener(this);
                int height = carInfoView.getMeasuredHeight();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int wh = wm.getDefaultDisplay().getHeight();
                // Example: a screen 1080 wide and 1920 tall with a 600 px panel gives the center
                // point (540, 660), the middle of the 1320 px above the panel.
                mapHelper.getAMap().setPointToCenter(width / 2, (wh - height) / 2);
                return true;
            }
        });
    }

    /**
     * Loads the remaining seconds from the detail and queues the first run() on the view's thread.
     */
    private void startCountdown() {
        countdownSeconds = relayDetail.getRelayTimeLast();
        countdownView.post(this);
    }

    /**
     * Each call decrements first, then shows the value. Starting from 3, the calls show 2, 1 and 0
     * one second apart, and the call that finds 0 posts nothing more. A starting value of 0 or
     * less is shown once, without ticking.
     */
    @Override
    public void run() {
        if (countdownSeconds > 0) {
            countdownSeconds--;
            countdownView.postDelayed(this, 1000);
        }
        countdownView.setText(TimeFormatter.formatCountdown(countdownSeconds));
    }

    /**
     * The sender's marker icon depends on relayType (1 versus any other value) and the sender's
     * gender. Anchor 0.5, 0.9 pins the point near the bottom of the icon.
     */
    private void addMarkers() {
        BitmapDescriptor relayMarker;
        if (relayDetail.getRelayType() == 1) {
            relayMarker = MarkerIcons.relayReturnMarker(this, relayDetail.getSenderGender());
        } else {
            relayMarker = MarkerIcons.relayInMarker(this, relayDetail.getSenderGender());
        }
        mapHelper.addMarker(new MarkerOptions().position(new LatLng(relayDetail.getSenderLat(), relayDetail.getSenderLng()))
                .anchor(0.5f, 0.9f).icon(relayMarker));

        UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        // For relayStatus 1 the user's own demand location is pinned as well, since it is also the
        // route's start point.
        if (userEntity.getRelayStatus() == 1) {
            double lat = userEntity.getMyRelayDemand().getLat();
            double lng = userEntity.getMyRelayDemand().getLng();
            mapHelper.addMarker(new MarkerOptions().position(new LatLng(lat, lng))
                    .anchor(0.5f, 0.95f).icon(MarkerIcons.relayRequestPinMarker(this)));
        }

        // 画路线
        planRoute(0);
    }

    // 画路线
    private void planRoute(int strategy) {
        double lat, lng;
        UserEntity userEntity = SearchHistoryModel.getInstance().getUser();
        // Start point priority: the user's relay demand for status 1, otherwise the latest fix,
        // otherwise the coordinates stored on the user.
        if (userEntity.getRelayStatus() == 1) {
            lat = userEntity.getMyRelayDemand().getLat();
            lng = userEntity.getMyRelayDemand().getLng();
        } else {
            if (currentLocation != null) {
                lat = currentLocation.getLatitude();
                lng = currentLocation.getLongitude();
            } else {
                lat = userEntity.getLatitude();
                lng = userEntity.getLongitude();
            }
        }
        LatLonPoint startPoint = new LatLonPoint(lat, lng);
        LatLonPoint endPoint = new LatLonPoint(relayDetail.getSenderLat(), relayDetail.getSenderLng());

        // orderStatus 3 selects a driving route; every other status gets a walking route.
        if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3) {
            RoutePlanner.planDriveRoute(this, mapHelper, startPoint, endPoint, this, strategy);
        } else {
            RoutePlanner.planWalkRoute(this, mapHelper, startPoint, endPoint, this, strategy);
        }
    }

    @Override
    public void onRouteReady(RouteOverlay route) {
        // A null route skips drawing and leaves the distance text unchanged, but still clears the
        // old overlay below.
        if (route != null) {
            route.draw();
            if (route.getRouteStrategy() != 2) { // 检索时不要实时移动
                fitRouteBounds(route);
            }
            // "距离" measures from the user's relay demand and "距您" from the user. This matches
            // the start point chosen in planRoute. A failed search (null) keeps the old text.
            if (SearchHistoryModel.getInstance().getUser().getRelayStatus() == 1) {
                distanceView.setText("距离" + MapUtils.formatDistance(route.getDistance()));
            } else {
                distanceView.setText("距您" + MapUtils.formatDistance(route.getDistance()));
            }
        }
        // The new overlay is drawn before the old one is removed. A null result clears the map and
        // sets routeResult to null, which makes the locate button do nothing.
        if (routeResult != null) {
            routeResult.removeFromMap();
        }
        routeResult = route;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_relay_detail_back:
                finish();
                break;

            case R.id.iv_relay_detail_start_location:
                // Refits the camera to the current route; before any route has arrived the button
                // has no effect.
                if (routeResult != null) {
                    fitRouteBounds(routeResult);
                }
                break;

            case R.id.iv_relay_detail_message:
                messageSender();
                break;

            case R.id.iv_relay_detail_phone:
                callSender();
                break;

            case R.id.tv_relay_detail_initiate:
                // A user who is not logged in is sent to login, and none of the identity checks
                // below run.
                if (SearchHistoryModel.getInstance().getUser().isLogin() == false) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                UserEntity user = SearchHistoryModel.getInstance().getUser();
                // identityStatus values other than 0 to 3 do nothing.
                switch (user.getIdentityStatus()) {
                    case 0: // 未认证
                        // hideLoading shows the not-authenticated dialog, despite its name.
                        hideLoading();
                        break;

                    case 1: // 正在认证
                        showAuthReviewing();
                        break;

                    case 2: // 认证通过
                        // With orderStatus 3 the user must confirm before the apply is submitted.
                        // In every other case the presenter checks the relay rights first, and a
                        // pass (code 0) opens the same confirmation.
                        if (user.getOrderStatus() == 3) {
                            showLoadingView();
                        } else {
                            presenter.refresh();
                        }
                        break;

                    case 3: // 认证失败
                        showAuthRejected();
                        break;
                }
                break;
        }
    }

    /**
     * Shows the confirm-apply dialog. The wording depends on relayType and the sender's gender,
     * where 1 gives 他 and anything else 她.
     */
    @Override
    public void showLoadingView() {
        String content = null;
        if (relayDetail.getRelayType() == 1) {
            content = "在对方还车时接用" + (relayDetail.getSenderGender() == 1 ? "他" : "她") + "的"
                    + "车";
        } else {
            content = "在接力约定时间把车交给" + (relayDetail.getSenderGender() == 1 ? "他" : "她");
        }
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this, CommonDialog.DialogType.TWO);
        // 设置title是否可见
        dialog.setTitleVisible(false)
              // 设置内容过长以省略号显示
              .setContentMaxLines(1)
              // 内容
              .setContentText(content)
              // 按钮的文字
              .setButtonTexts(new String[] { "取消", "确定接力" })
              // 对话框消失动画
              .dismissAnim(null)
              .show();

        dialog.setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close it, so only the buttons do: the first has no
        // listener and just closes, and the second submits the apply for relayDetail's id.
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[] { null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.submitApply(relayDetail.getId());
            }
        } });

    }

    /**
     * Pads every side by 30 dp and adds the car-info panel's height at the bottom, so the route is
     * not drawn under the panel.
     */
    private void fitRouteBounds(RouteOverlay route) {
        int padding = DensityUtils.dpToPx(this, 30.0f);
        route.zoomToBounds(padding, padding, padding, padding + carInfoView.getHeight());
    }

    /**
     * ACTION_DIAL opens the dialer with the sender's account as the number, without placing the
     * call.
     */
    private void callSender() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + relayDetail.getSenderAccount()));
        startActivity(intent);
    }

    /**
     * Opens an SMS composer to the sender's account with a prefilled body, choosing the template
     * by relayType.
     */
    private void messageSender() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + relayDetail.getSenderAccount()));
        String message;
        if (relayDetail.getRelayType() == 1) {
            message = getResources().getString(R.string.relay_need_car_message);
        } else {
            message = getResources().getString(R.string.relay_return_car_message);
        }
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        MyRelayDemand demand = user.getMyRelayDemand();
        String content;
        // The template's placeholder gets the time and address of the user's own demand only when
        // a demand exists and relayStatus is 1; otherwise nothing is inserted.
        if (demand != null && user.getRelayStatus() == 1) {
            content = "在" + TimeFormatter.formatTime(demand.getRelayTime()) + demand.getRelayAddress();
        } else {
            content = "";
        }
        message = String.format(message, content);
        intent.putExtra("sms_body", message);
        startActivity(intent);
    }

    /**
     * Returns RESULT_RELAY_DONE and closes the screen, instead of showing anything.
     */
    @Override
    public void showApplyDetail() {
        setResult(RESULT_RELAY_DONE);
        finish();
    }

    /**
     * Entry point for the detail; the countdown, markers and route all start from here, so none of
     * them run before this call.
     */
    @Override
    public void showApplyInfo(RelayApplyDetail result) {
        relayDetail = result;
        distanceView = (TextView) findViewById(R.id.tv_relay_detail_distance);
        countdownView = (TextView) findViewById(R.id.tv_relay_detail_countdown_time);
        CircleImageView pictureView = (CircleImageView) findViewById(R.id.iv_relay_detail_picture);

        View returnContainer = findViewById(R.id.rl_relay_detail_return_info);
        View inContainer = findViewById(R.id.ll_relay_detail_in_info);
        TextView personNameView = (TextView) findViewById(R.id.tv_relay_detail_return_person_name);
        TextView tipsView = (TextView) findViewById(R.id.tv_relay_detail_return_tip);
        TextView tipsTextView = (TextView) findViewById(R.id.tv_relay_detail_return_tip_text);

        TextView inPersonNameView = (TextView) findViewById(R.id.tv_relay_detail_in_person_name);
        TextView inTipsView = (TextView) findViewById(R.id.tv_relay_detail_in_tip);
        TextView inTipsTextView = (TextView) findViewById(R.id.tv_relay_detail_in_tip_text);

        TextView carNameView = (TextView) findViewById(R.id.tv_relay_detail_car_type);
        TextView carNumberView = (TextView) findViewById(R.id.tv_relay_detail_car_plate);
        TextView mileageView = (TextView) findViewById(R.id.tv_relay_detail_car_life);
        TextView socView = (TextView) findViewById(R.id.tv_relay_detail_car_soc);

        TextView addressView = (TextView) findViewById(R.id.tv_relay_detail_address);
        TextView timeView = (TextView) findViewById(R.id.tv_relay_detail_return_time);
        TextView addressTextView = (TextView) findViewById(R.id.tv_relay_detail_address_text);
        TextView timeTextView = (TextView) findViewById(R.id.tv_relay_detail_return_time_text);

        TextView initiateButton = (TextView) findViewById(R.id.tv_relay_detail_initiate);

        int placeholderRes = relayDetail.getSenderGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker
                : R.mipmap.ic_relay_girl_picture_marker;
        ImageLoader.load(this, relayDetail.getSenderImgUrl(), pictureView, placeholderRes);

        // relayType 1 shows the return container together with car name, plate, range and charge;
        // any other type shows the in-info container and leaves the car fields unset.
        if (relayDetail.getRelayType() == 1) {
            addressTextView.setText("还车地点：");
            timeTextView.setText("还车时间：");
            initiateButton.setText("接用" + (relayDetail.getSenderGender() == 1 ? "他" : "她") + "的车");
            inContainer.setVisibility(View.GONE);
            returnContainer.setVisibility(View.VISIBLE);
            personNameView.setText(relayDetail.getSenderName());
            // Tips of 0 or less hide both the amount and its label.
            if (relayDetail.getTips() > 0) {
                tipsView.setText(MoneyUtils.format(relayDetail.getTips()));
            } else {
                tipsView.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.GONE);
            }
            carNameView.setText(relayDetail.getRelayCarName());
            carNumberView.setText(relayDetail.getRelayCarPlateNumber());
            mileageView.setText("续航" + relayDetail.getRelayCarRemainMileage() + "km");
            socView.setText("电量" + relayDetail.getRelayCarSoc() + "%");
        } else {
            addressTextView.setText("用车地点：");
            timeTextView.setText("用车时间：");
            initiateButton.setText("把车交给" + (relayDetail.getSenderGender() == 1 ? "他" : "她"));
            returnContainer.setVisibility(View.GONE);
            inContainer.setVisibility(View.VISIBLE);
            inPersonNameView.setText(relayDetail.getSenderName());
            if (relayDetail.getTips() > 0) {
                inTipsView.setText(MoneyUtils.format(relayDetail.getTips()));
            } else {
                inTipsView.setVisibility(View.GONE);
                inTipsTextView.setVisibility(View.GONE);
            }
        }
        addressView.setText(relayDetail.getSenderAddress());
        timeView.setText(TimeFormatter.formatTime(relayDetail.getSenderTime()));

        startCountdown();
        addMarkers();
    }

    // 用户认证失败
    private void showAuthRejected() {
        AuthDialogs.showUserAuthErrorDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 认证失败，查看失败详情
                startActivity(new Intent(RelayDetailsActivity.this, AuthResultActivity.class));

            }
        });
    }

    // 用户认证正在审核
    private void showAuthReviewing() {
        AuthDialogs.showUserInAuthDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RelayDetailsActivity.this, AuthResultActivity.class));
            }
        });
    }

    // 用户未认证
    @Override
    public void hideLoading() {
        AuthDialogs.showUserNoAuthDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RelayDetailsActivity.this, AuthOneActivity.class));
                AnalyticsUtils.recordEvent(RelayDetailsActivity.this, R.string.C_030303);
            }
        });
    }

    @Override
    public void onComplete() {
        AuthDialogs.showUserDepositDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RelayDetailsActivity.this, PayDepositActivity.class));
                AnalyticsUtils.recordEvent(RelayDetailsActivity.this, R.string.C_030305);
            }
        });
    }

    @Override
    public void showMessage(String content) {
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this, CommonDialog.DialogType.ONE);
        // 设置title是否可见
        dialog.setTitleVisible(false)
              // 设置内容过长以省略号显示
              .setContentMaxLines(1)
              // 内容
              .setContentText(content)
              // 按钮的文字
              .setButtonTexts(new String[] { "好" })
              // 对话框消失动画
              .dismissAnim(null)
              .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[] { new OnBtnClickL() {
            @Override
            public void onBtnClick() {

            }
        } });
    }

    @Override
    public void showError(String content) {
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this, CommonDialog.DialogType.ONE);
        // 设置title是否可见
        dialog.setTitleVisible(false)
              // 设置内容过长以省略号显示
              .setContentMaxLines(1)
              // 内容
              .setContentText(content)
              // 按钮的文字
              .setButtonTexts(new String[] { "好" })
              // 对话框消失动画
              .dismissAnim(null)
              .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[] { new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        } });
    }

    @Override
    public void showLockResult(final String orderId, String msg) {
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this);
        // 设置title是否可见
        dialog.setTitleVisible(false)
              // 设置内容过长以省略号显示
              .setContentMaxLines(1)
              // 内容
              .setContentText(msg)
              // 按钮的文字
              .setButtonTexts(new String[] { "返回", "查看" })
              // 对话框消失动画
              .dismissAnim(null)
              .show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[] { new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(RelayDetailsActivity.this, IncidentalsActivity.class).putExtra("orderId", orderId));
            }
        } });
    }

    @Override
    public void showUnlockResult(final String orderId, String msg) {
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this);
        // 设置title是否可见
        dialog.setTitleVisible(false)
              // 设置内容过长以省略号显示
              .setContentMaxLines(1)
              // 内容
              .setContentText(msg)
              // 按钮的文字
              .setButtonTexts(new String[] { "返回", "查看" })
              // 对话框消失动画
              .dismissAnim(null)
              .show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[] { new OnBtnClickL() {
            @Override
            public void onBtnClick() {

            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                startActivity(new Intent(RelayDetailsActivity.this, OrderDetailActivity.class).putExtra("orderId", orderId));
            }
        } });
    }

    @Override
    public void showTitle(String msg) {
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this, CommonDialog.DialogType.ONE);
        // 设置title是否可见
        dialog.setTitleVisible(true)
              // title
              .setTitleText("权限禁用")
              // 设置内容过长以省略号显示
              .setContentMaxLines(1)
              // 内容
              .setContentText(msg)
              // 按钮的文字
              .setButtonTexts(new String[] { "确定" })
              // 对话框消失动画
              .dismissAnim(null)
              .show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonListeners(new OnBtnClickL[] { new OnBtnClickL() {
            @Override
            public void onBtnClick() {

            }
        } });
    }

    @Override
    public void showImage(String msg) {
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this, CommonDialog.DialogType.ONE);
        dialog
               // title
               .setTitleText("手慢了")
               // 设置内容过长以省略号显示
               .setContentMaxLines(1)
               // 内容
               .setContentText(msg)
               // 按钮的文字
               .setButtonTexts(new String[] { "返回" })
               // 对话框消失动画
               .dismissAnim(null)
               .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[] { new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        } });
    }

    @Override
    public void showWarning(String message) {
        CommonDialog dialog = new CommonDialog(RelayDetailsActivity.this, CommonDialog.DialogType.ONE);
        // 设置title是否可见
        dialog.setTitleVisible(false)
              // 设置内容过长以省略号显示
              .setContentMaxLines(1)
              // 内容
              .setContentText(message)
              // 按钮的文字
              .setButtonTexts(new String[] { "好" })
              // 对话框消失动画
              .dismissAnim(null)
              .show();

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[] { new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        } });
    }

    /**
     * The three lifecycle overrides forward to mapHelper, which restoreState must have created.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        mapHelper.startSensors();
    }

    @Override
    public void onLocationUpdate(AMapLocation location) {
        currentLocation = location;
        if (relayDetail != null) {
            planRoute(2);
        }
    }

    @Override
    public void onLocationError(int errorCode, String errorDetail) {

    }

    @Override
    public void onMarkerClick(Marker marker) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relay_detail;
    }

    @Override
    protected void initViews() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void loadData() {
    }
}
