/*
 * Keeps the home map page up to date while a relay-in request is open. It centers the map on the
 * last location, pins the relay start point with a range circle, and polls the presenter for
 * matches. Polling runs on the root view's message queue: refreshTask calls
 * presenter.submitRelayRequest, and showRelayMatched renders the result and posts refreshTask
 * again ten seconds later. startRefresh, scheduleRefresh and stopRefresh each clear any pending
 * task first, so at most one is queued. hide and pause stop polling, and in this class only create
 * and showUser start it again.
 */
package cn.com.welrafen.ui.main.activity.relay;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.contract.RelayRequestContract;
import cn.com.welrafen.relay.MatchedRelayPresenter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import cn.com.welrafen.ui.main.activity.home.base.HomeBasePage;
import cn.com.welrafen.ui.relay.my.MyRelayInActivity;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.marker.MarkerIcons;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Home page shown while the user's relay-in request is open.
 */
public class RelayInRequestView extends HomeBasePage<MatchedRelayPresenter>
        implements RelayRequestContract.RelayRequestView, View.OnClickListener {
    // Text-View
    private TextView matchCountText;
    // Card-matched Layout
    private View noMatchLayout;
    private View matchLayout;
    // Card-matched Image
    private CircleImageView picture1Image, picture2Image, picture3Image;
    // Relay start marker and range
    private Marker startMarker;
    private Circle radiusCircle;   // 接力范围

    public RelayInRequestView(HomeActivity activity) {
        super(activity);
    }

    @Override
    protected int getPageLayoutId() {
        return R.layout.home_relay_in_request_page;
    }

    @Override
    protected void initViews() {
        createComponent().inject(this);
    }

    @Override
    public void create() {
        super.create();
        // Init Layout
        noMatchLayout = findView(R.id.ll_relay_in_request_no_match);
        matchLayout = findView(R.id.ll_relay_in_request_match);
        matchCountText = (TextView) findView(R.id.tv_relay_in_request_match_count);
        picture1Image = (CircleImageView) findView(R.id.iv_relay_in_request_match_picture1);
        picture2Image = (CircleImageView) findView(R.id.iv_relay_in_request_match_picture2);
        picture3Image = (CircleImageView) findView(R.id.iv_relay_in_request_match_picture3);
        // Init Button
        findView(R.id.iv_relay_in_request_start_location).setOnClickListener(this);
        findView(R.id.rl_relay_in_request_details).setOnClickListener(this);
        // Init Map
        AMapLocation location = activity.getLastLocation();
        // The camera starts on the activity's last known location at zoom 14.44. Nearby cars are
        // requested only when that point lies inside the service area, and onCameraChange repeats
        // the same check for each new camera target.
        LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
        float zoom = 14.44f;
        mapController.moveCameraTo(target, zoom);
        setTargetZoom(zoom);
        if (activity.isInServiceArea(target)) {
            requestNearbyCars(target.latitude, target.longitude);
        }
        // Runs refreshTask at once instead of waiting ten seconds, so the match card fills in as
        // soon as the page opens.
        startRefresh();
    }

    @Override
    public void showUser(LoginEntity entity) {
        super.showUser(entity);
        Intent intent = new Intent();
        // The Intent only receives what resolvePageClass writes into it. Polling restarts only
        // when the login state still maps to this page class.
        Class<?> cls = resolvePageClass(entity, intent);
        if (cls == this.getClass()) {
            startRefresh();
        }
    }

    @Override
    public void showMapMarker(HomeMarker markerList) {
        super.showMapMarker(markerList);
        // A null marker list leaves the current station and relay markers as they are rather than
        // clearing them.
        if (markerList != null) {
            homeState.updateCarMarkers(markerList.getStationList());
            homeState.updateRelayMarkers(markerList.getRelayList());
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (activity.isInServiceArea(cameraPosition.target)) {
            requestNearbyCars(cameraPosition.target.latitude, cameraPosition.target.longitude);
        }
    }

    @Override
    public void onMarkerClick(Marker marker) {
        // The attached object decides the page: a station opens StationPage with the whole station
        // under "station", and a relay opens RelayDetailPage with only its apply id under
        // "relayId". Any other object, including null, is ignored.
        Object obj = marker.getObject();
        if (obj instanceof HomeMarker.Station) {
            Intent intent = new Intent();
            intent.putExtra("station", (HomeMarker.Station) obj);
            startPage(StationPage.class, intent);
        } else if (obj instanceof HomeMarker.Relay) {
            Intent intent = new Intent();
            intent.putExtra("relayId", ((HomeMarker.Relay) obj).getRelayApplyId());
            startPage(RelayDetailPage.class, intent);
        }
    }

    /**
     * The first call creates the pin and the circle from relayInfo's coordinates and range. Later
     * calls only make them visible again, so a later change in relayInfo does not move or resize
     * them.
     */
    private void showRelayMarkerAndCircle() {
        if (startMarker == null) {
            MarkerOptions options = new MarkerOptions().icon(MarkerIcons.relayRequestPinMarker(activity))
                    .position(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng()));
            startMarker = mapController.addMarker(options);
        } else {
            startMarker.setVisible(true);
        }
        if (radiusCircle == null) {
            CircleOptions options = new CircleOptions().radius(relayInfo.getDistanceRange())
                    .center(new LatLng(relayInfo.getRelayLat(), relayInfo.getRelayLng()))
                    .fillColor(Color.parseColor("#224a90e2"))
                    .strokeWidth(0);
            radiusCircle = mapController.addCircle(options);
        } else {
            radiusCircle.setVisible(true);
        }
    }

    private void hideRelayMarkerAndCircle() {
        if (startMarker != null) {
            startMarker.setVisible(false);
        }
        if (radiusCircle != null) {
            radiusCircle.setVisible(false);
        }
    }

    /**
     * Final teardown: the pin goes through homeState.removeMarker, while the circle is removed
     * from the map directly.
     */
    private void removeRelayMarkerAndCircle() {
        if (startMarker != null) {
            homeState.removeMarker(startMarker);
        }
        if (radiusCircle != null) {
            radiusCircle.remove();
        }
    }

    @Override
    public void showRelayMatched(RelayRequestMatched relayMatch2) {
        int defaultBoyImg = R.mipmap.ic_relay_boy_picture_marker;
        int defaultGirlImg = R.mipmap.ic_relay_girl_picture_marker;

        // Everything is hidden first, so pictures shown for an earlier, larger result do not
        // linger.
        noMatchLayout.setVisibility(View.GONE);
        matchLayout.setVisibility(View.GONE);
        picture1Image.setVisibility(View.GONE);
        picture2Image.setVisibility(View.GONE);
        picture3Image.setVisibility(View.GONE);
        // A null result and a count of zero or less are treated alike. The no-match layout is
        // shown, and the refresh is still rescheduled below.
        if (relayMatch2 == null || relayMatch2.getMatchedNum() <= 0) {
            noMatchLayout.setVisibility(View.VISIBLE);
        } else {
            int matchCount = relayMatch2.getMatchedNum();
            matchLayout.setVisibility(View.VISIBLE);
            matchCountText.setText("" + matchCount);
            // Both lists are comma-separated and read by position, so the n-th URL pairs with the
            // n-th gender. Splitting an empty string yields one empty entry, so the first picture
            // is still shown with an empty URL.
            String[] userImgUrls = relayMatch2.getUserImgUrls().split(",");
            String[] userGenders = relayMatch2.getUserGenders().split(",");
            // "1" selects the boy placeholder, anything else the girl placeholder
            if (userImgUrls.length >= 1 && userGenders.length >= 1) {
                picture1Image.setVisibility(View.VISIBLE);
                int defaultImg = "1".equals(userGenders[0]) ? defaultBoyImg : defaultGirlImg;
                ImageLoader.load(activity, userImgUrls[0], picture1Image, defaultImg);
            }
            // The second and third pictures depend on matchCount and on the list lengths.
            if (matchCount >= 2 && userImgUrls.length >= 2 && userGenders.length >= 2) {
                picture2Image.setVisibility(View.VISIBLE);
                int defaultImg = "1".equals(userGenders[1]) ? defaultBoyImg : defaultGirlImg;
                ImageLoader.load(activity, userImgUrls[1], picture2Image, defaultImg);
            }
            if (matchCount >= 3 && userImgUrls.length >= 3 && userGenders.length >= 3) {
                picture3Image.setVisibility(View.VISIBLE);
                int defaultImg = "1".equals(userGenders[2]) ? defaultBoyImg : defaultGirlImg;
                ImageLoader.load(activity, userImgUrls[2], picture3Image, defaultImg);
            }
        }
        scheduleRefresh();
    }

    private void startRefresh() {
        stopRefresh();
        getRootView().post(refreshTask);
    }

    private void scheduleRefresh() {
        stopRefresh();
        getRootView().postDelayed(refreshTask, 10 * 1000);
    }

    private void stopRefresh() {
        getRootView().removeCallbacks(refreshTask);
    }

    /**
     * Reads relayInfo's apply id on each run, so it submits whatever request relayInfo holds at
     * that moment.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            presenter.submitRelayRequest(relayInfo.getRelayApplyId());
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_relay_in_request_start_location:
                moveToMyLocation();
                break;
            case R.id.rl_relay_in_request_details:
                activity.startActivity(new Intent(activity, MyRelayInActivity.class));
                break;
        }
    }

    @Override
    public void show2() {
        super.show2();
        // Showing the page again restores the pin and circle but does not restart polling.
        showRelayMarkerAndCircle();
    }

    @Override
    public void hide() {
        super.hide();
        hideRelayMarkerAndCircle();
        stopRefresh();
    }

    @Override
    public void pause() {
        super.pause();
        stopRefresh();
    }

    @Override
    public void destroy() {
        super.destroy();
        removeRelayMarkerAndCircle();
        // Besides removing its own pin and circle, the page clears the shared car and relay
        // markers that showMapMarker placed.
        homeState.clearCarMarkers();
        homeState.clearRelayMarkers();
    }
}
