/*
 * Shows the arrived stage of a relay task: a panel with the relay user's photo, name, car, range,
 * charge, tip and arrival time, and map markers for the relay spot and the live car plus a walking
 * route to the spot. create fills the panel, starts the polling loop and plans the first route.
 * refreshTask asks the presenter for the car position and, near the spot, reports this user's own
 * coordinates. showPosition moves the car marker and queues the next run 10 s later, which keeps
 * the loop going. Moves of 5 m or more re-plan the route, while show2, hide, pause and destroy
 * show, hide, stop or remove the map objects and the polling.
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
import cn.com.welrafen.contract.RealPositionContract;
import cn.com.welrafen.relay.CancelRelayPresenter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.order.ValidateTheCarActivity;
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
 * 接力已到达页面
 **/
public class RelayInArrivedPage extends HomeBasePage<CancelRelayPresenter> implements
        View.OnClickListener, RealPositionContract.PositionView, RoutePlanner.RouteCallback {
    /**
     * Relay spot marker, created lazily by showMarkers on first show and afterwards only made
     * visible or hidden.
     */
    private Marker relayMarker;
    /**
     * Live car marker; null whenever the last position was missing or zero, which tells
     * showPosition to add a fresh marker instead of animating one.
     */
    private Marker carMarker;
    /**
     * Walking route currently on the map; replaced by each route that arrives while resumed, and
     * used by showRouteBounds for zooming.
     */
    private RouteOverlay routeOverlay;
    /**
     * Origin of the last route request, so onLocationChanged can skip re-planning for small moves;
     * null until searchRoute first runs.
     */
    private LatLonPoint startPoint;
    /**
     * Bottom info panel whose measured height pads the route zoom so the route is not drawn behind
     * it.
     */
    private View carInfoLayout;

    public RelayInArrivedPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void create() {
        super.create();
        carInfoLayout = findView(R.id.ll_relay_in_arrived_car_info);
        CircleImageView pictureImage = (CircleImageView) findView(R.id.iv_relay_in_arrived_picture);
        TextView personNameText = (TextView) findView(R.id.tv_relay_in_arrived_person_name);

        TextView tipText = (TextView) findView(R.id.tv_relay_in_arrived_tip);
        TextView tipTextLabel = (TextView) findView(R.id.tv_relay_in_arrived_tip_text);
        TextView carTypeText = (TextView) findView(R.id.tv_relay_in_arrived_car_type);
        TextView carPlateText = (TextView) findView(R.id.tv_relay_in_arrived_car_plate);
        TextView carLifeText = (TextView) findView(R.id.tv_relay_in_arrived_car_life);
        TextView carPowerText = (TextView) findView(R.id.tv_relay_in_arrived_car_power);
        TextView describeText = (TextView) findView(R.id.tv_relay_in_arrived_describe);
        //图片显示
        int drawableId = relayInfo.getRelayUserGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
        // Gender code 1 picks the boy placeholder; any other value picks the girl one, and that
        // drawable is passed to ImageLoader together with the photo URL.
        ImageLoader.load(activity, relayInfo.getRelayUserImgUrl(), pictureImage, drawableId);
        personNameText.setText(relayInfo.getRelayUserName());
        //车辆信息
        carTypeText.setText(relayInfo.getRelayCarName());
        carPlateText.setText(relayInfo.getRelayCarPlateNumber());
        carLifeText.setText("当前续航" + relayInfo.getRelayCarRemainMileage() + "km");
        carPowerText.setText("电量" + relayInfo.getRelayCarSoc() + "%");
        //小费信息
        if (relayInfo.getTips() > 0) {
            // Only a positive tip is shown; zero or less hides both the amount and its label.
            tipText.setText(MoneyUtils.format(relayInfo.getTips()));
        } else {
            tipText.setVisibility(View.GONE);
            tipTextLabel.setVisibility(View.GONE);
        }
        //描述
        String template = activity.getResources().getString(R.string.relay_in_arrived_describe);
        // The arrival time is wrapped in a dark font tag and substituted into the resource
        // template, and Html.fromHtml turns the tag into colored text, so the template must hold
        // exactly one format slot.
        describeText.setText(Html.fromHtml(String.format(template, "<font color='#151515'>" + TimeFormatter.formatTime(relayInfo.getArriveTime()) + "</font>")));
        //取消
        findView(R.id.tv_relay_in_arrived_cancel).setOnClickListener(this);
        //目的
        findView(R.id.iv_relay_in_arrived_start_location).setOnClickListener(this);
        //短信
        findView(R.id.iv_relay_in_arrived_message).setOnClickListener(this);
        //电话
        findView(R.id.iv_relay_in_arrived_phone).setOnClickListener(this);
        //继续取车
        findView(R.id.tv_relay_in_arrived_put_car).setOnClickListener(this);

        // The first position refresh is queued right away, then the first walking route is planned
        // from the last known location.
        onCountdownFinish();
        searchRoute();
    }

    /**
     * 用户信息被更新
     **/
    @Override
    public void showUser(LoginEntity entity) {
        super.showUser(entity);

        // resolvePageClass picks the page that the updated login state belongs to and fills
        // carIntent for it; this method acts only when that is this same page class.
        Intent carIntent = new Intent();
        Class<? extends HomeBasePage> clazz = resolvePageClass(entity, carIntent);
        if (clazz == getClass()) {
            // Same page type but a different relay application id means a new task, so the page is
            // replaced and rebuilt from the new data; the same id only restarts polling at once.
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
        // A null position or a zero latitude or longitude counts as no position: the car marker is
        // removed and nulled so the next valid fix creates a new one.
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
                // The 10 000 ms animation matches the polling delay, so the marker glides between
                // polls instead of jumping.
                MapUtils.animateMarkerTo(carMarker, position.getCarLat(), position.getCarLng(), 10 * 1000, position.getCarDirection());
            }
        }

        // Every result, empty or not, queues the next refreshTask 10 s later; this call is what
        // keeps polling alive.
        scheduleRefresh();
    }

    @Override
    public void showLoading2() {
        // Opens the cancel-reason screen for this relay, passing its application id under the key
        // relayId.
        Intent carIntent = new Intent(activity, CancelOrderCauseCarActivity.class).putExtra("relayId", relayInfo.getRelayApplyId());
        activity.startActivity(carIntent);
    }

    /**
     * One polling step: requests the car position from the presenter, then sends this user's own
     * coordinates too, but only within 1000 of the relay spot.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            //定时刷新
            presenter.refreshPosition();
            //在接力地点1000米内时更新自己的位置
            UserEntity operator = SearchHistoryModel.getInstance().getUser();
            // calculateDistance takes longitude before latitude for both points, while
            // updateLocation below takes latitude first.
            double distance = MapUtils.calculateDistance(operator.getLongitude(), operator.getLatitude()
                    , relayInfo.getRelayLng(), relayInfo.getRelayLat());
            if (distance <= 1000) {
                presenter.updateLocation(operator.getLatitude(), operator.getLongitude());
            }
        }
    };

    /**
     * Queues refreshTask for the next pass of the root view's message queue; removing any pending
     * copy first keeps at most one queued run.
     */
    private void onCountdownFinish() {
        stopRefresh();
        getRootView().post(refreshTask);
    }

    /**
     * Same removal, then a 10 000 ms delay, so repeated position results never stack several
     * timers.
     */
    private void scheduleRefresh() {
        stopRefresh();
        getRootView().postDelayed(refreshTask, 10 * 1000);
    }

    /**
     * Drops any queued refreshTask; a run already executing is not interrupted.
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
            // Distance is measured from the last route origin, not the previous fix: three 3 m
            // steps add up to 9 m, so the third one re-plans.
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
        // The request origin is stored before planning so later location changes are measured
        // against it.
        startPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        LatLonPoint endPoint = new LatLonPoint(relayInfo.getRelayLat(), relayInfo.getRelayLng());
        // The walking route result comes back to this page through onRouteReady.
        RoutePlanner.planWalkRoute(activity, mapController, startPoint, endPoint, this, 0);
    }

    @Override
    public void onRouteReady(RouteOverlay routeOverlay) {
        // A route that arrives while the page is not resumed is dropped and never drawn, and the
        // previous overlay stays in place.
        if (!resumed) {
            return;
        }
        // The old overlay leaves the map before the new one is stored, so only one route is shown
        // at a time.
        if (this.routeOverlay != null) {
            this.routeOverlay.removeFromMap();
        }
        this.routeOverlay = routeOverlay;
        this.routeOverlay.draw();

        // Each new route re-zooms the map to fit it.
        showRouteBounds();
    }
    //** 自己的位置共我追踪 end **//

    //** 标记点切换显示 start **//
    private void showMarkers() {
        if (relayMarker == null) {
            // Uses the arrived icon at the relay coordinates; from the second show on, only
            // visibility changes.
            relayMarker = mapController.addMarker(new MarkerOptions()
                    .icon(MarkerIcons.relayArrivedMarker(activity))
                    .position(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng())));
        } else {
            relayMarker.setVisible(true);
        }
        if (carMarker != null) {
            carMarker.setVisible(true);
        }
        // hideMarkers takes the route off the map but keeps the object, so it is redrawn here.
        if (routeOverlay != null) {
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
     * On destroy the markers go through homeState.removeMarker instead of being hidden; the fields
     * keep their references.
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
        // Each button id maps to one action; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_relay_in_arrived_start_location: {
                //目的位置
                showRouteBounds();
                break;
            }
            case R.id.iv_relay_in_arrived_message: {
                smsUser();
                break;
            }
            case R.id.iv_relay_in_arrived_phone: {
                callUser();
                break;
            }
            case R.id.tv_relay_in_arrived_put_car: {
                //继续取车
                Intent carIntent = new Intent(activity, ValidateTheCarActivity.class).putExtra("isRelay", true);
                // Continuing pickup opens the car validation screen with isRelay set to true.
                activity.startActivity(carIntent);
                break;
            }
            // Cancel only calls the presenter's startTracking; this page opens the cancel-reason
            // screen itself in showLoading2.
            case R.id.tv_relay_in_arrived_cancel: {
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
        // With no route yet there is nothing to fit, so the call does nothing.
        if (routeOverlay != null) {
            int dp80 = DensityUtils.dpToPx(activity, 80f);
            // 80dp goes on every side, with the third padding widened by the navigation bar and
            // the fourth by the info panel; where 80dp is 240 px and the panel is 600 px tall, the
            // fourth padding is 840 px.
            routeOverlay.zoomToBounds(dp80, dp80, dp80 + getNavigationBarHeight(), dp80 + carInfoLayout.getHeight());
        }
    }

    @Override
    public void showError(String message) {
        // The message shows in a centered dialog with no title and two buttons; only the second
        // has a listener, which calls the presenter's stopTracking.
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(message).setButtonTexts("返回", "确定").setTitleVisible(false)
                .showAnim(new com.flyco.a.j.b())
                .show();
        // Taps outside the dialog do not close it, so one of its buttons must be used.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.stopTracking();
            }
        });
    }

    private void callUser() {
        // ACTION_DIAL opens the dialer with the relay user's account filled in as the number,
        // without placing the call.
        Intent phone_intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(phone_intent);
    }

    private void smsUser() {
        // SENDTO with an smsto URI opens a message composer addressed to the same account.
        Intent smsIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(smsIntent);
    }
    //** 客户端通信相关事件 stop **//

    @Override
    public void show2() {
        super.show2();
        // Re-creates or re-shows the relay marker, shows the car marker and redraws the route.
        showMarkers();
    }

    @Override
    public void hide() {
        super.hide();
        // Hiding keeps the map objects for a later show2 but stops polling.
        hideMarkers();
        stopRefresh();
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing stops polling only; markers and route stay on the map.
        stopRefresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The markers and route are removed from the map after the base class tears down.
        removeMarkers();
    }

    @Override
    protected void initViews() {
        // Builds the injection component and injects this page; RelayInArrivedPageInjector is what
        // sets its presenter.
        createComponent().inject(this);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_relay_in_arrived_page;
    }

    @Override
    protected void postRefresh(long millis) {

    }
}
