// Stand-in for the AMap 3D map SDK's Marker: keeps its position, icon, anchor, object, visibility
// and rotation on the stand-in map (com.amap.api.maps.AMap), which draws it and hit-tests taps on
// it. A marker set by pixels stays at that point of the view, whatever the camera. Animations end at once: startAnimation applies the animation's end state and calls its
// listener's onAnimationStart and onAnimationEnd before returning.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public final class Marker {
    private static int nextId = 1;

    private final String id = "Marker" + (nextId++);
    private final AMap map;
    private final List<Marker> layer;
    private final View mapView;
    private LatLng position;
    private Point pixels;
    private BitmapDescriptor icon;
    private final float anchorU, anchorV;
    private float rotateAngle;
    private boolean visible = true;
    private Object object;
    private Animation animation;

    /** Made by the stand-in map: layer is the map's marker list (last = on top), mapView redraws. */
    public Marker(MarkerOptions options, AMap map, List<Marker> layer, View mapView) {
        this.map = map;
        this.layer = layer;
        this.mapView = mapView;
        this.position = options.position;
        this.icon = options.icon != null ? options.icon : BitmapDescriptorFactory.defaultMarker(0f);
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.rotateAngle = options.rotateAngle;
        layer.add(this);
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        this.pixels = null;
        mapView.invalidate();
    }

    /** Pins the marker to a point of the map view (pixels from its top left corner). */
    public void setPositionByPixels(int x, int y) {
        this.pixels = new Point(x, y);
        mapView.invalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        mapView.invalidate();
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        icons.add(icon);
        return icons;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
        mapView.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        mapView.invalidate();
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    /** Draws this marker above all others. */
    public void setToTop() {
        if (layer.remove(this)) {
            layer.add(this);
            mapView.invalidate();
        }
    }

    public void remove() {
        layer.remove(this);
        mapView.invalidate();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        Animation running = animation;
        if (running == null) return false;
        running.start(this);
        return true;
    }
}
