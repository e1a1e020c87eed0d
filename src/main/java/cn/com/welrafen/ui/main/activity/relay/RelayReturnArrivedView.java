/*
 * Shows the relay partner's avatar, name and any tip, updates the remaining pay time and the time
 * in the car each second, and tracks the partner's position on the map. Two loops share the root
 * view's queue. The page itself, as a Runnable, posts run() again every second. countdownTask
 * calls presenter.pauseRelay, and showPosition posts it again ten seconds later. inCarSeconds and
 * payTimeLeft are seeded in create, advanced by run() and reset by showUser. hide and pause stop
 * both loops.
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
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.contract.RelayStatusContract;
import cn.com.welrafen.relay.RelayMessagePresenter2;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Home page shown once the user has arrived at the relay point to return the car.
 */
public class RelayReturnArrivedView extends HomeBasePage<RelayMessagePresenter2>
        implements RelayStatusContract.RelayStatusView, Runnable, View.OnClickListener {
    // Text-Views
    private TextView inTimeText;
    private TextView describeText;

    // Markers
    private Marker startMarker;
    private Marker carMarker;
    private Marker personMarker;

    private int inCarSeconds;
    private int payTimeLeft;

    public RelayReturnArrivedView(HomeActivity activity) {
        super(activity);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_relay_return_arrived_page;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public void create() {
        super.create();
        // Elapsed in-car time comes from the "inCarTime" extra, 0 when absent, and the remaining
        // pay time comes from relayInfo. Both must be set before restartTimer posts run().
        inCarSeconds = getIntent().getIntExtra("inCarTime", 0);
        payTimeLeft = relayInfo.getPayTimeLast();
        // Init Text View
        describeText = (TextView) findView(R.id.tv_relay_return_arrived_describe);
        inTimeText = (TextView) findView(R.id.tv_relay_return_arrived_in_time);
        CircleImageView pictureImage = (CircleImageView) findView(R.id.iv_relay_return_arrived_picture);
        TextView pName = (TextView) findView(R.id.tv_relay_return_arrived_person_name);
        TextView tipText = (TextView) findView(R.id.tv_relay_return_arrived_tip);
        TextView tipText2 = (TextView) findView(R.id.tv_relay_return_arrived_tip_text);
        int defaultImg = R.mipmap.ic_relay_boy_picture_marker;
        // Any gender value other than 1 falls back to the girl placeholder.
        if (relayInfo.getRelayUserGender() != 1) {
            defaultImg = R.mipmap.ic_relay_girl_picture_marker;
        }
        ImageLoader.load(activity, relayInfo.getRelayUserImgUrl(), pictureImage, defaultImg);
        pName.setText(relayInfo.getRelayUserName());
        // A tip of zero or less hides both the amount and its label instead of showing a zero
        // amount.
        if (relayInfo.getTips() > 0) {
            tipText.setText(MoneyUtils.format(relayInfo.getTips()));
        } else {
            tipText.setVisibility(View.GONE);
            tipText2.setVisibility(View.GONE);
        }
        // Init Button
        findView(R.id.ll_relay_return_arrived_in_details).setOnClickListener(this);
        findView(R.id.iv_relay_return_arrived_start_location).setOnClickListener(this);
        findView(R.id.iv_relay_return_arrived_message).setOnClickListener(this);
        findView(R.id.iv_relay_return_arrived_phone).setOnClickListener(this);
        findView(R.id.tv_relay_return_arrived_cancel).setOnClickListener(this);
        // Start Timer
        restartTimer();
        // Init Map
        onCountdownFinish();
        setTargetZoom(16);
        startCountdown();
    }

    private void onCountdownFinish() {
        LatLng carPosition = new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng());
        mapController.moveCameraTo(carPosition, 16.0f);
    }

    @Override
    public void showUser(LoginEntity entity) {
        super.showUser(entity);
        Intent intent = new Intent();
        Class<? extends HomeBasePage> cls = resolvePageClass(entity, intent);
        if (cls == this.getClass()) {
            // A different relay apply id rebuilds the page from the resolved intent. The same id
            // takes the server's remaining time and pay time and restarts both loops, so the
            // display resyncs.
            if (!entity.getRelayingInfo().getRelayApplyId().equals(relayInfo.getRelayApplyId())) {
                replacePage(cls, intent);
            } else {
                inCarSeconds = entity.getRemainingTime();
                payTimeLeft = entity.getRelayingInfo().getPayTimeLast();
                restartTimer();
                startCountdown();
            }
        }
    }

    @Override
    public void showPosition(RealPosition carPositionEntity) {
        RealPosition personLocation = carPositionEntity;
        // A null result, or a zero latitude or longitude, counts as no position. The marker is
        // then removed and nulled, so the next valid position creates a fresh one.
        if (personLocation != null && (personLocation.getPersonLat() != 0d && personLocation.getPersonLng() != 0d)) {
            if (personMarker == null) {
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(personLocation.getPersonLat(), personLocation.getPersonLng()))
                        .anchor(0.5f, 0.9f);
                personMarker = mapController.addMarker(options);
                // The icon is built after the marker exists because the icon helper takes the
                // marker itself. The 0.5, 0.9 anchor places the point near the bottom center of
                // the icon.
                BitmapDescriptor icon = MarkerIcons.relayOtherPartyBubbleMarker(activity,
                        relayInfo.getRelayUserImgUrl(), relayInfo.getRelayUserGender(), personMarker);
                personMarker.setIcon(icon);
            } else {
                personMarker.setToTop();
                personMarker.setPosition(new LatLng(personLocation.getPersonLat(), personLocation.getPersonLng()));
            }
        } else if (personMarker != null) {
            homeState.removeMarker(personMarker);
            personMarker = null;
        }
        // Armed again on every call, with or without a valid position, so the presenter call
        // repeats ten seconds after each showPosition.
        scheduleCountdown();
    }

    @Override
    public void showRelayStarted() {
    }

    /**
     * startCountdown, scheduleCountdown and restartTimer each remove their pending runnable before
     * posting, so only one chain of each runs.
     */
    private void startCountdown() {
        stopCountdown();
        getRootView().post(countdownTask);
    }

    private void scheduleCountdown() {
        stopCountdown();
        getRootView().postDelayed(countdownTask, 10 * 1000);
    }

    private void stopCountdown() {
        getRootView().removeCallbacks(countdownTask);
    }

    private void restartTimer() {
        getRootView().removeCallbacks(this);
        getRootView().post(this);
    }

    private void stopTimer() {
        getRootView().removeCallbacks(this);
    }

    private void showMarkers() {
        // Relay start marker.
        if (startMarker == null) {
            MarkerOptions options = new MarkerOptions().icon(MarkerIcons.relayRequestPinMarker(activity))
                    .position(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng()));
            startMarker = mapController.addMarker(options);
        } else {
            startMarker.setVisible(true);
        }

        if (carMarker != null) {
            carMarker.setVisible(true);
        }
        if (personMarker != null) {
            personMarker.setVisible(true);
        }
    }

    private void hideMarkers() {
        if (startMarker != null) {
            startMarker.setVisible(false);
        }
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
        if (personMarker != null) {
            personMarker.setVisible(false);
        }
    }

    private void removeMarkers() {
        if (startMarker != null) {
            homeState.removeMarker(startMarker);
        }
        if (carMarker != null) {
            homeState.removeMarker(carMarker);
        }
        if (personMarker != null) {
            homeState.removeMarker(personMarker);
        }
    }

    /**
     * In this class only showPosition posts this task again after its first run. The ten-second
     * cycle therefore continues only while showPosition keeps being called.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            presenter.pauseRelay();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_relay_return_arrived_in_details:
                Intent intent = new Intent(activity, UsingCarActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.iv_relay_return_arrived_start_location:
                // Recenters on the relay point, not on the user's location.
                onCountdownFinish();
                break;
            case R.id.iv_relay_return_arrived_message:
                sendSmsToRelayUser();
                break;
            case R.id.iv_relay_return_arrived_phone:
                callRelayUser();
                break;
            case R.id.tv_relay_return_arrived_cancel:
                presenter.startRelay();
                break;
        }
    }

    @Override
    public void showError(String msg) {
        // Only the second button has an action, presenter.stopRelay(); the first has a null
        // listener. Taps outside the dialog do not dismiss it.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText(msg)
                .setButtonTexts(new String[]{"返回", "确定"})
                .setTitleVisible(false)
                .showAnim(new com.flyco.a.j.b())
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{null,
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        presenter.stopRelay();
                    }
                }});
    }

    @Override
    public void showCancelCause() {
        activity.startActivity(new Intent(activity, CancelOrderCauseCarActivity.class)
                .putExtra("relayId", relayInfo.getRelayApplyId()));
    }

    private void callRelayUser() {
        // ACTION_DIAL opens the dialer with the account filled in as the number but does not place
        // the call. The SMS action below likewise only opens a message addressed to it.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(intent);
    }

    private void sendSmsToRelayUser() {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + relayInfo.getRelayUserAccount()));
        activity.startActivity(intent);
    }

    @Override
    public void show2() {
        super.show2();
        showMarkers();
    }

    @Override
    public void hide() {
        super.hide();
        // hide stops both loops and hides the markers. pause stops the loops but leaves the
        // markers shown, and show2 restarts neither loop.
        stopTimer();
        hideMarkers();
        stopCountdown();
    }

    @Override
    public void pause() {
        super.pause();
        stopTimer();
        stopCountdown();
    }

    @Override
    public void destroy() {
        super.destroy();
        removeMarkers();
    }

    @Override
    public void run() {
        // For example, a payTimeLeft of 125 shows 2 in minutes (125 / 60), and 60 still shows 1.
        // From 59 down to 0 it shows exact seconds, and each of these ticks decrements the value.
        String detail = activity.getResources().getString(R.string.relay_return_arrived_describe);
        if (payTimeLeft >= 60) {
            String mTime = "<font color='#151515'>" + (payTimeLeft / 60) + "分钟</font>";
            String mAddr = "<font color='#151515'>" + relayInfo.getRelayAddress() + "</font>";
            String dObj = String.format(detail, mTime, mAddr);
            describeText.setText(Html.fromHtml(dObj));
            payTimeLeft--;
        } else if (payTimeLeft < 60 && payTimeLeft >= 0) {
            String mTime = "<font color='#151515'>" + payTimeLeft + "秒</font>";
            String mAddr = "<font color='#151515'>" + relayInfo.getRelayAddress() + "</font>";
            String dObj = String.format(detail, mTime, mAddr);
            describeText.setText(Html.fromHtml(dObj));
            payTimeLeft--;
        } else {
            // Pay time is used up
            String mTime = "<font color='#151515'>" + 0 + "秒</font>";
            String mAddr = "<font color='#151515'>" + relayInfo.getRelayAddress() + "</font>";
            String dObj = String.format(detail, mTime, mAddr);
            describeText.setText(Html.fromHtml(dObj));
            refreshMarkers();
        }
        inTimeText.setText("用车时长" + TimeFormatter.formatChineseDuration(inCarSeconds));
        inCarSeconds++;
        // Posting itself again keeps the one-second loop alive until stopTimer removes it.
        getRootView().postDelayed(this, 1000);
    }

    @Override
    protected void postRefresh(long delay) {
        // Nothing to do on this page
    }
}
