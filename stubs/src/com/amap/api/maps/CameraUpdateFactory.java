// Stand-in for the AMap 3D map SDK's CameraUpdateFactory: camera changes computed with the
// stand-in's linear projection (see Projection). Bounds are fitted into the view less the padding,
// with the zoom kept between AMap.MIN_ZOOM and AMap.MAX_ZOOM.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(target, AMap.clampZoom(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return zoomBy(1f);
    }

    public static CameraUpdate zoomOut() {
        return zoomBy(-1f);
    }

    private static CameraUpdate zoomBy(final float amount) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(c.target, AMap.clampZoom(c.zoom + amount), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(c.target, AMap.clampZoom(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBoundsRect(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop,
                                                   final int paddingBottom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.getCameraPosition();
                int w = map.width(), h = map.height();
                double midLat = (bounds.southwest.latitude + bounds.northeast.latitude) / 2;
                double midLng = (bounds.southwest.longitude + bounds.northeast.longitude) / 2;
                double cos = Math.cos(Math.toRadians(midLat));
                double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
                double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
                double roomX = Math.max(1, w - paddingLeft - paddingRight);
                double roomY = Math.max(1, h - paddingTop - paddingBottom);
                // pixels per degree of longitude that fit both spans into the room left
                double k = Math.min(spanLng > 0 ? roomX / spanLng : Double.MAX_VALUE,
                        spanLat > 0 ? roomY * cos / spanLat : Double.MAX_VALUE);
                float zoom = AMap.clampZoom(k == Double.MAX_VALUE ? AMap.MAX_ZOOM : Projection.zoomForPxPerDegreeLng(k));
                k = Projection.pxPerDegreeLng(zoom);
                // the middle of the bounds goes to the middle of the room; the target sits at the centre point
                double sx = (paddingLeft + w - paddingRight) / 2.0, sy = (paddingTop + h - paddingBottom) / 2.0;
                LatLng target = new LatLng(midLat - (map.centerY() - sy) * cos / k,
                        midLng + (map.centerX() - sx) / k);
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        };
    }
}
