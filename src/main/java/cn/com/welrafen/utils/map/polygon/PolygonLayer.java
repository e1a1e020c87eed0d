/*
 * Defines a polygon store that adds polygons to the map under integer group keys and can list or
 * remove them per group or all at once.
 */
package cn.com.welrafen.utils.map.polygon;

import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.List;

public interface PolygonLayer {
    Polygon addPolygon(PolygonOptions options, int group);
    Polygon addPolygon(PolygonOptions options);

    void clearGroup(int group);
    List<Polygon> getGroupPolygons(int group);

    void clearAll();
    List<Polygon> getAllPolygons();
}
