// Stand-in for the AMap 3D map SDK's AMap object (the real one is a native GL renderer that
// Robolectric lacks). It keeps the camera, markers, circles, polygons and polylines, projects
// linearly between LatLng and screen pixels (see Projection), and fires its listeners itself:
// - moveCamera/animateCamera apply the change at once, then call the camera-change listener's
//   onCameraChange and onCameraChangeFinish, then the CancelableCallback's onFinish;
// - onMapLoaded once, after the first MapView.onResume, from the main looper;
// - touches on the MapView go to the map-touch listener; a drag pans the camera (onCameraChange
//   while moving, onCameraChangeFinish on release); a tap hits the topmost visible marker under it
//   (marker-click listener) or else the map (map-click listener with the LatLng tapped).
// The camera starts over the seed city, Shanghai (31.2304, 121.4737), at zoom 10.
package com.amap.api.maps;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 19f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(31.2304, 121.4737), 10f, 0f, 0f);
    private Point pointToCenter;
    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();

    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;

    // drag state
    private float downX, downY;
    private CameraPosition downCamera;
    private boolean dragging;

    AMap(MapView view) {
        this.view = view;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    int centerX() {
        return pointToCenter != null ? pointToCenter.x : width() / 2;
    }

    int centerY() {
        return pointToCenter != null ? pointToCenter.y : height() / 2;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The screen point (in the map view) where the camera target is shown. */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, centerX(), centerY());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws no location layer of its own, so there is nothing to switch. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update.apply(this));
    }

    public void animateCamera(CameraUpdate update) {
        applyCamera(update.apply(this));
    }

    /** The animation ends at once; the duration is not waited for. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        applyCamera(update.apply(this));
        if (callback != null) callback.onFinish();
    }

    private void applyCamera(CameraPosition position) {
        setCamera(position);
        OnCameraChangeListener l = cameraChangeListener;
        if (l != null) {
            l.onCameraChange(position);
            l.onCameraChangeFinish(position);
        }
    }

    private void setCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this, markers, view);
        view.invalidate();
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles, view);
        view.invalidate();
        return circle;
    }

    public Polygon addPolygon(PolygonOptions options) {
        return new Polygon(options, polygons);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, view);
        view.invalidate();
        return polyline;
    }

    void fireMapLoaded() {
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    /** A touch on the map view: see the top of this file. */
    void onTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downCamera = camera;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downCamera == null) break;
                float dx = event.getX() - downX, dy = event.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                    break;
                }
                dragging = true;
                // the point under the finger stays under it
                Projection p = new Projection(downCamera, centerX(), centerY());
                LatLng target = p.fromScreenLocation(new Point(Math.round(centerX() - dx), Math.round(centerY() - dy)));
                setCamera(new CameraPosition(target, downCamera.zoom, downCamera.tilt, downCamera.bearing));
                if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                break;
            case MotionEvent.ACTION_UP:
                if (downCamera == null) break;
                if (dragging) {
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                } else {
                    tap(Math.round(event.getX()), Math.round(event.getY()));
                }
                downCamera = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                downCamera = null;
                break;
            default:
                break;
        }
    }

    private void tap(int x, int y) {
        Projection p = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!m.isVisible() || m.getPosition() == null) continue;
            Point at = p.toScreenLocation(m.getPosition());
            int w = m.getIcons().get(0).getWidth(), h = m.getIcons().get(0).getHeight();
            int left = Math.round(at.x - m.getAnchorU() * w), top = Math.round(at.y - m.getAnchorV() * h);
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(m);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(p.fromScreenLocation(new Point(x, y)));
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        android.view.View getInfoWindow(Marker marker);

        android.view.View getInfoContents(Marker marker);
    }
}
