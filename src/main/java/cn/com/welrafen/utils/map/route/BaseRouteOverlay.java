/*
 * Shared state and helpers for route overlays. Subclasses set start, end and mapController, build
 * PolylineOptions and pass them to addToMap, which records each polyline it adds. removeFromMap
 * and getPoints later walk that same list. Distance and routeStrategy are plain values set by the
 * route planner and read back through the RouteOverlay interface.
 */
package cn.com.welrafen.utils.map.route;

import android.content.Context;

import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.map.MapController;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRouteOverlay implements RouteOverlay {
    protected LatLng start;
    protected LatLng end;
    /**
     * Every polyline this overlay has put on the map, in the order added; each successful draw()
     * appends to it.
     */
    protected List<Polyline> overlays = new ArrayList<Polyline>();
    protected Context context;
    protected MapController mapController;
    private int routeStrategy; //路线偏好
    private int distance;

    public BaseRouteOverlay(Context context) {
        this.context = context;
    }

    @Override
    public void removeFromMap() {
        // Takes each recorded polyline off the map; the list itself keeps its entries.
        for (Polyline polyline : overlays) {
            polyline.remove();
        }
    }

    @Override
    public int getRouteStrategy() {
        return routeStrategy;
    }

    @Override
    public void setRouteStrategy(int routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    /**
     * Both start and end must already be set; the bounds cover only these two points, not the
     * points between them.
     */
    protected LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(start.latitude, start.longitude));
        b.include(new LatLng(end.latitude, end.longitude));
        return b.build();
    }

    protected void addToMap(PolylineOptions options){
        if(options!=null){
            // Needs mapController, which the subclass constructors set; null options are ignored
            // and a null polyline is not recorded.
            Polyline polyline = mapController.getAMap().addPolyline(options);
            if(polyline!=null){
                overlays.add(polyline);
            }
        }
    }

    /**
     * Five density-independent pixels converted to pixels for this device.
     */
    protected float getLineWidth(){
        return DensityUtils.dpToPx(context,5);
    }

    protected LatLng toLatLng(LatLonPoint point){
        return new LatLng(point.getLatitude(),point.getLongitude());
    }

    protected ArrayList<LatLng> toLatLngs(List<LatLonPoint> points){
        ArrayList<LatLng> list = new ArrayList<LatLng>();
        for(LatLonPoint point : points){
            list.add(toLatLng(point));
        }
        return list;
    }

    @Override
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Collects points from drawn polylines only, so it is empty before draw().
     */
    @Override
    public List<LatLng> getPoints(){
        List<LatLng> list = new ArrayList<LatLng>();
        for (Polyline polyline : overlays) {
            list.addAll(polyline.getPoints());
        }
        return list;
    }
}
