/*
 * Runs a map page for a user who is in a car and has an open relay request, identified by
 * relayInfo. The page shows a running in-car time and the number and avatars of matched users. On
 * the map it shows nearby station and relay markers, the car's live position, and the request pin
 * with its radius. Three repeating tasks run on the root view's message queue: the one-second
 * timer (the page itself), the matchRelay poll, and the startMatching call. create and a matching
 * showUser start these loops, presenter callbacks re-arm them, hide and pause cancel them, and
 * destroy removes the map overlays.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.RelayMatchContract;
import cn.com.welrafen.relay.VoiceMatchedPresenter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.relayvoice.RelayVoiceView;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.List;

/**
 * 描述：接力还车界面
 */
public class InCarRelayPage extends HomeBasePage<VoiceMatchedPresenter> implements View.OnClickListener,
        RelayMatchContract.RelayMatchView,
        RelayVoiceView.OnRelayVoiceClickListener, RelayVoiceView.OnRelayVoicePlayListener,
        Runnable {

    /**
     * Ten seconds. It is the gap between matchRelay polls and between startMatching calls, and the
     * wait before cancelMatchTask runs after a voice countdown ends.
     */
    private static final long DELAY = 10000L;

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_relay_return_request_page;
    }


    private View noMatchLayout;
    private View matchLayout;
    private TextView matchCountText;
    private CircleImageView picture1Image;
    private CircleImageView picture2Image;
    private CircleImageView picture3Image;
    private Marker relayMarker;
    private Circle radiusCircle;
    private String orderId;//订单号
    /**
     * Counted up by one in run each second. It starts from the "inCarTime" extra (0 if absent) and
     * is replaced by getRemainingTime in showUser.
     */
    private int elapsedSeconds;//用车时长
    private TextView requestTimeText;
    /**
     * Created on the first non-null position, then only moved by animation.
     */
    private Marker carMarker;//车辆marker

    public InCarRelayPage(HomeActivity activity) {
        super(activity);
    }

    @Override
    protected void initViews() {
        // Fills presenter through the members injector, which every presenter call in this page
        // depends on.
        createComponent().inject(this);
    }

    @Override
    public void create() {
        super.create();
        Intent intent = getIntent();
        // Kept only to pass on to UsingCarActivity when the details row is clicked.
        orderId = intent.getStringExtra("orderId");
        elapsedSeconds = intent.getIntExtra("inCarTime", 0);
        requestTimeText = (TextView) findView(R.id.tv_relay_return_request_time);
        noMatchLayout = findView(R.id.ll_relay_return_request_no_match);
        matchLayout = findView(R.id.ll_relay_return_request_match);
        matchCountText = (TextView) findView(R.id.tv_relay_return_request_match_count);
        picture1Image = (CircleImageView) findView(R.id.iv_relay_return_request_match_picture1);
        picture2Image = (CircleImageView) findView(R.id.iv_relay_return_request_match_picture2);
        picture3Image = (CircleImageView) findView(R.id.iv_relay_return_request_match_picture3);
        findView(R.id.ll_relay_return_request_details).setOnClickListener(this);
        findView(R.id.iv_relay_return_request_start_location).setOnClickListener(this);
        findView(R.id.rl_relay_return_request_details).setOnClickListener(this);
        getRelayVoiceView().setOnRelayVoiceClickListener(this);
        getRelayVoiceView().setOnRelayVoicePlayListener(this);
        // 开始计时
        startTimer();
        // The camera centres on the last known location at zoom 16, and setTargetZoom records the
        // same zoom.
        AMapLocation lastLocation = activity.getLastLocation();
        LatLng latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        mapController.moveCameraTo(latLng, 16.0F);
        setTargetZoom(16.0F);
        // Nearby cars are requested only for points inside the service area, the same rule
        // onCameraChange applies.
        if (activity.isInServiceArea(latLng)) {
            requestNearbyCars(latLng.latitude, latLng.longitude);
        }
        // Starts the match poll at once, cancels a voice match when the switch is on, then starts
        // the startMatching loop.
        startRefresh();
        cancelMatchIfSpeechEnabled();
        startSpeechLoop();
    }

    @Override
    public void showVoiceMatches(List<MatchedRelay> voiceMatchedList) {
        getRelayVoiceView().setVoiceList(voiceMatchedList);
    }

    /**
     * The switch is read from the stored user on every call, so a change takes effect on the next
     * call.
     */
    private void cancelMatchIfSpeechEnabled() {
        // 仅在接力语音开关打开时请求
        boolean isVoiceEnabled = SearchHistoryModel.getInstance().getUser().isRelaySpeechSwitch();
        if (isVoiceEnabled) {
            presenter.cancelMatch(relayInfo.getRelayApplyId());
        }
    }

    @Override
    public void showLoading6() {
        // 清空当前用户的接力需求
        SearchHistoryModel.getInstance().getUser().setMyRelayDemand(null);
        // Markers are redrawn only after the stored demand has been cleared.
        refreshMarkers();
    }

    @Override
    public void showPosition(RealPosition realPosition) {
        if (realPosition != null) {
            // The first position adds a centred, rotated car icon. Later positions animate over 10
            // 000 ms, the same length as DELAY, so the car keeps moving between results.
            if (carMarker == null) {
                carMarker = mapController.addMarker(new MarkerOptions()
                        .position(new LatLng(realPosition.getCarLat(), realPosition.getCarLng()))
                        .rotateAngle(realPosition.getCarDirection())
                        .icon(MarkerIcons.myCarMarker(activity))
                        .anchor(0.5F, 0.5F));
            } else {
                // 动画向终点位移
                MapUtils.animateMarkerTo(carMarker, realPosition.getCarLat(), realPosition.getCarLng(), 10 * 1000, realPosition.getCarDirection());
            }
        }
        // Runs whether or not a position arrived, so every result queues the next startMatching
        // ten seconds later.
        scheduleSpeech();
    }

    @Override
    public void showUser(LoginEntity user) {
        super.showUser(user);
        // 仅当目标页面仍是当前页面时刷新
        Intent intent = new Intent();
        Class<?> targetPageClass = resolvePageClass(user, intent);
        if (targetPageClass == getClass()) {
            // 刷新页面数据
            cancelMatchIfSpeechEnabled();
            startRefresh();
            //更新用车时长
            elapsedSeconds = user.getRemainingTime();
            startTimer();
            startSpeechLoop();
        }

    }

    @Override
    public void showMapMarker(HomeMarker homeMarker) {
        super.showMapMarker(homeMarker);
        // A null result leaves the existing station and relay markers as they were.
        if (homeMarker != null) {
            homeState.updateCarMarkers(homeMarker.getStationList());
            homeState.updateRelayMarkers(homeMarker.getRelayList());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Each camera move that ends inside the service area requests cars around the new centre.
        if (activity.isInServiceArea(cameraPosition.target)) {
            requestNearbyCars(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
    }

    @Override
    public void onMarkerClick(Marker marker) {
        // The object attached to a marker picks the page to open. Markers with any other object,
        // such as the car and pin this page adds without one, do nothing.
        Object object = marker.getObject();
        if (object instanceof HomeMarker.Station) {
            Intent intent = new Intent();
            intent.putExtra("station", (HomeMarker.Station) object);
            startPage(StationPage.class, intent);
        } else if (object instanceof HomeMarker.Relay) {
            Intent intent = new Intent();
            intent.putExtra("relayId", ((HomeMarker.Relay) object).getRelayApplyId());
            startPage(RelayDetailPage.class, intent);
        }
    }

    @Override
    public void showMatched(RelayRequestMatched matched) {
        // Everything is hidden first so that a smaller result leaves no stale avatars. Exactly one
        // of the two layouts is then shown again.
        noMatchLayout.setVisibility(View.GONE);
        matchLayout.setVisibility(View.GONE);
        picture1Image.setVisibility(View.GONE);
        picture2Image.setVisibility(View.GONE);
        picture3Image.setVisibility(View.GONE);
        if (matched == null || matched.getMatchedNum() <= 0) {
            noMatchLayout.setVisibility(View.VISIBLE);
        } else {
            int num = matched.getMatchedNum();
            matchLayout.setVisibility(View.VISIBLE);
            matchCountText.setText("" + num);
            // URLs and genders are parallel comma-separated lists. Slot i is shown only if both
            // lists have at least i+1 entries. Gender "1" picks the boy placeholder and any other
            // value the girl one. For example, URLs "a,b" with genders "1" show only slot 1, with
            // the boy placeholder. A count of 5 shows "5" but at most three pictures.
            String[] imgs = matched.getUserImgUrls().split(",");
            String[] genders = matched.getUserGenders().split(",");
            if (imgs.length >= 1 && genders.length >= 1) {
                picture1Image.setVisibility(View.VISIBLE);
                int defaultImgRes = "1".equals(genders[0]) ?
                        R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
                ImageLoader.load(activity, imgs[0], picture1Image, defaultImgRes);
            }
            if (imgs.length >= 2 && genders.length >= 2) {
                picture2Image.setVisibility(View.VISIBLE);
                int defaultImgRes = "1".equals(genders[1]) ?
                        R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
                ImageLoader.load(activity, imgs[1], picture2Image, defaultImgRes);
            }
            if (imgs.length >= 3 && genders.length >= 3) {
                picture3Image.setVisibility(View.VISIBLE);
                int defaultImgRes = "1".equals(genders[2]) ?
                        R.mipmap.ic_relay_boy_picture_marker : R.mipmap.ic_relay_girl_picture_marker;
                ImageLoader.load(activity, imgs[2], picture3Image, defaultImgRes);
            }
        }
        // Runs for null and empty results too, so polling repeats every ten seconds for as long as
        // results keep arriving.
        scheduleRefresh();
    }

    /**
     * Each start, schedule and stop method below removes this task before posting it again, so at
     * most one copy is ever queued.
     */
    private Runnable matchRequestTask = new Runnable() {
        @Override
        public void run() {
            presenter.matchRelay(relayInfo.getRelayApplyId());
        }
    };

    private void startRefresh() {
        stopRefresh();
        getRootView().post(matchRequestTask);
    }

    private void scheduleRefresh() {
        stopRefresh();
        getRootView().postDelayed(matchRequestTask, DELAY);
    }

    private void stopRefresh() {
        getRootView().removeCallbacks(matchRequestTask);
    }

    /**
     * Uses the same remove-then-post rule as matchRequestTask: startSpeechLoop runs it at once and
     * scheduleSpeech ten seconds later.
     */
    private Runnable startMatchingTask = new Runnable() {
        @Override
        public void run() {
            presenter.startMatching();
        }
    };

    private void startSpeechLoop() {
        stopSpeech();
        getRootView().post(startMatchingTask);
    }

    private void scheduleSpeech() {
        stopSpeech();
        getRootView().postDelayed(startMatchingTask, DELAY);
    }

    private void stopSpeech() {
        getRootView().removeCallbacks(startMatchingTask);
    }

    /**
     * The pin and circle are built at relayInfo's position on the first call, with the circle's
     * radius in metres taken from getDistanceRange and a translucent fill with no stroke. Later
     * calls only make them visible again. The car marker is never created here, only shown if it
     * already exists.
     */
    private void showMarkers() {
        if (carMarker != null) {
            carMarker.setVisible(true);
        }
        if (relayMarker == null) {
            relayMarker = mapController.addMarker(new MarkerOptions()
                    .icon(MarkerIcons.relayRequestPinMarker(activity))
                    .position(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng())));
        } else {
            relayMarker.setVisible(true);
        }
        if (radiusCircle == null) {
            radiusCircle = mapController.addCircle(new CircleOptions()
                    .radius(relayInfo.getDistanceRange())
                    .center(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng()))
                    .fillColor(Color.parseColor("#224a90e2"))
                    .strokeWidth(0));
        } else {
            radiusCircle.setVisible(true);
        }
    }

    private void hideMarkers() {
        if (carMarker != null) {
            carMarker.setVisible(false);
        }
        if (relayMarker != null) {
            relayMarker.setVisible(false);
        }
        if (radiusCircle != null) {
            radiusCircle.setVisible(false);
        }
    }

    /**
     * The car and pin markers are removed through homeState, while the circle, which homeState
     * does not manage here, is removed directly.
     */
    private void removeMarkers() {
        if (carMarker != null) {
            homeState.removeMarker(carMarker);
        }
        if (relayMarker != null) {
            homeState.removeMarker(relayMarker);
        }
        if (radiusCircle != null) {
            radiusCircle.remove();
        }
    }

    @Override
    public void onClick(View v) {
        // The details row opens UsingCarActivity with orderId, the location button recentres the
        // map, and the other details view opens MyRelayReturnActivity.
        switch (v.getId()) {
            case R.id.ll_relay_return_request_details:
                // 跳转
                Intent intent = new Intent(activity, UsingCarActivity.class);
                intent.putExtra("orderId", orderId);
                activity.startActivity(intent);
                break;
            case R.id.iv_relay_return_request_start_location:
                moveToMyLocation();
                break;
            case R.id.rl_relay_return_request_details:
                activity.startActivity(new Intent(activity, MyRelayReturnActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Posted ten seconds after a voice countdown finishes. hide and pause remove it if it is still
     * pending.
     */
    private Runnable cancelMatchTask = new Runnable() {
        @Override
        public void run() {
            cancelMatchIfSpeechEnabled();
        }
    };

    @Override
    public void onRelayClick(final String voiceId, int toGender) {
        // The text uses "他" when toGender is 1 and "她" otherwise. The dialog can't be cancelled by
        // touch or back. The cancel button has no listener, so only the confirm button sends the
        // voice request for voiceId.
        CommonDialog dialog = new CommonDialog(activity, CommonDialog.DialogType.TWO);
        dialog.setTitleVisible(false).setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setContentText("在接力约定时间把车交给" + ((toGender == 1) ? "他" : "她"))
                .setButtonTexts(new String[]{"取消", "确定接力"})
                .dismissAnim(null)
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButtonListeners(new OnBtnClickL[]{null, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                presenter.sendVoiceRequest(voiceId);
            }
        }});
    }

    @Override
    public void onCountdownFinish() {
        getRootView().postDelayed(cancelMatchTask, DELAY);
    }

    @Override
    public void onVoicePlayed(String error) {
        // The error string from playback is handed unchanged to queryMatch.
        presenter.queryMatch(error);
    }

    private void startTimer() {
        // Removing the page before posting keeps a second call from starting a parallel tick chain
        // that would count twice as fast.
        getRootView().removeCallbacks(this);
        getRootView().post(this);
    }

    private void stopTimer() {
        getRootView().removeCallbacks(this);
    }

    @Override
    public void show2() {
        super.show2();
        // Brings back the overlays that hide made invisible.
        showMarkers();
    }

    @Override
    public void hide() {
        super.hide();
        // Hides the overlays and stops all four queued tasks and the voice view. pause stops the
        // same tasks but leaves the overlays visible.
        hideMarkers();
        stopRefresh();
        stopTimer();
        getRootView().removeCallbacks(cancelMatchTask);
        stopSpeech();
        getRelayVoiceView().stopAndHide();
    }

    @Override
    public void pause() {
        super.pause();
        stopRefresh();
        stopTimer();
        getRootView().removeCallbacks(cancelMatchTask);
        stopSpeech();
        getRelayVoiceView().stopAndHide();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Overlays and the homeState station and relay markers are cleared only here, not in hide
        // or pause.
        removeMarkers();
        homeState.clearCarMarkers();
        homeState.clearRelayMarkers();
    }

    @Override
    public void run() {
        // Shows the current value, queues the next tick, then increments. From 0, the first
        // display shows zero seconds and the next, one second later, shows one. The chain runs
        // until stopTimer or hide removes it.
        requestTimeText.setText("用车时长" + TimeFormatter.formatChineseDuration(elapsedSeconds));
        getRootView().postDelayed(this, 1000);
        elapsedSeconds++;
    }
}
