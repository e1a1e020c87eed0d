// Stand-in for the AMap 3D map SDK's PolygonOptions: the app only passes these through to the map,
// setting nothing on them, so they describe an empty polygon.
package com.amap.api.maps.model;

public final class PolygonOptions {
}
