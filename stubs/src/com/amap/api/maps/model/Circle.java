// Stand-in for the AMap 3D map SDK's Circle: a circle of a radius in metres kept on the stand-in
// map (com.amap.api.maps.AMap), which draws it.
package com.amap.api.maps.model;

import android.view.View;

import java.util.List;

public final class Circle {
    private final List<Circle> layer;
    private final View mapView;
    private LatLng center;
    private double radius;
    private final int fillColor;
    private final float strokeWidth;
    private boolean visible = true;

    /** Made by the stand-in map: layer is the map's circle list, mapView redraws. */
    public Circle(CircleOptions options, List<Circle> layer, View mapView) {
        this.layer = layer;
        this.mapView = mapView;
        this.center = options.center;
        this.radius = options.radius;
        this.fillColor = options.fillColor;
        this.strokeWidth = options.strokeWidth;
        layer.add(this);
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
        mapView.invalidate();
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
        mapView.invalidate();
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        mapView.invalidate();
    }

    public void remove() {
        layer.remove(this);
        mapView.invalidate();
    }
}
