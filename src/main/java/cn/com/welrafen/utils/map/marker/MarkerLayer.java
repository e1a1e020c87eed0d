/*
 * Defines a marker store that adds markers to the map under integer group keys and can list or
 * remove them per group or all at once.
 */
package cn.com.welrafen.utils.map.marker;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.List;

public interface MarkerLayer {
    Marker addMarker(MarkerOptions options, int group);
    Marker addMarker(MarkerOptions options);

    void clearGroup2(int group);
    List<Marker> getGroupMarkers(int group);

    void clearAll2();
    List<Marker> getAllMarkers();
}
