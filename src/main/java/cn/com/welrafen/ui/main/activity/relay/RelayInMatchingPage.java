/*
 * Shows the matching stage of a relay task: a panel with the relay user's photo, name, car, range,
 * charge, tip, relay time and address, and map markers for the relay site and the live car plus a
 * walking route to the site. create fills the panel, starts the polling loop and plans the first
 * route. refreshTask asks the presenter for the car position and, within 1000 of the site, also
 * reports this user's coordinates. showPosition moves the car marker and queues the next run 10 s
 * later. Moves of 5 m or more re-plan the route, and show2, hide, pause and destroy show, hide,
 * stop or remove the map objects and the polling.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.TrackingContract;
import cn.com.welrafen.relay.CancelRelayDialogPresenter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * 接力匹配中页面
 **/
public class RelayInMatchingPage extends HomeBasePage<CancelRelayDialogPresenter> implements
        View.OnClickListener, TrackingContract.TrackingView, RoutePlanner.RouteCallback {
    /**
     * Relay site marker, added on the first show2 and afterwards only toggled visible or hidden.
     */
    private Marker relayMarker;
    /**
     * Live car marker; kept null while no valid position is known, so showPosition adds a new
     * marker rather than animating one.
     */
    private Marker carMarker;
    /**
     * Route currently drawn, swapped out whenever onRouteReady runs while resumed; showRouteBounds
     * zooms to it.
     */
    private RouteOverlay routeOverlay;
    /**
     * Start point of the last route request; onLocationChanged compares against it to skip small
     * moves.
     */
    private LatLonPoint startPoint;
    /**
     * Info panel whose height is added to the zoom padding so the route stays clear of it.
     */
    private View carInfoLayout;

    public RelayInMatchingPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void create() {
        super.create();
        carInfoLayout = findView(R.id.ll_relay_in_matching_car_info);
        CircleImageView pictureImage = (CircleImageView) findView(R.id.iv_relay_in_matching_picture);
        TextView personNameText = (TextView) findView(R.id.tv_relay_in_matching_person_name);

        TextView tipText = (TextView) findView(R.id.tv_relay_in_matching_tip);
        TextView tipTextLabel = (TextView) findView(R.id.tv_relay_in_matching_tip_text);
        TextView carTypeText = (TextView) findView(R.id.tv_relay_in_matching_car_type);
        TextView carPlateText = (TextView) findView(R.id.tv_relay_in_matching_car_plate);
        TextView carLifeText = (TextView) findView(R.id.tv_relay_in_matching_car_life);
        TextView carPowerText = (TextView) findView(R.id.tv_relay_in_matching_car_power);
        TextView describeText = (TextView) findView(R.id.tv_relay_in_matching_describe);
        //接力用户信息
        int drawableId = relayInfo.getRelayUserGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
        // Gender code 1 selects the boy placeholder and every other value the girl one; it is
        // given to ImageLoader along with the photo URL.
        ImageLoader.load(activity, relayInfo.getRelayUserImgUrl(), pictureImage, drawableId);
        personNameText.setText(relayInfo.getRelayUserName());
        //车辆信息
        carTypeText.setText(relayInfo.getRelayCarName());
        carPlateText.setText(relayInfo.getRelayCarPlateNumber());
        carLifeText.setText("当前续航" + relayInfo.getRelayCarRemainMileage() + "km");
        carPowerText.setText("电量" + relayInfo.getRelayCarSoc() + "%");
        //小费信息
        if (relayInfo.getTips() > 0) {
            // The tip shows only when positive; otherwise the amount and its label are both
            // hidden.
            tipText.setText(MoneyUtils.format(relayInfo.getTips()));
        } else {
            tipText.setVisibility(View.GONE);
            tipTextLabel.setVisibility(View.GONE);
        }
        //描述信息
        String template = activity.getResources().getString(R.string.relay_in_matching_describe);
        // The template receives two arguments in order, the formatted relay time and then the
        // relay address, each wrapped in a dark font tag that Html.fromHtml renders as color, so
        // it needs exactly two format slots.
        describeText.setText(Html.fromHtml(String.format(template,
                "<font color='#151515'>" + TimeFormatter.formatTime(relayInfo.getRelayTime()) + "</font>",
                "<font color='#151515'>" + relayInfo.getRelayAddress() + "</font>")));
        //目的
        findView(R.id.iv_relay_in_matching_start_location).setOnClickListener(this);
        //短信
        findView(R.id.iv_relay_in_matching_message).setOnClickListener(this);
        //电话
        findView(R.id.iv_relay_in_matching_phone).setOnClickListener(this);
        //取消接驾
        findView(R.id.tv_relay_in_matching_cancel).setOnClickListener(this);

        // Polling is queued to run immediately, then the first route is planned.
        onCountdownFinish();
        searchRoute();
    }

    /**
     * 用户信息被更新
     **/
    @Override
    public void showUser(LoginEntity entity) {
        super.showUser(entity);

        // carIntent is filled by resolvePageClass for whichever page the new login state maps to;
        // nothing happens here unless that is this page's own class.
        Intent carIntent = new Intent();
        Class<? extends HomeBasePage> clazz = resolvePageClass(entity, carIntent);
        if (clazz == getClass()) {
            // A different relay application id means the task changed, so the page is replaced and
            // rebuilt; the same id just restarts polling at once.
            if (!entity.getRelayingInfo().getRelayApplyId().equals(relayInfo.getRelayApplyId())) {
                //已经切换了新的接驾任务
                replacePage(clazz, carIntent);
            } else {
                //恢复刷新
                onCountdownFinish();
            }
        }
    }

    //** 位置显示 start **//
    @Override
    public void showPosition(RealPosition position) {
        // Missing data or a zero coordinate removes the car marker and nulls it, so the next valid
        // fix starts with a new marker.
        if (position == null || position.getCarLat() == 0 || position.getCarLng() == 0) {
            if (carMarker != null) {
                homeState.removeMarker(carMarker);
                carMarker = null;
            }
        } else {
            if (carMarker == null) {
                carMarker = mapController.addMarker(new MarkerOptions()
                        .position(new LatLng(position.getCarLat(), position.getCarLng()))
                        .icon(MarkerIcons.myCarMarker(activity))
                        .anchor(0.5f, 0.5f)
                        .rotateAngle(position.getCarDirection()));
            } else {
                // Animates over 10 000 ms, the length of one polling interval, so movement looks
                // continuous.
                MapUtils.animateMarkerTo(carMarker, position.getCarLat(), position.getCarLng(), 10 * 1000, position.getCarDirection());
            }
        }

        // Queuing the next run here, for any result, is what keeps the polling loop alive.
        scheduleRefresh();
    }

    /**
     * One polling step: requests the car position, then sends this user's coordinates as well when
     * they are within 1000 of the relay site.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            //定时刷新
            presenter.refreshPosition();
            //在接力地点1000米内时更新自己的位置
            UserEntity operator = SearchHistoryModel.getInstance().getUser();
            // The distance helper takes longitude first for each point, the reverse of
            // updateLocation's argument order.
            double distance = MapUtils.calculateDistance(operator.getLongitude(), operator.getLatitude()
                    , relayInfo.getRelayLng(), relayInfo.getRelayLat());
            if (distance <= 1000) {
                presenter.updateLocation(operator.getLatitude(), operator.getLongitude());
            }
        }
    };

    @Override
    protected void postRefresh(long millis) {

    }

    /**
     * Posts refreshTask with no delay after removing any pending copy, so only one run is ever
     * queued.
     */
    private void onCountdownFinish() {
        stopRefresh();
        getRootView().post(refreshTask);
    }

    /**
     * Removes any pending run, then posts one 10 000 ms later.
     */
    private void scheduleRefresh() {
        stopRefresh();
        getRootView().postDelayed(refreshTask, 10 * 1000);
    }

    /**
     * Cancels a queued refreshTask; a run already executing is not interrupted.
     */
    private void stopRefresh() {
        getRootView().removeCallbacks(refreshTask);
    }
    //** 位置显示 stop **//

    //** 自己的位置共我追踪 start **//
    @Override
    public void onLocationChanged(AMapLocation newLocation) {
        //如果距离小于5米则不需要重新回显路线
        if (startPoint != null) {
            // Moves are measured from the last route origin, so several small steps add up: two 4
            // m steps give 8 m and the second re-plans.
            double lastLat = startPoint.getLatitude();
            double lastLng = startPoint.getLongitude();
            double currLat = newLocation.getLatitude();
            double currLng = newLocation.getLongitude();
            if (MapUtils.calculateDistance(lastLng, lastLat, currLng, currLat) < 5) {
                return;
            }
        }
        //重新回显路线
        searchRoute();
    }

    /**
     * 回显路线
     **/
    private void searchRoute() {
        AMapLocation location = activity.getLastLocation();
        // The origin is saved before planning so later location changes measure against it.
        startPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        LatLonPoint endPoint = new LatLonPoint(relayInfo.getRelayLat(), relayInfo.getRelayLng());
        // The result returns through onRouteReady on this page.
        RoutePlanner.planWalkRoute(activity, mapController, startPoint, endPoint, this, 0);
    }

    @Override
    public void onRouteReady(RouteOverlay routeOverlay) {
        // Routes arriving while the page is not resumed are discarded without drawing, and the old
        // overlay is kept.
        if (!resumed) {
            return;
        }
        // The previous overlay is taken off the map before being replaced, so one route shows at a
        // time.
        if (this.routeOverlay != null) {
            this.routeOverlay.removeFromMap();
        }
        this.routeOverlay = routeOverlay;
        this.routeOverlay.draw();

        // Every new route re-zooms the map to fit it.
        showRouteBounds();
    }
    //** 自己的位置共我追踪 end **//

    //** 标记点切换显示 start **//
    private void showMarkers() {
        if (relayMarker == null) {
            // Created only on the first show, with the site icon at the relay coordinates; later
            // shows only change visibility.
            relayMarker = mapController.addMarker(new MarkerOptions()
                    .icon(MarkerIcons.relaySiteMarker(activity))
                    .position(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng())));
        } else {
            relayMarker.setVisible(true);
        }
        if (carMarker != null) {
            carMarker.setVisible(true);
        }
        if (routeOverlay != null) {
            // The route object survives hideMarkers, which only takes it off the map, so it can be
            // redrawn here.
            routeOverlay.draw();
        }
    }

    private void hideMarkers() {
        if (relayMarker != null) {
            relayMarker.setVisible(false);
        }
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }

    /**
     * Called on destroy; markers go through homeState.removeMarker and the fields keep their
     * references.
     */
    private void removeMarkers() {
        if (relayMarker != null) {
            homeState.removeMarker(relayMarker);
        }
        if (carMarker != null) {
            homeState.removeMarker(carMarker);
        }
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
    }
    //** 标记点切换显示 stop **//

    //** 客户端通信相关事件 start **//
    @Override
    public void onClick(View view) {
        // Each button id maps to one action; any other id is ignored.
        switch (view.getId()) {
            case R.id.iv_relay_in_matching_start_location: {
                //目的位置
                showRouteBounds();
                break;
            }
            case R.id.iv_relay_in_matching_message: {
                smsUser();
                break;
            }
            case R.id.iv_relay_in_matching_phone: {
                callUser();
                break;
            }
            // Cancel calls the presenter's startTracking; the cancel-reason screen itself is
            // opened from showLoading3.
            case R.id.tv_relay_in_matching_cancel: {
                //取消接驾
                presenter.startTracking();
                break;
            }
        }
    }

    /**
     * 缩放到路线范围
     **/
    private void showRouteBounds() {
        // Nothing is zoomed until a route exists.
        if (routeOverlay != null) {
            int dp80 = DensityUtils.dpToPx(activity, 80f);
            // 80dp on every side, plus the navigation bar height on the third padding and the
            // panel height on the fourth; where 80dp is 240 px and the panel is 500 px, the fourth
            // is 740 px.
            routeOverlay.zoomToBounds(dp80, dp80, dp80 + getNavigationBarHeight(), dp80 + carInfoLayout.getHeight());
        }
    }

    @Override
    public void showError(String message) {
        // The error goes into a centered, untitled dialog with two buttons; only the second has a
        // listener, and it calls the presenter's stopTracking.
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(message).setButtonTexts("返回", "确定").setTitleVisible(false)
                .showAnim(new com.flyco.a.j.b())
                .show();
        // Touches outside do not close the dialog, so one of its buttons must be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.stopTracking();
            }
        });
    }

    @Override
    public void showLoading3() {
        // Opens the cancel-reason screen with this relay's application id under the key relayId.
        Intent carIntent = new Intent(activity, CancelOrderCauseCarActivity.class).putExtra("relayId", relayInfo.getRelayApplyId());
        activity.startActivity(carIntent);
    }

    private void callUser() {
        // ACTION_DIAL fills the relay user's account into the dialer without starting the call.
        Intent phone_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(phone_intent);
    }

    private void smsUser() {
        // SENDTO with an smsto URI opens a composer addressed to that account.
        Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(smsIntent);
    }
    //** 客户端通信相关事件 stop **//

    @Override
    public void show2() {
        super.show2();
        // Re-creates or re-shows the site marker, shows the car marker and redraws the route.
        showMarkers();
    }

    @Override
    public void hide() {
        super.hide();
        // Map objects are hidden but kept for a later show2, and polling stops.
        hideMarkers();
        stopRefresh();
    }

    @Override
    public void pause() {
        super.pause();
        // Only polling stops; the map objects stay visible.
        stopRefresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes both markers and the route from the map after the base teardown.
        removeMarkers();
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_relay_in_matching_page;
    }

    @Override
    protected void initViews() {
        // Injects this page through the component; RelayInMatchingPageInjector is what supplies
        // the presenter.
        createComponent().inject(this);
    }
}
