/*
 * Draws a walking route as a single polyline and frames the camera on it, in the same way as the
 * driving overlay. draw() starts fresh options and adds start, the points of every WalkStep in
 * order, and end. It then passes the options to the base class, which adds and records the
 * polyline. zoomToFit and zoomToBounds use the recorded polylines, while getPoints rebuilds the
 * sequence straight from the WalkPath.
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
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

public class WalkRouteOverlay extends BaseRouteOverlay {
    private WalkPath walkPath;
    private PolylineOptions polylineOptions;

    public WalkRouteOverlay(Context context, MapController mapController, WalkPath path,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.mapController = mapController;
        walkPath = path;
        this.start = toLatLng(start);
        this.end = toLatLng(end);
    }

    @Override
    public void draw() {
        // Fresh options on each call, so points from an earlier draw() are not repeated.
        initOptions();
        // There is no null check here. A null path or controller throws inside the try, the
        // exception is printed, and nothing reaches the map.
        try {
            List<WalkStep> walkPaths = walkPath.getSteps();
            polylineOptions.add(start);
            WalkStep step = null;
            int size = walkPaths.size();
            for (int i = 0; i < size; i++) {
                step = walkPaths.get(i);
                addStep(step);
            }
            polylineOptions.add(end);
            drawPolyline();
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
        // With the stored distance under 5 and points drawn, the camera centres on the first
        // point; otherwise all points are fitted with 30 dp padding.
        if (getDistance() < 5 && list.size() > 0) {
            mapController.animateCameraTo(list.get(0));
        } else {
            mapController.animateCameraToBounds(list, DensityUtils.dpToPx(context,30));
        }
    }

    @Override
    public void zoomToBounds(int left, int top, int right, int bottom) {
        List<LatLng> list = new ArrayList<LatLng>();
        for (Polyline polyline : overlays) {
            list.addAll(polyline.getPoints());
        }
        // Same choice as zoomToFit, but the points are fitted inside the given screen padding.
        if (getDistance() < 5 && list.size() > 0) {
            mapController.animateCameraTo(list.get(0));
        } else {
            mapController.animateCameraToBoundsRect(list, left, top, right, bottom);
        }
    }

    /**
     * Rebuilt from the path, so it works before draw() and does not depend on what was drawn.
     */
    @Override
    public List<LatLng> getPoints(){
        List<LatLng> list = new ArrayList<LatLng>();
        list.add(start);
        for (WalkStep step : walkPath.getSteps()) {
            for (LatLonPoint point : step.getPolyline()) {
                list.add(toLatLng(point));
            }
        }
        list.add(end);
        return list;
    }





    /**
     * Appends a connecting segment from one step's last point to the next step's first point,
     * skipping it when the two points are equal.
     */
    private void drawSegment(WalkStep step, WalkStep nextStep) {
        LatLonPoint stepPoint = getLastPoint(step);
        LatLonPoint nextStepPoint = getFirstPoint(nextStep);
        if (!stepPoint.equals(nextStepPoint)) {
            addSegment(stepPoint, nextStepPoint);
        }
    }

    /**
     * Assumes a non-empty step polyline; on an empty one List.get throws
     * IndexOutOfBoundsException.
     */
    private LatLonPoint getLastPoint(WalkStep step) {
        return step.getPolyline().get(step.getPolyline().size() - 1);
    }

    private LatLonPoint getFirstPoint(WalkStep step) {
        return step.getPolyline().get(0);
    }

    private void addSegment(LatLonPoint stepPoint, LatLonPoint nextStepPoint) {
        addLine(toLatLng(stepPoint),toLatLng(nextStepPoint));
    }

    private void addLine(LatLng start,LatLng end){
        // Appends both points after whatever the current options already hold.
        polylineOptions.add(start, end);
    }

    /**
     * Appends the step's points in their original order, converted from LatLonPoint.
     */
    private void addStep(WalkStep step) {
        List<LatLonPoint> latLonPoints = step.getPolyline();
        List<LatLng> latLngs = toLatLngs(latLonPoints);
        polylineOptions.addAll(latLngs);
    }

    private void initOptions() {
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getLineColor()).width(getLineWidth());
    }

    private void drawPolyline() {
        addToMap(polylineOptions);
    }

    private int getLineColor() {
        return Color.parseColor("#90B4FF");
    }
}
