// Stand-in for the AMap 3D map SDK's Polyline: a line through points kept on the stand-in map
// (com.amap.api.maps.AMap), which draws it.
package com.amap.api.maps.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> layer;
    private final View mapView;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    /** Made by the stand-in map: layer is the map's line list, mapView redraws. */
    public Polyline(PolylineOptions options, List<Polyline> layer, View mapView) {
        this.layer = layer;
        this.mapView = mapView;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
        this.width = options.width;
        layer.add(this);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        layer.remove(this);
        mapView.invalidate();
    }
}
