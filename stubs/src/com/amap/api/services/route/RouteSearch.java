// Stand-in for the AMap search SDK's RouteSearch (AMap's servers cannot be reached): routes are
// computed from the two points, with no road data. A walk is the straight line from start to end;
// a drive goes first along the start's latitude to the end's longitude, then along that longitude
// to the end (two legs, as on a street grid). Lengths are great-circle (haversine, R = 6371 km)
// metres, summed per leg. The strategy asked for is not used. calculate*RouteAsyn posts the result
// (code 1000) to the listener on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        WalkStep step = new WalkStep(Arrays.asList(from, to));
        final WalkRouteResult result = new WalkRouteResult(
                Collections.singletonList(new WalkPath(Collections.singletonList(step), (float) metres(from, to))), from, to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onWalkRouteSearched(result, 1000);
            }
        });
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        LatLonPoint corner = new LatLonPoint(from.getLatitude(), to.getLongitude());
        List<DriveStep> steps = new ArrayList<>();
        steps.add(new DriveStep(Arrays.asList(from, corner)));
        steps.add(new DriveStep(Arrays.asList(corner, to)));
        float distance = (float) (metres(from, corner) + metres(corner, to));
        final DriveRouteResult result = new DriveRouteResult(
                Collections.singletonList(new DrivePath(steps, distance)), from, to);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDriveRouteSearched(result, 1000);
            }
        });
    }

    private static double metres(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
