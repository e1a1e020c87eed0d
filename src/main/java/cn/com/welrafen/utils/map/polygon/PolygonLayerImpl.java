/*
 * Adds polygons to an AMap map and records them by integer group key in a SparseArray, with
 * ungrouped ones under -1. The clear methods remove polygons from the map before dropping their
 * records. getAllPolygons walks groups in ascending key order.
 */
package cn.com.welrafen.utils.map.polygon;

import android.util.SparseArray;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class PolygonLayerImpl implements PolygonLayer {
    private AMap map;
    private SparseArray<List<Polygon>> groups;
    public static final int defaultGroup = -1;

    public PolygonLayerImpl(AMap map) {
        this.map = map;
        groups = new SparseArray<>();
    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        return addPolygon(options, defaultGroup);
    }

    @Override
    public Polygon addPolygon(PolygonOptions options, int group) {
        // The polygon is added to the map first; a group's list is created on its first polygon.
        Polygon polygon = map.addPolygon(options);
        List<Polygon> ps = groups.get(group);
        if (ps == null) {
            ps = new ArrayList<>();
            groups.put(group, ps);
        }
        ps.add(polygon);
        return polygon;
    }

    @Override
    public void clearAll() {
        for (int i = 0; i < groups.size(); i++) {
            int group = groups.keyAt(i);
            List<Polygon> markers = groups.get(group);
            for (Polygon m : markers) {
                m.remove();
            }
        }
        // Runs after every stored polygon has been removed from the map.
        groups.clear();
    }

    @Override
    public void clearGroup(int group) {
        // An unknown group is a no-op.
        List<Polygon> ps = groups.get(group);
        if(ps != null) {
            for (Polygon m : ps) {
                m.remove();
            }
            groups.remove(group);
        }
    }

    @Override
    public List<Polygon> getAllPolygons() {
        List<Polygon> ret = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            int group = groups.keyAt(i);
            List<Polygon> polygons = groups.get(group);
            ret.addAll(polygons);
        }
        return ret;
    }

    @Override
    public List<Polygon> getGroupPolygons(int group) {
        return groups.get(group);
    }
}
