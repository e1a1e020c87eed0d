/*
 * Shows the details of one relay request on the home map: the sender's photo, name, tip, car data,
 * address and time, a live countdown, a marker at the sender's position and a route from the
 * user's last location to it. create binds the views, measures the car info bar and passes the
 * "relayId" extra to the presenter. Nothing is filled until showApplyInfo supplies a
 * RelayApplyDetail; that fills the views, starts the countdown, hides the other map markers and
 * requests the first route. Route results arrive in onRouteReady, which replaces the previous
 * overlay. destroy undoes the map changes, and the initiate button leads through login and
 * identity checks to a confirm dialog.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.MyRelayDemand;
import cn.com.welrafen.model.entity.relay.RelayApplyDetail;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.RelayApplyContract;
import cn.com.welrafen.station.RelayPresenter;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.main.activity.home.base.OrderDialogPresenter;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;
import cn.com.welrafen.utils.map.route.RouteOverlay;
import cn.com.welrafen.utils.map.route.RoutePlanner;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.flyco.dialog.listener.OnBtnClickL;

public class RelayDetailPage extends OrderDialogPresenter<RelayPresenter> implements View.OnClickListener, RelayApplyContract.RelayDetailView, RoutePlanner.RouteCallback, Runnable {
    private final int pageType = 2;
    /**
     * Null until showApplyInfo runs; onLocationChanged checks it so that no route is requested
     * before the sender's position is known.
     */
    private RelayApplyDetail relayDetail;

    private TextView distanceView;
    private TextView countdownView;

    // 路线
    private RouteOverlay route;
    /**
     * Added in showSenderMarker and removed through homeState in destroy.
     */
    private Marker senderMarker;

    /**
     * Bottom panel whose height sets both the map centre offset and the bottom route padding; it
     * also serves as the view that countdown ticks are posted to.
     */
    private View carInfoView;
    /**
     * Seconds left, loaded from getRelayTimeLast in startCountdown and lowered by one in each run.
     */
    private int remainingSeconds;

    public RelayDetailPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_relay_detail_page;
    }

    @Override
    public void create() {
        super.create();
        bindViews();
        measureCarInfo();
        // relayDetail is set only later, by showApplyInfo; the id comes from the "relayId" extra,
        // the key that StationPage.onMarkerClick writes.
        String relayId = getIntent().getStringExtra("relayId");
        presenter.cancelApply(relayId);
    }

    private void bindViews() {
        carInfoView = findView(R.id.ll_relay_detail_car_info);
        findView(R.id.iv_relay_detail_start_location).setOnClickListener(this);
        findView(R.id.iv_relay_detail_back).setOnClickListener(this);
        findView(R.id.iv_relay_detail_message).setOnClickListener(this);
        findView(R.id.iv_relay_detail_phone).setOnClickListener(this);
        findView(R.id.tv_relay_detail_initiate).setOnClickListener(this);
    }

    /**
     * The bar's height is not known before layout, so it is read in a pre-draw pass; the listener
     * removes itself first so the centre offset is applied once.
     */
    private void measureCarInfo() {
        ViewTreeObserver observer = carInfoView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                observer.removeOnPreDrawListener(this);
                // 车辆信息栏的高度
                int carInfoMeasuredHeight = carInfoView.getMeasuredHeight();
                setCenterWithOffset(carInfoMeasuredHeight);
                return true;
            }
        });
    }

    /**
     * Reads relayDetail throughout, so it may only run after showApplyInfo has set it. Relay type
     * 1 shows the return layout with car name, plate, range and charge; any other type shows the
     * in layout and leaves the car fields untouched. Sender gender 1 picks the boy icon and 他, any
     * other value the girl icon and 她.
     */
    private void fillDetail() {
        distanceView = (TextView) findView(R.id.tv_relay_detail_distance);
        countdownView = (TextView) findView(R.id.tv_relay_detail_countdown_time);

        CircleImageView sendPicture = (CircleImageView) findView(R.id.iv_relay_detail_picture);
        View returnLayout = findView(R.id.rl_relay_detail_return_info);
        View inLayout = findView(R.id.ll_relay_detail_in_info);
        TextView returnSendName = (TextView) findView(R.id.tv_relay_detail_return_person_name);
        TextView tipView = (TextView) findView(R.id.tv_relay_detail_return_tip);
        TextView redEnvelopeView = (TextView) findView(R.id.tv_relay_detail_return_tip_text);
        TextView inSendName = (TextView) findView(R.id.tv_relay_detail_in_person_name);
        TextView inTipView = (TextView) findView(R.id.tv_relay_detail_in_tip);
        TextView inRedEnvelopeView = (TextView) findView(R.id.tv_relay_detail_in_tip_text);
        TextView carNameView = (TextView) findView(R.id.tv_relay_detail_car_type);
        TextView carPlateView = (TextView) findView(R.id.tv_relay_detail_car_plate);
        TextView carRangeView = (TextView) findView(R.id.tv_relay_detail_car_life);
        TextView carSocView = (TextView) findView(R.id.tv_relay_detail_car_soc);
        TextView addressView = (TextView) findView(R.id.tv_relay_detail_address);
        TextView timeView = (TextView) findView(R.id.tv_relay_detail_return_time);
        TextView addressLabel = (TextView) findView(R.id.tv_relay_detail_address_text);
        TextView timeLabel = (TextView) findView(R.id.tv_relay_detail_return_time_text);
        TextView initiateView = (TextView) findView(R.id.tv_relay_detail_initiate);

        int userIcon = relayDetail.getSenderGender() == 1 ?
                R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
        // 头像
        ImageLoader.load(activity, relayDetail.getSenderImgUrl(), sendPicture, userIcon);

        if (relayDetail.getRelayType() == 1) {
            addressLabel.setText("还车地点：");
            timeLabel.setText("还车时间：");
            initiateView.setText("接用" + (relayDetail.getSenderGender() == 1 ? "他" : "她") + "的车");

            // 还车详情
            inLayout.setVisibility(View.GONE);
            returnLayout.setVisibility(View.VISIBLE);
            // 还车人名
            returnSendName.setText(relayDetail.getSenderName());
            // A tip of zero or less hides both the amount and its label instead of showing a zero
            // amount.
            if (relayDetail.getTips() > 0) {
                tipView.setText(MoneyUtils.format(relayDetail.getTips()));
            } else {
                tipView.setVisibility(View.GONE);
                redEnvelopeView.setVisibility(View.GONE);
            }
            // 车名、车牌号、续航、剩余电量
            carNameView.setText(relayDetail.getRelayCarName());
            carPlateView.setText(relayDetail.getRelayCarPlateNumber());
            carRangeView.setText("续航" + relayDetail.getRelayCarRemainMileage() + "km");
            carSocView.setText("电量" + relayDetail.getRelayCarSoc() + "%");
        } else {
            addressLabel.setText("用车地点：");
            timeLabel.setText("用车时间：");
            initiateView.setText("把车交给" + (relayDetail.getSenderGender() == 1 ? "他" : "她"));

            // 用车详情
            returnLayout.setVisibility(View.GONE);
            inLayout.setVisibility(View.VISIBLE);
            // 用车人名
            inSendName.setText(relayDetail.getSenderName());
            if (relayDetail.getTips() > 0) {
                inTipView.setText(MoneyUtils.format(relayDetail.getTips()));
            } else {
                inTipView.setVisibility(View.GONE);
                inRedEnvelopeView.setVisibility(View.GONE);
            }
        }

        // 地址、时间
        addressView.setText(relayDetail.getSenderAddress());
        timeView.setText(TimeFormatter.formatTime(relayDetail.getSenderTime()));

        // 倒计时
        startCountdown();
        // 绘制发起方标记
        showSenderMarker();
    }

    /**
     * run is posted at once rather than after a second, so the first shown value is already one
     * below getRelayTimeLast.
     */
    private void startCountdown() {
        remainingSeconds = relayDetail.getRelayTimeLast();
        carInfoView.post(this);
    }

    /**
     * Removing the pending callback is what ends the tick loop; hide calls it so a hidden page
     * does not keep updating.
     */
    private void stopCountdown() {
        carInfoView.removeCallbacks(this);
    }

    /**
     * Each tick lowers the count and reposts itself one second later while the count was above
     * zero, then shows the count. Example from 3: the immediate run shows 2, then 1, then 0; one
     * more run finds 0, shows 0 again and posts nothing. A start of 0 or less is shown once and
     * never reposted.
     */
    @Override
    public void run() {
        if (remainingSeconds > 0) {
            --remainingSeconds;
            carInfoView.postDelayed(this, 1000);
        }
        String timeStr = TimeFormatter.formatCountdown(remainingSeconds);
        countdownView.setText(timeStr);
    }

    /**
     * Hides the parking, relay and car markers so only the sender marker remains; destroy shows
     * them again. Relay type 1 uses the return icon, any other type the in icon. The anchor (0.5,
     * 0.9) puts the point just above the icon's bottom centre on the sender's position.
     */
    private void showSenderMarker() {
        homeState.hideParkingMarkers();
        homeState.hideRelayMarkers();
        homeState.hideCarMarkers();
        homeState.notifyCallbackHidden();
        BitmapDescriptor markerDescriptor = relayDetail.getRelayType() == 1 ?
                MarkerIcons.relayReturnPictureMarker(activity, relayDetail.getSenderGender()) :
                MarkerIcons.relayInPictureMarker(activity, relayDetail.getSenderGender());
        senderMarker = mapController.addMarker(new MarkerOptions().position(new LatLng(relayDetail.getSenderLat(), relayDetail.getSenderLng())).anchor(0.5f, 0.9f).icon(markerDescriptor));

        // The first request uses mode 0, later location updates use mode 2; the value goes to
        // RoutePlanner unchanged.
        requestRoute(0);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (relayDetail != null) {
            requestRoute(2);
        }
    }

    /**
     * Does nothing while there is no last known location. Order status 3 plans a driving route and
     * any other status a walking route, both from the user to the sender.
     */
    private void requestRoute(int mode) {
        AMapLocation location = activity.getLastLocation();
        if (location != null) {
            LatLonPoint start = new LatLonPoint(location.getLatitude(), location.getLongitude());
            LatLonPoint end = new LatLonPoint(relayDetail.getSenderLat(), relayDetail.getSenderLng());
            if (SearchHistoryModel.getInstance().getUser().getOrderStatus() == 3){
                RoutePlanner.planDriveRoute(activity, mapController, start, end, this, mode);
            }else {
                RoutePlanner.planWalkRoute(activity, mapController, start, end, this, mode);
            }
        }
    }

    /**
     * Results that arrive while the page is not resumed are dropped, and the current overlay
     * stays. Otherwise the new route is drawn before the old overlay is removed, and a null result
     * still removes the old overlay and leaves the field null.
     */
    @Override
    public void onRouteReady(RouteOverlay route) {
        if (resumed) {
            if (route != null) {
                route.draw();
                // Routes with strategy 2 are drawn without moving the camera; any other strategy
                // fits the camera to the route above the panel.
                if (route.getRouteStrategy() != 2) {
                    setRoutePadding(route);
                }
            }
            if (this.route != null) {
                this.route.removeFromMap();
            }
            this.route = route;
            // 路程"距您"
            if (route != null) {
                distanceView.setText("距您" + MapUtils.formatDistance(route.getDistance()));
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        stopCountdown();
        centerMap();
    }

    @Override
    public void destroy() {
        // Reverses showSenderMarker: removes the route and the sender marker, then shows the other
        // marker groups again and notifies the callback.
        super.destroy();
        if (route != null) {
            route.removeFromMap();
        }
        homeState.removeMarker(senderMarker);
        homeState.showParkingMarkers();
        homeState.showRelayMarkers();
        homeState.showCarMarkers();
        homeState.notifyCallbackShown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_relay_detail_back:
                pop();
                break;
            case R.id.iv_relay_detail_start_location:
                // Refits the camera to the current route; does nothing until a route has arrived.
                if (route != null) {
                    setRoutePadding(route);
                }
                break;
            case R.id.iv_relay_detail_message:
                messageSender();
                break;
            case R.id.iv_relay_detail_phone:
                callSender();
                break;
            // Not logged in opens login. Otherwise identity status 0, 3 and 1 show the matching
            // auth dialog, and any other value not listed does nothing. Status 2 goes straight to
            // the confirm dialog when order status is 3, else to presenter.refresh.
            case R.id.tv_relay_detail_initiate:
                // 申请接力
                if (!SearchHistoryModel.getInstance().getUser().isLogin()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    break;
                }
                UserEntity user = SearchHistoryModel.getInstance().getUser();
                switch (user.getIdentityStatus()) {
                    // Status 0 only calls hideLoading here; this branch opens no dialog.
                    case 0:
                        hideLoading();
                        break;
                    case 2:
                        if (user.getOrderStatus() == 3) {
                            showLoadingView();
                        } else {
                            presenter.refresh();
                        }
                        break;
                    case 1:
                        showAuthPendingDialog();
                        break;
                    case 3:
                        showAuthFailedDialog();
                        break;
                }
                break;
        }
    }

    @Override
    public void showLoadingView() {
        String content = relayDetail.getRelayType() == 1 ? "在对方还车时接用" + (relayDetail.getSenderGender() == 1 ? "他" : "她") + "的车" :
                "在接力约定时间把车交给" + (relayDetail.getSenderGender() == 1 ? "他" : "她");
        final CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
        dialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(content)
                .setButtonTexts(new String[]{"取消", "确定接力"})
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.submitApply(relayDetail.getId());
            }
        }});
    }

    @Override
    public void showApplyDetail() {
        // Clears the user's stored relay demand first, then pops back to the HomeBasePage page.
        SearchHistoryModel.getInstance().getUser().setMyRelayDemand(null);
        popTo(HomeBasePage.class);
    }

    @Override
    public void showApplyInfo(RelayApplyDetail detail) {
        relayDetail = detail;
        fillDetail();
    }

    private void showAuthPendingDialog() {
        AuthDialogs.showUserInAuthDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AuthResultActivity.class));
            }
        });
    }

    private void showAuthFailedDialog() {
        AuthDialogs.showUserAuthErrorDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, AuthResultActivity.class));
            }
        });
    }

    /**
     * Bottom padding adds the panel height so the route is not hidden under it. Example: if dpToPx
     * gives 90 px and the panel is 600 px tall, the sides get 90 and the bottom 690.
     */
    private void setRoutePadding(RouteOverlay route) {
        int padding = DensityUtils.dpToPx(activity, 30.0f);
        int bottomPadding = carInfoView.getHeight() + padding;
        route.zoomToBounds(padding, padding, padding, bottomPadding);
    }

    /**
     * 呼叫发起方
     */
    private void callSender() {
        // ACTION_DIAL only opens the dialer with the sender's account filled in as the number; the
        // user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + relayDetail.getSenderAccount()));
        activity.startActivity(intent);
    }

    /**
     * 和发起方发消息
     */
    private void messageSender() {
        // Opens a messaging app addressed to the sender's account with a prefilled body. Relay
        // type 1 picks the need-car text, any other type the return-car text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + relayDetail.getSenderAccount()));
        String messageFormat;
        if (relayDetail.getRelayType() == 1) {
            // 我要用车
            messageFormat = activity.getResources().getString(R.string.relay_need_car_message);
        } else {
            // 我要还车
            messageFormat = activity.getResources().getString(R.string.relay_return_car_message);
        }
        // Stays empty unless the user has a stored demand and relay status 1; then it becomes "在"
        // plus the formatted time and the address. It is the single argument formatted into the
        // resource text.
        String desc = "";
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        MyRelayDemand demand = user.getMyRelayDemand();
        if (demand != null && user.getRelayStatus() == 1) {
            // 有接力附加信息
            desc = "在" + TimeFormatter.formatTime(demand.getRelayTime()) + demand.getRelayAddress();
        }
        String message = String.format(messageFormat, desc);

        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }
}
