/*
 * Keeps a map marker together with the options it was created from, plus a flag for whether it is
 * currently folded into a cluster.
 */
package cn.com.welrafen.utils.map.marker;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class MarkerItem {
    private Marker marker;
    private MarkerOptions options;
    /**
     * Set by MarkerClusterer when the marker is removed into a cluster marker; the stored options
     * let it be added to the map again.
     */
    private boolean merged;

    public MarkerItem() {
    }

    public MarkerItem(Marker marker, MarkerOptions options) {
        this.marker = marker;
        this.options = options;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public void setOptions(MarkerOptions options) {
        this.options = options;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

}
