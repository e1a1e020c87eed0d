/*
 * Adds markers to an AMap map and records each as a MarkerItem under an integer group key in a
 * SparseArray. The clear methods remove markers from the map and drop their records. The getters
 * walk groups in ascending key order. getAllItems exposes the live MarkerItem objects, which
 * MarkerClusterer reads and updates.
 */
package cn.com.welrafen.utils.map.marker;

import android.util.SparseArray;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MarkerLayerImpl implements MarkerLayer {
    private AMap map;
    /**
     * Group key to the items added under it, in insertion order; a group's list exists only once a
     * marker has been added to it.
     */
    private SparseArray<List<MarkerItem>> groups;
    /**
     * Markers added without a group land here; as the lowest usual key it comes first when groups
     * are walked by ascending key.
     */
    public static final int defaultGroup = -1;

    public MarkerLayerImpl(AMap map) {
        this.map = map;
        groups = new SparseArray<>();
    }

    public Marker addMarker(MarkerOptions options) {
        return addMarker(options, defaultGroup);
    }

    @Override
    public Marker addMarker(MarkerOptions options, int group) {
        // The marker is put on the map before it is recorded, and the same options object is
        // stored for later re-adding.
        Marker marker = map.addMarker(options);
        List<MarkerItem> makers = groups.get(group);
        if (makers == null) {
            makers = new ArrayList<>();
            groups.put(group, makers);
        }
        makers.add(new MarkerItem(marker, options));
        return marker;
    }

    @Override
    public void clearAll2() {
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                int group = groups.keyAt(i);
                List<MarkerItem> markers = groups.get(group);
                for (MarkerItem m : markers) {
                    m.getMarker().remove();
                }
            }
            groups.clear();
        }
    }

    @Override
    public void clearGroup2(int group) {
        // An unknown group is a no-op.
        List<MarkerItem> markers = groups.get(group);
        if (markers != null) {
            for (MarkerItem m : markers) {
                m.getMarker().remove();
            }
            groups.remove(group);
        }
    }

    @Override
    public List<Marker> getAllMarkers() {
        List<Marker> ret = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            int group = groups.keyAt(i);
            List<MarkerItem> markers = groups.get(group);
            List<Marker> mks = new ArrayList<>();
            for (MarkerItem m: markers){
                mks.add(m.getMarker());
            }
            ret.addAll(mks);
        }
        return ret;
    }

    @Override
    public List<Marker> getGroupMarkers(int group) {
        List<MarkerItem> markers = groups.get(group);
        List<Marker> markerList = null;
        if(markers!=null) {
            markerList = new ArrayList<>();
            for (MarkerItem item : markers) {
                markerList.add(item.getMarker());
            }
        }
        return markerList;
    }

    /**
     * The returned list is new, but its elements are the stored MarkerItem objects, so changes to
     * them show up in the layer.
     */
    public List<MarkerItem> getAllItems() {
        List<MarkerItem> ret = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            int group = groups.keyAt(i);
            List<MarkerItem> markers = groups.get(group);
            ret.addAll(markers);
        }
        return ret;
    }
}
