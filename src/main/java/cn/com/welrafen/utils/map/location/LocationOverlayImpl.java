/*
 * Shows the device position on an AMap map with a custom marker driven by an AMap location client,
 * and forwards each result to a LocationCallback. startLocation builds a client from MapUiConfig
 * settings and attaches an inner listener. Each successful fix moves or creates the marker in
 * updateMarker and then notifies the callback. Failures go to onLocationError. The marker, its id
 * and the first-fix flag are shared between the listener and the public methods.
 */
package cn.com.welrafen.utils.map.location;

import android.content.Context;

import cn.com.welrafen.utils.marker.MarkerIcons;
import cn.com.welrafen.utils.mapsettings.MapUiConfig;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class LocationOverlayImpl implements LocationOverlay {
    private AMap map;
    private Context context;
    private MapUiConfig config;
    private String markerId;
    private AMapLocationClient locationClient;
    private LocationCallback callback;
    private Marker locationMarker;
    /**
     * Stays true until a successful fix arrives while a callback is set, so onFirstLocation fires
     * at most once per instance; it is not reset when location is restarted.
     */
    private boolean firstFix = true;

    public LocationOverlayImpl(AMap map, Context context, MapUiConfig config) {
        this.map = map;
        this.context = context;
        this.config = config;
    }

    /**
     * Stops updates and destroys the current client; the reference is kept, and the next
     * startLocation replaces it.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();

        }
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * The marker angle is the given angle plus the camera bearing (0 if there is no camera
     * position), so the icon keeps its heading as the map rotates; e.g. 90 with bearing 30 gives
     * 120. Does nothing before the first fix has created the marker.
     */
    public void setRotation(float targetRotateAngle) {
        if (locationMarker != null) {
            locationMarker.setRotateAngle(targetRotateAngle + (map.getCameraPosition() != null ? map.getCameraPosition().bearing : 0f));
        }
    }

    public void reset() {

    }

    /**
     * markerId is null until the first fix, so before then this returns false for every marker.
     */
    public boolean isOwnMarker(Marker marker) {
        return marker.getId().equals(markerId);
    }

    /**
     * Stopping first means at most one client from this overlay is delivering fixes, and turning
     * off the map's own location display leaves this overlay's marker as the position shown.
     */
    public void startLocation() {
        stopLocation();
        map.setMyLocationEnabled(false);
        AMapLocationClientOption locationClientOption = new AMapLocationClientOption();
        locationClientOption.setLocationMode(config.getLocationMode());
        locationClientOption.setOnceLocation(config.getTrafficEnabled());
        locationClientOption.setInterval(config.getLocationIntervalMillis());
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationOption(locationClientOption);
        locationClient.setLocationListener(new LocationReceiver());
        locationClient.startLocation();
    }

    public void clearMarker() {
        if (locationMarker != null) {
            locationMarker.remove();
            locationMarker = null;
        }
    }

    /**
     * The first call adds a marker centred on the point with the user-location icon; later calls
     * move it and bring it above other markers. markerId is refreshed each time so isOwnMarker
     * stays in step with the current marker.
     */
    private void updateMarker(double latitude, double longitude) {
        if (locationMarker == null) {
            locationMarker = map.addMarker(new MarkerOptions().
                    icon(MarkerIcons.userLocationMarker(context)).
                    position(new LatLng(latitude, longitude)).
                    anchor(0.5f, 0.5f)
            );
        } else {
            locationMarker.setPosition(new LatLng(latitude, longitude));
            locationMarker.setToTop();
        }
        markerId = locationMarker.getId();
    }

    /**
     * Error code 0 means success: the marker moves, then onLocationUpdate runs before
     * onFirstLocation on the first fix. A non-zero code forwards the client's code and info text.
     * A null result is reported as code -1 with a fixed message. Without a callback, successful
     * fixes still move the marker.
     */
    private class LocationReceiver implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    updateMarker(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    if (callback != null) {
                        callback.onLocationUpdate(aMapLocation);
                        if (firstFix) {
                            callback.onFirstLocation(aMapLocation);
                            firstFix = false;
                        }
                    }
                } else {

                    if (callback != null) {
                        callback.onLocationError(aMapLocation.getErrorCode(), aMapLocation.getErrorInfo());
                    }
                }
            } else {
                if (callback != null) {
                    callback.onLocationError(-1, "定位失败");
                }
            }
        }
    }
}
