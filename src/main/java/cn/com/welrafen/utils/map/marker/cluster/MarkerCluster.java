/*
 * Holds one anchor item and the items judged near it. The anchor is not part of the items list, so
 * an empty list means the anchor stands alone.
 */
package cn.com.welrafen.utils.map.marker.cluster;

import cn.com.welrafen.utils.map.marker.MarkerItem;

import java.util.ArrayList;
import java.util.List;

public class MarkerCluster {
    private MarkerItem anchor;
    private List<MarkerItem> items = new ArrayList<>();

    public MarkerCluster(MarkerItem anchor) {
        this.anchor = anchor;
    }

    public List<MarkerItem> getItems() {
        return items;
    }

    public void setItems(List<MarkerItem> items) {
        this.items = items;
    }

    public void addItem(MarkerItem item){
        this.items.add(item);
    }

    public MarkerItem getAnchor() {
        return anchor;
    }
}
