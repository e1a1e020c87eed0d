/*
 * Common contract for a drawable route: drawing and removal, camera framing, strategy, route
 * points and distance.
 */
package cn.com.welrafen.utils.map.route;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public interface RouteOverlay {
    void draw();

    void removeFromMap();

    void zoomToFit();

    void zoomToBounds(int left,int top,int right,int bottom);

    int getRouteStrategy();

    void setRouteStrategy(int strategy);

    List<LatLng> getPoints();

    int getDistance();
}
