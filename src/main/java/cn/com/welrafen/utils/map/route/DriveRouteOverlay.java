/*
 * Draws a driving route as one polyline and frames the camera on it. draw() walks the DrivePath
 * steps in order, chaining start, every step point and end into fresh options. It then hands the
 * options to the base class, which adds and records the polyline. zoomToFit and zoomToBounds read
 * the recorded polylines back, while getPoints rebuilds the same sequence from the path, so it
 * works before draw(). The static helpers compute a great-circle distance and a linear
 * interpolation between two coordinates.
 */
package cn.com.welrafen.utils.map.route;

import android.content.Context;
import android.graphics.Color;

import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.map.MapController;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteOverlay extends BaseRouteOverlay {

    private DrivePath drivePath;

    private PolylineOptions polylineOptions;
    private Context context2;

    public DriveRouteOverlay(Context context, MapController mapController,
                             DrivePath path, LatLonPoint start, LatLonPoint end) {
        super(context);
        this.context2 = context;
        this.mapController = mapController;
        drivePath = path;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    @Override
    public void draw() {
        // Fresh options on each call keep points from an earlier draw() from being appended again;
        // each successful call still adds a new polyline.
        initOptions();
        try {
            // With no controller or no path nothing is drawn, and any exception inside the block
            // is printed and swallowed.
            if (mapController != null && drivePath != null) {
                List<DriveStep> drivePaths = drivePath.getSteps();
                DriveStep step = null;
                polylineOptions.add(start);
                int size = drivePaths.size();
                for (int i = 0; i < size; i++) {
                    step = drivePaths.get(i);
                    List<LatLonPoint> points = step.getPolyline();
                    for (LatLonPoint latLonPoint : points) {
                       polylineOptions.add(toLatLng(latLonPoint));
                    }
                }
                polylineOptions.add(end);
                drawPolyline();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initOptions() {
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getLineColor()).width(getLineWidth());
    }

    private int getLineColor() {
        return Color.parseColor("#90B4FF");
    }


    private void drawPolyline() {
        addToMap(polylineOptions);
    }
    @Override
    public List<LatLng> getPoints(){
        List<LatLng> list = new ArrayList<LatLng>();
        list.add(start);
        int size = drivePath.getSteps().size();
        for (int i = 0; i < size; i++) {
            DriveStep step = drivePath.getSteps().get(i);
            for (LatLonPoint point : step.getPolyline()) {
                list.add(toLatLng(point));
            }
        }
        list.add(end);
        return list;
    }

    /**
     * 根据两点经纬度，计算两点之间的距离
     */
    public static int distanceBetween(LatLng point1, LatLng point2) {
        return haversineDistance(point1.longitude, point1.latitude,
                point2.longitude, point2.latitude);
    }

    /**
     * Treats the scaled coordinates as radians (Math.sin and Math.cos take radians) and builds
     * each point as a unit vector. It takes the chord c between the two vectors and returns
     * asin(c/2) times the diameter, which is the arc length, truncated to int. Identical points
     * give 0.
     */
    public static int haversineDistance(double lng1, double lat1, double lng2,
                                        double lat2) {

        // 地球直径（米）
        double diameter = 12742001.5798544;
        lng1 = lng1 * 0.01745329251994329;
        lat1 = lat1 * 0.01745329251994329;
        lng2 = lng2 * 0.01745329251994329;
        lat2 = lat2 * 0.01745329251994329;
        double sinLng1 = Math.sin(lng1);
        double sinLat1 = Math.sin(lat1);
        double cosLng1 = Math.cos(lng1);
        double cosLat1 = Math.cos(lat1);
        double sinLng2 = Math.sin(lng2);
        double sinLat2 = Math.sin(lat2);
        double cosLng2 = Math.cos(lng2);
        double cosLat2 = Math.cos(lat2);

        // Components of the difference between the two unit vectors; the length of this vector is
        // the chord.
        double[] sqrt = new double[]{cosLat1 * cosLng1 - cosLat2 * cosLng2,
                cosLat1 * sinLng1 - cosLat2 * sinLng2, sinLat1 - sinLat2};

        double distance = Math.asin(Math.sqrt(sqrt[0] * sqrt[0]
                + sqrt[1] * sqrt[1] + sqrt[2] * sqrt[2]) / 2);

        distance = distance * diameter;

        return (int) distance;
    }

    /**
     * 根据值插值计算两点之间某点的位置,先计算两点间均分的距离，再算两点间的精度、纬度的比例，再乘以X个单位距离，最后得到距离p1点X个距离值的经/纬度
     */
    public static LatLng interpolate(LatLng p1, LatLng p2, double value) {
        // value is a distance from p1 in the same unit as distanceBetween. For example, value 50
        // on a 200 segment gives fraction 0.25, so the result lies a quarter of the way along in
        // both longitude and latitude. The divisor is the truncated int distance.
        double distance = distanceBetween(p1, p2);
        double fraction = value / distance;
        double lng = p1.longitude + fraction * (p2.longitude - p1.longitude);
        double lat = p1.latitude + fraction * (p2.latitude - p1.latitude);
        LatLng inter = new LatLng(lat, lng);
        return inter;
    }

    @Override
    public void removeFromMap() {
        // Removal failures are printed and not passed on to the caller.
        try {
            super.removeFromMap();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void zoomToFit() {
        List<LatLng> list = new ArrayList<LatLng>();
        for (Polyline polyline : overlays) {
            list.addAll(polyline.getPoints());
        }
        // When the stored distance is below 5 and points were drawn, the camera only moves to the
        // first point. Otherwise, including when the list is empty, it fits all points with 30 dp
        // padding.
        if(getDistance()<5&&list.size()>0){
            mapController.animateCameraTo(list.get(0));
        }else{
            mapController.animateCameraToBounds(list,DensityUtils.dpToPx(context2,30));
        }
    }

    @Override
    public void zoomToBounds(int left, int top, int right, int bottom) {
        List<LatLng> list = new ArrayList<LatLng>();
        for (Polyline polyline : overlays) {
            list.addAll(polyline.getPoints());
        }
        // Same choice as zoomToFit, but the fitted points are kept inside the given screen
        // padding.
        if(getDistance()<5&&list.size()>0){
            mapController.animateCameraTo(list.get(0));
        }else{
            mapController.animateCameraToBoundsRect(list,left,top,right,bottom);
        }
    }
}
