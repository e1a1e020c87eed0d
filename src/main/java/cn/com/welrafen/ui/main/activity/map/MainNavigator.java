/*
 * Process-wide singleton that loads a district boundary polygon on a background thread and answers
 * point-in-polygon queries against it. getInstance creates the instance lazily; that starts a
 * HandlerThread and a BoundaryHandler on its looper. requestSearch posts a message, and
 * handleMessage starts an asynchronous AMap district search for a fixed keyword. Its callback
 * parses the first boundary string into boundaryPoints and notifies the listener. The listener set
 * in init calls release after the first load, and addBoundaryListener replaces that listener.
 * isInBoundary reads boundaryPoints on the caller's thread.
 */
package cn.com.welrafen.ui.main.activity.map;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.com.welrafen.App;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;

import java.util.ArrayList;
import java.util.List;

public class MainNavigator {
    HandlerThread workerThread;
    BoundaryHandler handler;
    private MainNavigator() {
        init();
    }

    static MainNavigator instance = null;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating one.
     */
    public static MainNavigator getInstance() {
        if (instance == null) {
            synchronized ((MainNavigator.class)) {
                if (instance == null) {
                    instance = new MainNavigator();
                }
            }
        }
        return instance;
    }

    /**
     * The thread must be started before getLooper, because a HandlerThread that is not alive
     * returns no looper.
     */
    private void init() {
        workerThread = new HandlerThread("DistrictSearchManager");
        workerThread.start();
        handler = new BoundaryHandler(workerThread.getLooper());
        // This default listener quits the worker once the boundary is loaded, so later
        // requestSearch messages reach a looper that has quit and are not handled.
        handler.setListener(new BoundaryListener(){
            @Override
            public void onBoundaryLoaded(List<LatLng> list) {
                release();
            }
        });
    }

    public void requestSearch() {
        // handleMessage ignores the message code, so any message starts a search.
        handler.sendEmptyMessage(0);
    }

    public boolean isInBoundary(LatLng point) {
        // Until a boundary loads, boundaryPoints is empty, and windingContains returns true for
        // fewer than three points, so every point counts as inside.
        return handler.isInBoundary(point);
    }

    public static class BoundaryHandler extends Handler {
        BoundaryListener listener;
        List<LatLng> boundaryPoints = new ArrayList<>();
        public BoundaryHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {

            // Each message builds a new search object and callback. Boundary display is requested
            // because the callback reads districtBoundary.
            DistrictSearch mSearch = new DistrictSearch(App.getInstance().getApplicationContext());
            DistrictSearchQuery mQuery = new DistrictSearchQuery();
            mQuery.setKeywords("杭州市");
            mQuery.setShowBoundary(true);
            mSearch.setQuery(mQuery);
            mSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
                @Override
                public void onDistrictSearched(DistrictResult districtResult) {
                    ArrayList<DistrictItem> districtItemList  = districtResult.getDistrict();
                    // A null or empty result returns without touching boundaryPoints or notifying
                    // the listener.
                    if(districtItemList == null || districtItemList.size() == 0)
                        return;
                    // Only the first district's first boundary string is used. It holds "lon,lat"
                    // pairs separated by ";". For example, "120.1,30.2;120.3,30.4" gives
                    // LatLng(30.2, 120.1) and LatLng(30.4, 120.3), because LatLng takes latitude
                    // first.
                    String[] polyStr = districtItemList.get(0).districtBoundary();

                    String[] polys = polyStr[0].split(";");
                    boundaryPoints.clear();
                    for(String polyPoint:polys) {
                        String[] point = polyPoint.split(",");
                        double lon = Double.parseDouble(point[0]);
                        double lat = Double.parseDouble(point[1]);
                        LatLng latlng = new LatLng(lat, lon);
                        // The list is cleared before the loop, so a second search replaces the
                        // earlier points.
                        boundaryPoints.add(latlng);
                    }
                    // The listener receives the live list, not a copy.
                    if (listener != null) {
                        listener.onBoundaryLoaded(boundaryPoints);
                    }
                }
            });
            mSearch.searchDistrictAsyn();
            super.handleMessage(msg);
        }

        private void setListener(BoundaryListener listener) {
            this.listener = listener;
        }

        /**
         * Uses windingContains; rayCastContains is not called here.
         */
        public boolean isInBoundary(LatLng position){
            return windingContains(position, boundaryPoints);
        }

        /**
         * Even-odd test. Edges of equal longitude are skipped. The half-open range [min, max)
         * makes a shared vertex count for only one of its edges. For each edge spanning the
         * point's longitude, the latitude where the edge meets that longitude is computed, and
         * edges met north of the point are counted. Example: point (5, 5) in a square with corners
         * at 0 and 10. Only the edges at latitude 0 and latitude 10 qualify, only 10 > 5 counts,
         * so the count is 1 and the point is inside.
         */
        public static boolean rayCastContains(LatLng position, List<LatLng> polygon) {
            boolean isInside = false;
            int crossCount = 0;

            for (int i = 0; i < polygon.size(); i++) {
                LatLng p1 = polygon.get(i);
                LatLng p2 = polygon.get((i + 1) % polygon.size());

                if (p1.longitude == p2.longitude) {
                    continue;
                }

                if (position.longitude < Math.min(p1.longitude, p2.longitude) || position.longitude >= Math.max(p1.longitude, p2.longitude)) {
                    continue;
                }

                double xIntersection = (position.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
                if (xIntersection > position.latitude) {
                    crossCount++;
                }
            }
            if (crossCount % 2 == 1) {
                isInside = true;
            }

            return isInside;
        }

        // Casts a ray from the point to longitude 180 and counts the edges it crosses.
        public boolean windingContains(LatLng position, List<LatLng> polygon) {
            // Despite its name, windingNumber is a crossing count tested for parity. Points on an
            // edge count as inside. If the list is not closed, its first point is appended to the
            // passed list itself, so boundaryPoints gains a closing point on the first query.
            double x = position.longitude;
            double y = position.latitude;
            double offAxisY = position.latitude;
            int windingNumber = 0;
            if (polygon.size() < 3) {
                return true; 
            }
            if (!polygon.get(0).equals(polygon.get(polygon.size()-1))) {
                polygon.add(polygon.get(0));
            }
            for (int i = 0; i < polygon.size()-1; i++) {
                double x1 = polygon.get(i).longitude;
                double y1 = polygon.get(i).latitude;
                double x2 = polygon.get(i+1).longitude;
                double y2 = polygon.get(i+1).latitude;
                if (isOnSegment(x, y, x1, y1, x2, y2)) {
                    return true; 
                }
                // An edge with equal latitudes lies along the eastward ray, so it is skipped.
                if (Math.abs(y2 - y1) < 1e-9) { // 水平线
                    continue;
                }
                double x0 = 180;
                double y0 = offAxisY;
                // When the ray passes through a vertex, the edge counts only if that vertex is its
                // higher-latitude end. At a vertex where the boundary crosses the ray, this counts
                // once; where it only touches, it counts zero or two times, leaving the parity
                // unchanged.
                if (isOnSegment(x1, y1, x, y, x0, y0)) {
                    if (y1 > y2)
                        windingNumber++;
                } else if (isOnSegment(x2, y2, x, y, x0, y0)) {
                    if (y2 > y1)
                        windingNumber++;
                } else if (segmentsIntersect(x1, y1, x2, y2, x, y, x0, y0)) {
                    windingNumber++;
                }
            }
            return windingNumber % 2 != 0;
        }

        /**
         * True when p is collinear with a and b within 1e-9 and lies inside their bounding box,
         * endpoints included.
         */
        public boolean isOnSegment(double px, double py, double ax, double ay, double bx, double by) {
            if (Math.abs(crossProduct(px, py, ax, ay, bx, by)) < 1e-9
                    && (px - ax) * (px - bx) <= 0
                    && (py - ay) * (py - by) <= 0) {
                return true;
            }
            return false;
        }

        /**
         * The z component of (a−p)×(b−p). It is zero for collinear points and its sign gives the
         * side. Example: p(0,0), a(1,0), b(0,1) gives 1·1 − 0·0 = 1.
         */
        public double crossProduct(double px, double py, double ax, double ay, double bx, double by) {
            return (ax - px) * (by - py) - (bx - px) * (ay - py);
        }

        /**
         * t is the position along AB and s the position along CD. Both in [0,1] means the segments
         * meet, endpoints included. Parallel or collinear segments make div zero, so they return
         * false.
         */
        public boolean segmentsIntersect(double ax, double ay, double bx, double by, double cx, double cy, double dx, double dy) {
            boolean result = false;
            double div = (bx - ax) * (dy - cy) - (by - ay) * (dx - cx);
            if (div != 0) {
                double t = ((ay - cy) * (dx - cx) - (ax - cx) * (dy - cy)) / div;
                double s = ((ay - cy) * (bx - ax) - (ax - cx) * (by - ay)) / div;
                if (t >= 0 && t <= 1 && s >= 0 && s <= 1) {
                    result = true;
                }
            }
            return result;
        }
    }

    /**
     * Pending messages are dropped and the looper stops. The singleton and its handler remain, so
     * getInstance does not start a new worker.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        workerThread.quit();
    }

    public void addBoundaryListener(BoundaryListener listener) {
        handler.setListener(listener);
    }


    /**
     * The argument is the handler's own boundary list.
     */
    public interface BoundaryListener {
        public void onBoundaryLoaded(List<LatLng> polygon);
    }

}
