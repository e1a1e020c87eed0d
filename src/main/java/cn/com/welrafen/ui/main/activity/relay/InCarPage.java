/*
 * Drives the home-screen page shown while the user is in a car during a relay: an elapsed-time
 * counter, the car's live marker on the map, nearby station and relay markers, and relay voice
 * prompts. create reads the starting seconds from the intent and starts a one-second tick by
 * posting the page itself on the root view. It also centres the map on the last location and
 * starts the poll runnable, which showRealPosition reschedules every 10 seconds. The tick, poll
 * and delayed voice-start runnables all share the root view's message queue, and hide and pause
 * remove all three. showUser restarts the same sequence when the user's state still resolves to
 * this page.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.RelayContract;
import cn.com.welrafen.relay.RelayPresenter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;
import cn.com.welrafen.ui.relay.my.MyRelayCancelActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.relayvoice.RelayVoiceView;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.List;

/**
 * 在车上界面
 */
public class InCarPage extends HomeBasePage<RelayPresenter> implements View.OnClickListener, RelayContract.View2,
        RelayVoiceView.OnRelayVoiceClickListener, RelayVoiceView.OnRelayVoicePlayListener, Runnable {

    /**
     * Created from the first non-null position result and moved on later ones; hidden by hide,
     * shown again by show2, and removed through the shared home state on destroy.
     */
    private Marker carMarker;

    /**
     * Despite its name, this value is incremented on every tick, so the text counts upward from
     * the value taken from the intent or from the user's remaining time.
     */
    private int remainingSeconds;
    private TextView timeText;

    public InCarPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    public int getPageLayoutId() {
        return R.layout.home_in_car_page;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public void create() {
        super.create();

        // Defaults to 0 when the extra is absent, so the counter then starts from zero.
        remainingSeconds = getIntent().getIntExtra("inCarTime", 0);
        timeText = (TextView) findView(R.id.tv_in_car_time);
        findView(R.id.ll_in_car_details).setOnClickListener(this);
        findView(R.id.iv_in_car_novice_boot).setOnClickListener(this);
        findView(R.id.iv_in_car_start_location).setOnClickListener(this);
        findView(R.id.tv_in_car_relay_car).setOnClickListener(this);
        getRelayVoiceView().setOnRelayVoiceClickListener(this);
        getRelayVoiceView().setOnRelayVoicePlayListener(this);
        startTimer();

        AMapLocation location = activity.getLastLocation();
        LatLng lastLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        mapController.animateCameraTo(lastLatLng, 16);
        setTargetZoom(16);
        // Nearby cars are requested only when the last location lies inside the service area;
        // outside it no marker request is made.
        if (activity.isInServiceArea(lastLatLng)) {
            requestNearbyCars(lastLatLng.latitude, lastLatLng.longitude);
        }

        startSpeechIfEnabled();
        // Recording is stopped before polling restarts; showUser repeats this same order when the
        // page is re-entered.
        presenter.stopRecording();
        restartPolling();
    }

    @Override
    public void showVoiceMatches(List<MatchedRelay> matchedList) {
        getRelayVoiceView().setVoiceList(matchedList);
    }

    private void startSpeechIfEnabled() {
        if (SearchHistoryModel.getInstance().getUser().isRelaySpeechSwitch()) {
            presenter.startRecording();
        }
    }

    @Override
    public void showRecording() {
        // The stored relay demand is cleared before refreshMarkers, so the refresh no longer
        // reflects the previous demand.
        SearchHistoryModel.getInstance().getUser().setMyRelayDemand(null);
        refreshMarkers();
    }

    @Override
    public void showRecordingDone() {

        // The dialog cannot be dismissed by back or by an outside touch, so a button must be used.
        // Only the second button has an action: it opens MyRelayCancelActivity. The first button's
        // listener is null.
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
        dialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("很抱歉，接力已超时，没有合适的接力用户")
                .setButtonTexts(new String[]{"", ""})
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                activity.startActivity(new Intent(activity, MyRelayCancelActivity.class));
            }
        }});
    }

    @Override
    public void showRealPosition(RealPosition realPosition) {
        // A null result skips the marker update but still falls through to schedulePolling, so
        // polling keeps running.
        if (realPosition != null) {
            if (carMarker == null) {
                // The first result creates the marker at the car's position. The marker is centred
                // by anchor 0.5/0.5 and rotated to the reported direction.
                carMarker = mapController.addMarker(new MarkerOptions()
                        .position(new LatLng(realPosition.getCarLat(), realPosition.getCarLng()))
                        .rotateAngle(realPosition.getCarDirection())
                        .icon(MarkerIcons.myCarMarker(activity))
                        .anchor(0.5f, 0.5f));
            } else {
                // Later results animate the existing marker over 10000 ms. This matches the
                // 10-second poll delay, so each move ends about when the next position is due.
                MapUtils.animateMarkerTo(carMarker, realPosition.getCarLat(), realPosition.getCarLng(), 10000,
                        realPosition.getCarDirection());
            }
        }
        schedulePolling();
    }

    @Override
    public void showUser(LoginEntity user) {
        super.showUser(user);
        // The throwaway Intent only serves the page lookup. The restart below runs only if the
        // user's state still maps to this class.
        if (resolvePageClass(user, new Intent()) == getClass()) {
            startSpeechIfEnabled();
            // The user's remaining time replaces the local counter, and the timer then restarts
            // from it.
            remainingSeconds = user.getRemainingTime();
            startTimer();
            presenter.stopRecording();
            restartPolling();
        }
    }

    @Override
    public void showMapMarker(HomeMarker homeMarker) {
        super.showMapMarker(homeMarker);
        if (homeMarker != null) {
            // Stations are drawn as car markers and relays as relay markers. When the marker data
            // is null, the existing markers stay as they are.
            homeState.updateCarMarkers(homeMarker.getStationList());
            homeState.updateRelayMarkers(homeMarker.getRelayList());
        }
    }

    @Override
    public void onMarkerClick(Marker marker) {
        // A marker whose object is neither a Station nor a Relay is ignored.
        Object o = marker.getObject();
        if (o instanceof HomeMarker.Station) {
            Intent intent = new Intent();
            intent.putExtra("station", (HomeMarker.Station) o);
            startPage(StationPage.class, intent);
        } else if (o instanceof HomeMarker.Relay) {
            Intent intent = new Intent();
            intent.putExtra("relayId", ((HomeMarker.Relay) o).getRelayApplyId());
            startPage(RelayDetailPage.class, intent);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (activity.isInServiceArea(cameraPosition.target)) {
            requestNearbyCars(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_in_car_start_location:
                moveToMyLocation();
                break;
            case R.id.tv_in_car_relay_car:
                activity.startActivity(new Intent(activity, InitiateRelayActivity.class));
                break;
            case R.id.iv_in_car_novice_boot:
                openUserGuide();
                break;
            case R.id.ll_in_car_details:
                activity.startActivity(new Intent(activity, UsingCarActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onRelayClick(final String relayId, int isCall) {

        // The dialog is non-cancelable. isCall equal to 1 selects the first suffix. Only the
        // second button acts: it asks the presenter for the address of relayId.
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
        dialog.setTitleVisible(false)
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("在接力约定时间把车交给" + (isCall == 1 ? "" : ""))
                .setButtonTexts(new String[]{"", ""})
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.queryAddress(relayId);
            }
        }});
    }

    /**
     * Calls presenter.cancelRecording. restartPolling runs it at once, schedulePolling runs it
     * after 10 s, and each position result schedules the next run, forming a loop.
     */
    private Runnable pollRunnable = new Runnable() {

        @Override
        public void run() {
            presenter.cancelRecording();
        }
    };

    private void restartPolling() {
        // Removing any pending run before posting keeps at most one poll queued.
        cancelPolling();
        getRootView().post(pollRunnable);
    }

    private void schedulePolling() {
        cancelPolling();
        getRootView().postDelayed(pollRunnable, 10000);
    }

    private void cancelPolling() {
        getRootView().removeCallbacks(pollRunnable);
    }

    private void startTimer() {
        // Removing before posting keeps a single tick chain. Two chains would each increment the
        // counter, so the display would advance two seconds every second.
        getRootView().removeCallbacks(this);
        getRootView().post(this);
    }

    private void stopTimer() {
        getRootView().removeCallbacks(this);
    }

    // 每秒刷新一次计时
    @Override
    public void run() {
        // The text is drawn before the increment and the next tick is queued. Starting from 0, the
        // display shows 0 at once and 1 a second later.
        timeText.setText(TimeFormatter.formatChineseDuration(remainingSeconds) + "");
        getRootView().postDelayed(this, 1000);
        remainingSeconds++;
    }

    /**
     * Posted 10 s after the voice countdown finishes, so recording resumes only if the speech
     * switch is on. hide and pause remove it so it cannot fire on an inactive page.
     */
    private Runnable voiceStartRunnable = new Runnable() {
        @Override
        public void run() {
            startSpeechIfEnabled();
        }
    };

    @Override
    public void onCountdownFinish() {
        getRootView().postDelayed(voiceStartRunnable, 10000);
    }

    @Override
    public void onVoicePlayed(String keyWord) {
        // A keyword from a played voice item is handed to the presenter's search. The result comes
        // back through showVoiceMatches.
        presenter.searchKeyword(keyWord);
    }

    private void showCarMarker() {
        if (carMarker != null) {
            carMarker.setVisible(true);
        }
    }

    private void hideCarMarker() {
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
    }

    private void removeCarMarker() {
        if (carMarker != null) {
            // The marker is removed through the shared home state rather than directly, so that
            // state's records stay in step with the map.
            homeState.removeMarker(carMarker);
        }
    }

    @Override
    public void show2() {
        super.show2();
        showCarMarker();
    }

    @Override
    public void hide() {
        // Stops the tick, the pending voice start and polling, stops the voice view, and hides the
        // car marker. pause does the same except for the marker.
        super.hide();
        stopTimer();
        getRootView().removeCallbacks(voiceStartRunnable);
        cancelPolling();
        getRelayVoiceView().stopAndHide();
        hideCarMarker();
    }

    @Override
    public void pause() {
        super.pause();
        stopTimer();
        getRootView().removeCallbacks(voiceStartRunnable);
        cancelPolling();
        getRelayVoiceView().stopAndHide();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes the car marker, then clears the car and relay markers that showMapMarker added
        // to the shared home state.
        removeCarMarker();
        homeState.clearCarMarkers();
        homeState.clearRelayMarkers();
    }
}
