/*
 * Shows a car heading to the relay point on the home map, with the counterpart's avatar, name, tip
 * and the agreed relay time and address. A use-time counter ticks every second. The first car
 * position places a car marker and plans a drive route to the relay point. Later positions animate
 * the marker and plan a new route once it has drifted more than 5 from where the last route began.
 * refreshTask, which calls presenter.payOrder(), is posted at once on create and then ten seconds
 * after each showPosition. New routes are drawn only while the page is resumed, and the camera is
 * fitted between the top and bottom panels.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.contract.RelayOrderContract;
import cn.com.welrafen.relay.RelayArrivedPresenter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;
import cn.com.welrafen.utils.map.route.RouteOverlay;
import cn.com.welrafen.utils.map.route.RoutePlanner;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.Random;

/**
 * The page is itself the ticker Runnable, posted on the root view. RoutePlanner returns planned
 * routes to onRouteReady.
 */
public class RelayReturnMatchingPage extends HomeBasePage<RelayArrivedPresenter> implements View.OnClickListener,
        RelayOrderContract.RelayOrderView, RoutePlanner.RouteCallback, Runnable {
    private int elapsedTime;
    private Marker startMarker;
    private Marker userMarker;
    private Marker carMarker;
    /**
     * Start point of the last planned route, used as the reference for the drift check. It stays
     * null until the first planRoute.
     */
    private LatLonPoint carLocation;
    private View infoView;
    private View detailsView;
    /**
     * The single route the page currently owns. onRouteReady replaces it, and show2 and hide draw
     * it or take it off the map.
     */
    private RouteOverlay routeOverlay;
    private TextView timeText;
    /**
     * Shared instance, so cancelRefresh can drop any pending post of it. Each run only calls
     * presenter.payOrder().
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            presenter.payOrder();
        }
    };

    public RelayReturnMatchingPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void create() {
        super.create();
        // Read before startTimer so that the first tick shows the passed-in value instead of zero.
        elapsedTime = getIntent().getIntExtra("inCarTime", 0);
        infoView = findView(R.id.ll_relay_return_matching_car_info);
        detailsView = findView(R.id.ll_relay_return_matching_in_details);
        timeText = (TextView) findView(R.id.tv_relay_return_matching_time);
        CircleImageView pictureView = (CircleImageView) findView(R.id.iv_relay_return_matching_picture);
        TextView nameView = (TextView) findView(R.id.tv_relay_return_matching_person_name);
        TextView tipView = (TextView) findView(R.id.tv_relay_return_matching_tip);
        TextView tipTextView = (TextView) findView(R.id.tv_relay_return_matching_tip_text);
        TextView describeView = (TextView) findView(R.id.tv_relay_return_matching_describe);
        // 带入头像，昵称和小费
        int pictureId = relayInfo.getRelayUserGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker :
                R.mipmap.ic_relay_girl_picture_marker;
        // Gender 1 picks the boy drawable and any other value picks the girl one. It is passed to
        // ImageLoader.load along with the avatar URL.
        ImageLoader.load(activity, relayInfo.getRelayUserImgUrl(), pictureView, pictureId);
        nameView.setText(relayInfo.getRelayUserName());
        // A tip of zero or less hides both the amount and its label.
        if (relayInfo.getTips() > 0) {
            tipView.setText(MoneyUtils.format(relayInfo.getTips()));
        } else {
            tipView.setVisibility(View.GONE);
            tipTextView.setVisibility(View.GONE);
        }
        // 带入时间和地点
        String timeAndPlace = String.format(activity.getResources().getString(R.string.relay_return_matching_describe),
                "<font color='#151515'>" + TimeFormatter.formatTime(relayInfo.getRelayTime()) + "</font>",
                "<font color='#151515'>" + relayInfo.getRelayAddress() + "</font>");
        // The string resource's two placeholders get the formatted relay time and the address,
        // each wrapped in a dark font tag. Html.fromHtml turns those tags into coloured spans.
        describeView.setText(Html.fromHtml(timeAndPlace));
        // 进入用车详情页面
        detailsView.setOnClickListener(this);
        // 缩放到路线范围
        findView(R.id.iv_relay_return_matching_start_location).setOnClickListener(this);
        // 点击跳入短信页面
        findView(R.id.iv_relay_return_matching_message).setOnClickListener(this);
        // 点击跳入电话页面
        findView(R.id.iv_relay_return_matching_phone).setOnClickListener(this);
        // 释放
        findView(R.id.tv_relay_return_matching_cancel).setOnClickListener(this);
        // 到达
        findView(R.id.tv_relay_return_matching_arrived).setOnClickListener(this);
        // 每隔10秒执行刷新
        onCountdownFinish();
        // Starts after the first refresh has been posted. Each create call runs it once.
        startTimer();
    }

    @Override
    protected void postRefresh(long offset) {
    }

    /**
     * Only when resolvePageClass names this page's own class does anything further happen. A
     * different relayApplyId replaces the page, and the same one resyncs the page in place.
     */
    @Override
    public void showUser(LoginEntity userInfo) {
        super.showUser(userInfo);
        Intent intent = new Intent();
        Class<? extends HomeBasePage> target = resolvePageClass(userInfo, intent);
        if (target == getClass()) {
            String orderId = userInfo.getRelayingInfo().getRelayApplyId();
            if (!orderId.equals(relayInfo.getRelayApplyId())) {
                replacePage(target, intent);
            } else {
                elapsedTime = userInfo.getRemainingTime();
                // startTimer here does not drop a pending tick, so stopTimer has to run first.
                // Without it, two tickers would advance the count twice a second.
                stopTimer();
                startTimer();
                // Posts refreshTask at once, so the resynced relay is polled without waiting ten
                // seconds.
                onCountdownFinish();
            }
        }
    }

    /**
     * Updates the car marker and the route from each position, then the counterpart marker. A null
     * position only removes the counterpart marker. Every call ends by scheduling the next
     * refresh.
     */
    @Override
    public void showPosition(RealPosition realPosition) {
        if (realPosition != null) {
            // No car marker yet, so this is the first position. The marker is placed directly with
            // its heading, and a route is planned from it.
            if (carMarker == null) {
                // 标注小车
                carMarker = mapController.addMarker(new MarkerOptions()
                        .position(new LatLng(realPosition.getCarLat(), realPosition.getCarLng()))
                        .rotateAngle(realPosition.getCarDirection())
                        .icon(MarkerIcons.myCarMarker(activity))
                        .anchor(0.5f, 0.5f));
                // 执行路径规划
                planRoute();
            } else {
                // 以动画移动小车到新位置
                MapUtils.animateMarkerTo(carMarker, realPosition.getCarLat(), realPosition.getCarLng(),
                        10000L, realPosition.getCarDirection());
                // The ten-second animation matches the refresh interval. Drift is measured from
                // carLocation, not from the previous update, so small moves add up. If readings
                // from the route start go 2, 4, then 6, only the third exceeds 5 and triggers a
                // new route.
                if (carLocation != null) {
                    double lat1 = carLocation.getLatitude();
                    double lng1 = carLocation.getLongitude();
                    double lat2 = realPosition.getCarLat();
                    double lng2 = realPosition.getCarLng();
                    // 车位置偏移超过5时重新执行路径规划
                    if (MapUtils.calculateDistance(lng1, lat1, lng2, lat2) > 5) {
                        // The new route starts from carMarker's position at this moment, which
                        // planRoute reads and stores as the new carLocation.
                        planRoute();
                    }
                }
            }
            // 接单人的位置已经初始化好了
            if (realPosition.getPersonLat() != 0 && realPosition.getPersonLng() != 0) {
                if (userMarker == null) {
                    // 标注接单人位置
                    userMarker = mapController.addMarker(new MarkerOptions()
                            .position(new LatLng(realPosition.getPersonLat(), realPosition.getPersonLng()))
                            .anchor(0.5f, 0.9f));
                    // The icon is set after addMarker because the factory takes the marker itself.
                    // The anchor (0.5, 0.9) puts the position near the bottom centre of the icon.
                    userMarker.setIcon(MarkerIcons.relayOtherPartyMarker(activity, relayInfo.getRelayUserImgUrl(), relayInfo.getRelayUserGender(), userMarker));
                } else {
                    // Raised above the car and relay markers before it moves, so it stays visible
                    // where they overlap.
                    userMarker.setToTop();
                    userMarker.setPosition(new LatLng(realPosition.getPersonLat(), realPosition.getPersonLng()));
                }
            } else if (userMarker != null) {
                homeState.removeMarker(userMarker);
                // Cleared so that the next valid position adds a new marker instead of moving one
                // that has been removed.
                userMarker = null;
            }
        } else if (userMarker != null) {
            homeState.removeMarker(userMarker);
            userMarker = null;
        }

        // Runs for every call, including a null position, which keeps the ten-second poll going.
        scheduleRefresh();
    }

    /**
     * Drops any pending refreshTask and posts it to run at once. On this page it does not move the
     * camera.
     */
    private void onCountdownFinish() {
        cancelRefresh();
        getRootView().post(refreshTask);
    }

    private void scheduleRefresh() {
        cancelRefresh();
        getRootView().postDelayed(refreshTask, 10000L);
    }

    private void cancelRefresh() {
        getRootView().removeCallbacks(refreshTask);
    }

    /**
     * Does nothing before the car marker exists. The drive route runs from the car to the relay
     * point from relayInfo, and the result arrives in onRouteReady.
     */
    private void planRoute() {
        if (carMarker != null) {
            carLocation = new LatLonPoint(carMarker.getPosition().latitude, carMarker.getPosition().longitude);
            RoutePlanner.planDriveRoute(activity, mapController, carLocation,
                    new LatLonPoint(relayInfo.getRelayLat(), relayInfo.getRelayLng()),
                    this);
        }
    }

    @Override
    public void onRouteReady(RouteOverlay routeOverlay) {
        // If the page is not resumed, the new route is dropped and any earlier route stays as it
        // was.
        if (resumed) {
            if (this.routeOverlay != null) {
                // The old route is removed before the new one is drawn, so only one route is ever
                // on the map.
                this.routeOverlay.removeFromMap();
            }
            this.routeOverlay = routeOverlay;
            this.routeOverlay.draw();
            // Refits the camera to every route that gets drawn.
            adjustRouteView();
        }
    }

    /**
     * The first call builds the relay-site pin. Later calls only reveal the existing markers and
     * redraw the kept route.
     */
    private void showMarkers() {
        if (startMarker == null) {
            startMarker = mapController.addMarker(new MarkerOptions()
                    .icon(MarkerIcons.relaySiteMarker(activity))
                    .position(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng())));
        } else {
            startMarker.setVisible(true);
        }

        if (carMarker != null) {
            carMarker.setVisible(true);
        }

        if (userMarker != null) {
            userMarker.setVisible(true);
        }

        if (routeOverlay != null) {
            routeOverlay.draw();
        }
    }

    /**
     * The route is taken off the map but kept in the field, so showMarkers can draw it again.
     */
    private void hideMarkers() {
        if (startMarker != null) {
            startMarker.setVisible(false);
        }

        if (carMarker != null) {
            carMarker.setVisible(false);
        }

        if (userMarker != null) {
            userMarker.setVisible(false);
        }

        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

    /**
     * Markers go through homeState, and the route through its own removeFromMap. Fields are left
     * set.
     */
    private void removeMarkers() {
        if (startMarker != null) {
            homeState.removeMarker(startMarker);
        }

        if (carMarker != null) {
            homeState.removeMarker(carMarker);
        }

        if (userMarker != null) {
            homeState.removeMarker(userMarker);
        }

        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

    /**
     * Posts without removing an earlier post, so callers must call stopTimer first whenever a tick
     * may already be pending.
     */
    private void startTimer() {
        getRootView().post(this);
    }

    private void stopTimer() {
        getRootView().removeCallbacks(this);
    }

    /**
     * Writes the label for the current count, increments it and reposts itself one second later.
     * For example, 59 is shown and then 60. Only stopTimer ends the chain.
     */
    @Override
    public void run() {
        String inTime = "用车时长" + TimeFormatter.formatChineseDuration(elapsedTime);
        timeText.setText(inTime);
        ++elapsedTime;
        getRootView().postDelayed(this, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_relay_return_matching_in_details:
                Intent intent = new Intent(activity, UsingCarActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.iv_relay_return_matching_start_location:
                // Refits the camera to the current route. It has no effect until the first route
                // is ready.
                adjustRouteView();
                break;
            case R.id.iv_relay_return_matching_message:
                messageUser();
                break;
            case R.id.iv_relay_return_matching_phone:
                callUser();
                break;
            case R.id.tv_relay_return_matching_arrived:
                onArrivedClicked();
                break;
            case R.id.tv_relay_return_matching_cancel:
                // The cancel control calls presenter.confirmOrder(), and the arrived control goes
                // through onArrivedClicked.
                presenter.confirmOrder();
                break;
        }
    }

    /**
     * The check uses the absolute gap, so both early and late taps count. With the relay 20
     * minutes ahead, the gap is 1,200,000 ms, which is within 1,800,000, so the confirm sheet
     * opens. At 40 minutes the gap is 2,400,000, so the reminder dialog appears instead.
     */
    private void onArrivedClicked() {
        // 距约定接力时间在半小时内直接确认，否则先提醒
        if (Math.abs(System.currentTimeMillis() - relayInfo.getRelayTime()) <= 1800000) {
            showConfirmSheet();
        } else {
            // nextInt(10) gives 0 to 9. Values 0 to 4 pick the first message and 5 to 9 the
            // second, so each shows about half the time.
            String errorText = new Random().nextInt(10) < 5 ? "时间尚早，不打招呼提前离开对方可能取消订单喔，不如联系一下吧！" : "面对面交接车，对单身人士脱单有非常大帮助喔！";
            CommonDialog dialog = new CommonDialog(activity);
            dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
                    .setContentText(errorText)
                    .setButtonTexts("返回", "确认送达")
                    .setTitleVisible(false)
                    .showAnim(new com.flyco.a.j.b())
                    .show();
            dialog.setCanceledOnTouchOutside(false);
            // Only the right button has a listener. It calls presenter.cancelOrder(), the same
            // call the confirm sheet makes.
            dialog.setButtonListeners(null, new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    presenter.cancelOrder();
                }
            });
        }
    }

    /**
     * The sheet has a single item, so any item click means confirming delivery, and the position
     * is not checked.
     */
    private void showConfirmSheet() {
        final String[] texts = new String[]{"确定送达"};
        final ActionSheetDialog sheet = new ActionSheetDialog(activity, texts, null);
        sheet.title("确定送达后请等待对方接车后再离开车辆")
                .titleTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.common_text_color_9b9b9b, null))
                .titleTextSize_SP(14)
                .itemTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.common_text_color_333333, null))
                .itemTextSize(14)
                .cancelText(ResourcesCompat.getColor(activity.getResources(), R.color.common_text_color_9b9b9b, null))
                .cancelTextSize(14);

        sheet.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The presenter call comes before dismiss, so it happens even though the sheet
                // then closes.
                presenter.cancelOrder();
                sheet.dismiss();
            }
        });
        sheet.show();
    }

    /**
     * Does nothing before a route exists. If 80 dp converts to 160 px and infoView is 200 px tall,
     * top is 360. With a 300 px details panel and a 96 px navigation bar, bottom is 556. Those
     * values go to zoomToBounds in the order shown.
     */
    private void adjustRouteView() {
        if (routeOverlay != null) {
            int padding = DensityUtils.dpToPx(activity, 80f);
            int top = padding + infoView.getHeight();
            int bottom = padding + detailsView.getHeight() + getNavigationBarHeight();
            routeOverlay.zoomToBounds(padding, padding, bottom, top);
        }
    }

    /**
     * Only the right button has a listener, which calls presenter.finishOrder(). Touches outside
     * the dialog do not close it.
     */
    @Override
    public void showStatus(String message) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(message)
                .setButtonTexts("返回", "确定")
                .setTitleVisible(false)
                .showAnim(new com.flyco.a.j.b())
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.finishOrder();
            }
        });
    }

    @Override
    public void showComplete() {
        // The relay apply id goes to the cancel-cause screen under the "relayId" key.
        activity.startActivity(new Intent(activity, CancelOrderCauseCarActivity.class)
                .putExtra("relayId", relayInfo.getRelayApplyId()));
    }

    private void callUser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the counterpart's account number filled in. It does
        // not place the call.
        intent.setData(Uri.parse("tel:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(intent);
    }

    private void messageUser() {
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to that same number.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(intent);
    }

    @Override
    public void refreshPage() {
        refreshMarkers();
    }

    @Override
    public void showError(String message) {
        // A one-button dialog with no listener on its button. Touches outside it do not close it.
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.ONE);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(message)
                .setButtonTexts("知道了")
                .setTitleVisible(false)
                .showAnim(new com.flyco.a.j.b())
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_relay_return_matching_page;
    }

    @Override
    protected void initViews() {
        // The presenter is injected here, through the page component.
        createComponent().injectPage(this);
    }

    @Override
    public void show2() {
        super.show2();
        // Markers and the kept route come back after the base page is shown. The first show2 call
        // creates the relay-site pin.
        showMarkers();
    }

    @Override
    public void hide() {
        super.hide();
        // While hidden, the ticker and refreshTask stop, and the markers and route are hidden.
        stopTimer();
        hideMarkers();
        cancelRefresh();
    }

    @Override
    public void pause() {
        // Stops both posted chains but leaves the markers and route on the map.
        super.pause();
        stopTimer();
        cancelRefresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Markers and the route are removed after the base page's own teardown.
        removeMarkers();
    }
}
