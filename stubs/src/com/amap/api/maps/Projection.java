// Stand-in for the AMap 3D map SDK's Projection: a linear projection between LatLng and screen
// pixels for the camera at the time the map handed it out. The camera target sits at the map's
// centre point (AMap.setPointToCenter, else the middle of the view); one degree of longitude is
// 256 * 2^zoom / 360 px, one degree of latitude that divided by cos(target latitude), as a
// Mercator map looks near its centre. Bearing and tilt are not drawn.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final double pxPerDegLng, pxPerDegLat;
    private final int centerX, centerY;

    Projection(CameraPosition camera, int centerX, int centerY) {
        this.target = camera.target;
        this.pxPerDegLng = pxPerDegreeLng(camera.zoom);
        this.pxPerDegLat = pxPerDegLng / Math.cos(Math.toRadians(target.latitude));
        this.centerX = centerX;
        this.centerY = centerY;
    }

    static double pxPerDegreeLng(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    static float zoomForPxPerDegreeLng(double pxPerDeg) {
        return (float) (Math.log(pxPerDeg * 360 / 256) / Math.log(2));
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(centerX + (latLng.longitude - target.longitude) * pxPerDegLng),
                (int) Math.round(centerY - (latLng.latitude - target.latitude) * pxPerDegLat));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centerY) / pxPerDegLat,
                target.longitude + (point.x - centerX) / pxPerDegLng);
    }
}
