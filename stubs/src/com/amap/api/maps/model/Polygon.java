// Stand-in for the AMap 3D map SDK's Polygon: kept on the stand-in map until removed. The app sets
// no points on its polygons (see PolygonOptions), so there is nothing to draw.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {
    private final List<Polygon> layer;

    /** Made by the stand-in map: layer is the map's polygon list. */
    public Polygon(PolygonOptions options, List<Polygon> layer) {
        this.layer = layer;
        layer.add(this);
    }

    public void remove() {
        layer.remove(this);
    }
}
