/*
 * Runs an asynchronous AMap route search between two points and hands the caller a route overlay,
 * or null on failure. planRoute registers one listener on a new RouteSearch. It then sends a drive
 * query for MODE_DRIVE and a walk query for any other mode. In MODE_WALK, a walk result longer
 * than 3000 is resent as a drive query on the same RouteSearch, so the callback then receives a
 * DriveRouteOverlay. Overlays are returned undrawn, and the caller must call draw().
 */
package cn.com.welrafen.utils.map.route;

import android.content.Context;

import cn.com.welrafen.utils.map.MapController;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

public class RoutePlanner {
    /**
     * MODE_BUS takes the walk branch but never switches to driving; only MODE_WALK allows that
     * switch.
     */
    private static final int MODE_WALK = 0;
    private static final int MODE_BUS = 1;
    private static final int MODE_DRIVE = 2;

    public static void planWalkRoute(final Context context, final MapController mapController,
                                     LatLonPoint fromPos, LatLonPoint toPos, final RouteCallback callback,int routeStrategy) {

        planRoute(context,mapController,fromPos,toPos,callback,MODE_WALK,routeStrategy);
    }

    public static void planDriveRoute(final Context context, final MapController mapController,LatLonPoint fromPos, LatLonPoint toPos,
                                      final RouteCallback callback) {

        // Without a strategy argument, the overlay records strategy 0.
        planRoute(context,mapController,fromPos,toPos,callback,MODE_DRIVE,0);
    }

    public static void planDriveRoute(final Context context, final MapController mapController,LatLonPoint fromPos, LatLonPoint toPos,
                                      final RouteCallback callback,int routeStrategy) {

        planRoute(context,mapController,fromPos,toPos,callback,MODE_DRIVE,routeStrategy);
    }

    public static void planRoute(final Context context, final MapController mapController,LatLonPoint fromPos,
                                 LatLonPoint toPos, final RouteCallback callback, final int mode,final int routeStrategy) {
        final RouteSearch routeSearch = new RouteSearch(context);
        // Final so the walk listener can reuse the same endpoints for its drive fallback.
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPos, toPos);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {


            @Override
            public void onBusRouteSearched(BusRouteResult result, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {

                // && binds before ||, so this fails on a result code other than 0 or 1000, or on a
                // missing or empty path list. For example, code 1000 with no paths still gives
                // null.
                if (resultCode != 0 && resultCode != 1000 ||driveRouteResult == null||driveRouteResult.getPaths()==null||driveRouteResult.getPaths().size()<=0) {
                    callback.onRouteReady(null);
                    return;
                }
                // Only the first path is used; start and end come from the search result, not from
                // the caller's points.
                DrivePath path = driveRouteResult.getPaths().get(0);
                DriveRouteOverlay routeOverlay = new DriveRouteOverlay(context,mapController,path, driveRouteResult.getStartPos(),
                        driveRouteResult.getTargetPos());
                routeOverlay.setRouteStrategy(routeStrategy);
                // The float distance is truncated to int, and zoomToFit compares it with 5.
                routeOverlay.setDistance((int) path.getDistance());
                callback.onRouteReady(routeOverlay);
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int resultCode) {
                // Same success test as driving: code 0 or 1000 and at least one path.
                if ((resultCode == 0 ||resultCode==1000) && result != null&&result.getPaths()!=null&&result.getPaths().size()>0) {
                    WalkPath walkType = result.getPaths().get(0);
                    float distance = walkType.getDistance();
                    // The fallback drive query ends in onDriveRouteSearched, which calls back
                    // later; this branch returns without calling the callback itself.
                    if(mode == MODE_WALK&&distance>3000){
                        // 步行距离过长时改为驾车规划
                        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                                fromAndTo, 0, null, null, "");
                        routeSearch.calculateDriveRouteAsyn(query);
                        return;
                    }else{
                        WalkRouteOverlay routeOverlay = new WalkRouteOverlay(context,mapController, walkType,
                                result.getStartPos(),
                                result.getTargetPos());
                        routeOverlay.setRouteStrategy(routeStrategy);
                        routeOverlay.setDistance((int) walkType.getDistance());
                        callback.onRouteReady(routeOverlay);
                        return;
                    }
                }
                // Reached for any failed or empty walk result.
                callback.onRouteReady(null);
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int resultCode) {

            }
        });
        if(mode== MODE_DRIVE){

            // The query's strategy argument is fixed at 0; routeStrategy is only stored on the
            // resulting overlay.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }else{
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
                    fromAndTo, 0);
            routeSearch.calculateWalkRouteAsyn(query);
        }
    }

    /**
     * onRouteReady receives either an undrawn overlay or null; the empty bus and ride handlers
     * never invoke it.
     */
    public interface RouteCallback {

        void onRouteReady(RouteOverlay routeOverlay);
    }
}
