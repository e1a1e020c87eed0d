/*
 * Runs a home-map page for a relay in progress. It fills the counterpart's avatar, name and tip
 * from relayInfo, ticks a use-time counter once a second, and keeps a marker on the counterpart's
 * live position. refreshTask is posted at once on create, and every showPosition call schedules it
 * again ten seconds later, so polling goes on only while positions keep arriving. showUser either
 * resyncs the timer and refresh for the same relay or swaps in another page. show2, hide, pause
 * and destroy show, hide, stop or remove what create sets up.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.contract.RelayStatusContract;
import cn.com.welrafen.relay.RelayMessagePresenter2;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * The page is itself the Runnable for the one-second ticker in run(). It is posted on timeText, so
 * startTimer and stopTimer must use that same view to find it.
 */
public class RelayReturnArrivedPage extends HomeBasePage<RelayMessagePresenter2> implements View.OnClickListener, RelayStatusContract.RelayStatusView, Runnable {
    /**
     * Seconds shown in the use-time label. It starts from the "inCarTime" extra (0 if absent), is
     * replaced by the server's remaining time in showUser, and goes up by one on each tick.
     */
    private int elapsedTime;
    private TextView timeText;
    /**
     * Pin on the relay point. The first showMarkers call creates it, and only destroy takes it off
     * the map.
     */
    private Marker startMarker;
    private Marker relayMarker;
    /**
     * Null means no counterpart marker is on the map. showPosition relies on this to choose
     * between adding a marker and moving the existing one.
     */
    private Marker userMarker;

    public RelayReturnArrivedPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public void create() {
        super.create();
        // Read before startTimer so that the first tick shows the passed-in value instead of zero.
        elapsedTime = getIntent().getIntExtra("inCarTime", 0);
        timeText = (TextView) findView(R.id.tv_relay_return_arrived_in_time);
        CircleImageView pictureView = (CircleImageView) findView(R.id.iv_relay_return_arrived_picture);
        TextView nameView = (TextView) findView(R.id.tv_relay_return_arrived_person_name);
        TextView tipView = (TextView) findView(R.id.tv_relay_return_arrived_tip);
        TextView tipTextView = (TextView) findView(R.id.tv_relay_return_arrived_tip_text);
        // 带入头像，昵称和小费
        int pictureId = relayInfo.getRelayUserGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker :
                R.mipmap.ic_relay_girl_picture_marker;
        // Gender 1 picks the boy drawable and any other value picks the girl one. That drawable is
        // passed to ImageLoader.load together with the remote avatar URL.
        ImageLoader.load(activity, relayInfo.getRelayUserImgUrl(), pictureView, pictureId);
        nameView.setText(relayInfo.getRelayUserName());
        // A tip of zero or less hides both the amount and its label, so no empty tip row is left
        // behind.
        if (relayInfo.getTips() > 0) {
            tipView.setText(MoneyUtils.format(relayInfo.getTips()));
        } else {
            tipView.setVisibility(View.GONE);
            tipTextView.setVisibility(View.GONE);
        }
        // 进入用车详情页面
        findView(R.id.ll_relay_return_arrived_in_details).setOnClickListener(this);
        // 移动到接力地点
        findView(R.id.iv_relay_return_arrived_start_location).setOnClickListener(this);
        // 点击跳入短信页面
        findView(R.id.iv_relay_return_arrived_message).setOnClickListener(this);
        // 点击跳入电话页面
        findView(R.id.iv_relay_return_arrived_phone).setOnClickListener(this);
        // 终止
        findView(R.id.tv_relay_return_arrived_cancel).setOnClickListener(this);

        // Must come after timeText is looked up above, because both the ticker and its posts go
        // through that view.
        startTimer();
        // Centres the camera on the relay point at zoom 16 before any position has arrived.
        onCountdownFinish();
        setTargetZoom(16f);
        // Posts refreshTask right away instead of waiting ten seconds. Later runs are chained from
        // showPosition.
        startRefresh();

        presenter.resumeRelay();
    }

    /**
     * Only moves the camera to the relay point from relayInfo at zoom 16. Both create and the
     * start-location button use it.
     */
    private void onCountdownFinish() {
        LatLng location = new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng());
        mapController.moveCameraTo(location, 16f);
    }

    /**
     * resolvePageClass works out from the fresh user info which page should be showing, and fills
     * intent for that page. Nothing further happens here unless the answer is this page's own
     * class.
     */
    @Override
    public void showUser(LoginEntity userInfo) {
        super.showUser(userInfo);
        Intent intent = new Intent();
        Class<? extends HomeBasePage> target = resolvePageClass(userInfo, intent);
        if (target == getClass()) {
            String orderId = userInfo.getRelayingInfo().getRelayApplyId();
            // Same page class but a different relayApplyId means another relay. The page is
            // replaced through replacePage with the prepared intent instead of keeping this page's
            // relayInfo.
            if (!orderId.equals(relayInfo.getRelayApplyId())) {
                replacePage(target, intent);
            } else {
                // Same relay: the server's value replaces the local count. For example, a local
                // 120 and a server 118 make the next tick show 118. startTimer drops any pending
                // tick first, so only one ticker runs.
                elapsedTime = userInfo.getRemainingTime();
                startTimer();
                startRefresh();
                presenter.resumeRelay();
            }
        }
    }

    /**
     * The base-class hook has no body here, so it does nothing on this page. Refreshing runs
     * through refreshTask instead.
     */
    @Override
    protected void postRefresh(long offset) {

    }

    /**
     * A null position, or a zero latitude or longitude, counts as not yet known and takes the
     * counterpart marker off the map. In every case the next refresh is scheduled ten seconds out.
     */
    @Override
    public void showPosition(RealPosition realPosition) {
        if (realPosition != null) {
            // 接单人的位置已经初始化好了
            if (realPosition.getPersonLat() != 0 && realPosition.getPersonLng() != 0) {
                if (userMarker == null) {
                    // 标注接单人位置
                    userMarker = mapController.addMarker(new MarkerOptions()
                            .position(new LatLng(realPosition.getPersonLat(), realPosition.getPersonLng()))
                            .anchor(0.5f, 0.9f));
                    // The icon is set after addMarker because the icon factory takes the marker
                    // itself as an argument. The anchor (0.5, 0.9) puts the position near the
                    // bottom centre of the icon.
                    userMarker.setIcon(MarkerIcons.relayOtherPartyBubbleMarker(activity, relayInfo.getRelayUserImgUrl(), relayInfo.getRelayUserGender(), userMarker));
                } else {
                    // The marker is raised above the others before it moves, so it stays on top
                    // where it overlaps the relay pin.
                    userMarker.setToTop();
                    userMarker.setPosition(new LatLng(realPosition.getPersonLat(), realPosition.getPersonLng()));
                }
            } else if (userMarker != null) {
                homeState.removeMarker(userMarker);
                // Cleared so that the next valid position creates a new marker instead of moving
                // one that has been removed.
                userMarker = null;
            }
        } else if (userMarker != null) {
            homeState.removeMarker(userMarker);
            userMarker = null;
        }

        // Reached on every call, including a null position, so polling continues even while no
        // position is known.
        scheduleRefresh();
    }

    /**
     * One shared instance, so removeCallbacks in cancelRefresh can find and drop any pending post
     * of it. Each run only calls presenter.pauseRelay().
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            presenter.pauseRelay();
        }
    };

    private void startRefresh() {
        // Cancelling first keeps at most one refreshTask pending on the root view's queue.
        cancelRefresh();
        getRootView().post(refreshTask);
    }

    private void scheduleRefresh() {
        cancelRefresh();
        getRootView().postDelayed(refreshTask, 10000);
    }

    private void cancelRefresh() {
        getRootView().removeCallbacks(refreshTask);
    }

    /**
     * Both back and outside-touch dismissal are turned off, so the dialog closes only through its
     * buttons. The left button has no listener, and the right one calls presenter.startRelay().
     */
    @Override
    public void showRelayStarted() {
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
        dialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("确认到达已超时，行程已恢复计费，您可以取消此次接力或者选择继续等待对方到达")
                .setButtonTexts("继续等待", "取消接力")
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.startRelay();
            }
        });
    }

    private void startTimer() {
        // Removing any pending tick first means repeated calls never start a second ticker, which
        // would advance the count twice a second.
        timeText.removeCallbacks(this);
        timeText.post(this);
    }

    private void stopTimer() {
        timeText.removeCallbacks(this);
    }

    /**
     * The first call builds the relay-point pin from relayInfo coordinates. Later calls only make
     * the existing markers visible again, and each marker is touched only if it is non-null.
     */
    private void showMarkers() {
        if (startMarker == null) {
            startMarker = mapController.addMarker(new MarkerOptions()
                    .icon(MarkerIcons.relayRequestPinMarker(activity))
                    .position(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng())));
        } else {
            startMarker.setVisible(true);
        }

        if (relayMarker != null) {
            relayMarker.setVisible(true);
        }

        if (userMarker != null) {
            userMarker.setVisible(true);
        }
    }

    /**
     * Markers and their fields are kept, so show2 can reveal them again without rebuilding them.
     */
    private void hideMarkers() {
        if (startMarker != null) {
            startMarker.setVisible(false);
        }

        if (relayMarker != null) {
            relayMarker.setVisible(false);
        }

        if (userMarker != null) {
            userMarker.setVisible(false);
        }
    }

    /**
     * Markers are removed through homeState, not mapController, and the fields are not cleared
     * afterwards.
     */
    private void removeMarkers() {
        if (startMarker != null) {
            homeState.removeMarker(startMarker);
        }

        if (relayMarker != null) {
            homeState.removeMarker(relayMarker);
        }

        if (userMarker != null) {
            homeState.removeMarker(userMarker);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_relay_return_arrived_in_details:
                Intent intent = new Intent(activity, UsingCarActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.iv_relay_return_arrived_start_location:
                onCountdownFinish();
                break;
            case R.id.iv_relay_return_arrived_message:
                messageUser();
                break;
            case R.id.iv_relay_return_arrived_phone:
                callUser();
                break;
            case R.id.tv_relay_return_arrived_cancel:
                // The cancel control makes the same presenter.startRelay() call as the timeout
                // dialog's right button.
                presenter.startRelay();
                break;
        }
    }

    /**
     * Each tick writes the label for the current count, then increments it and reposts itself one
     * second later. For example, from 65 the label shows 65 formatted and a second later 66. Only
     * removeCallbacks in startTimer or stopTimer ends the chain.
     */
    @Override
    public void run() {
        String inTime = "用车时长" + TimeFormatter.formatChineseDuration(elapsedTime);
        timeText.setText(inTime);
        ++elapsedTime;
        timeText.postDelayed(this, 1000);
    }

    /**
     * Only the right button has a listener, which calls presenter.stopRelay(). Touches outside the
     * dialog do not close it.
     */
    @Override
    public void showError(String message) {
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
                presenter.stopRelay();
            }
        });
    }

    @Override
    public void showCancelCause() {
        // The relay apply id goes to the cancel-cause screen under the "relayId" key.
        activity.startActivity(new Intent(activity, CancelOrderCauseCarActivity.class)
                .putExtra("relayId", relayInfo.getRelayApplyId()));
    }

    private void callUser() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // ACTION_DIAL opens the dialer with the counterpart's account number filled in. It does
        // not place the call itself.
        intent.setData(Uri.parse("tel:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(intent);
    }

    private void messageUser() {
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to that same account
        // number.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(intent);
    }

    @Override
    public void show2() {
        super.show2();
        // Markers are shown after the base page. The first show2 call is what creates the
        // relay-point pin.
        showMarkers();
    }

    @Override
    public void hide() {
        super.hide();
        // While hidden, both the ticker and refreshTask stop, and the markers stay on the map but
        // invisible.
        stopTimer();
        hideMarkers();
        cancelRefresh();
    }

    @Override
    public void pause() {
        // Stops both posted chains but, unlike hide, leaves the markers visible.
        super.pause();
        stopTimer();
        cancelRefresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        removeMarkers();
    }

    @Override
    protected void initViews() {
        // The presenter is injected here, through the page component.
        createComponent().injectPage(this);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_relay_return_arrived_re_cost_page;
    }
}
