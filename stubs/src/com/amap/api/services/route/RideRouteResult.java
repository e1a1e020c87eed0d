// Stand-in for the AMap search SDK's RideRouteResult: the app only receives it in a listener method
// it leaves empty, and the stand-in RouteSearch plans no ride routes, so it holds nothing.
package com.amap.api.services.route;

public class RideRouteResult {
}
