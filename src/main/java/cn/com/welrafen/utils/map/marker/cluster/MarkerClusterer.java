/*
 * Groups the layer's markers by screen distance and replaces each group with one averaged marker.
 * cluster() first assigns items to clusters. It then hides grouped markers, adds one cluster
 * marker per group and restores lone anchors that had been merged. Finally it removes the previous
 * run's cluster markers. It depends on the current projection, so results change with zoom and
 * pan.
 */
package cn.com.welrafen.utils.map.marker.cluster;

import android.graphics.Point;

import cn.com.welrafen.utils.map.marker.MarkerItem;
import cn.com.welrafen.utils.map.marker.MarkerLayerImpl;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MarkerClusterer {
    private MarkerLayerImpl layer;
    private AMap map;
    private List<Marker> clusterMarkers = new ArrayList<>();

    public MarkerClusterer(AMap map, MarkerLayerImpl layer) {
        this.layer = layer;
        this.map = map;
    }

    public void cluster(){
        List<MarkerItem> items = layer.getAllItems();
        List<MarkerCluster> clusters = new ArrayList<>();
        // Greedy pass in layer order: an item joins the first cluster whose anchor is near it,
        // otherwise it becomes the anchor of a new cluster. Items are compared only with anchors,
        // not with other members.
        for (MarkerItem item1: items){
            if(clusters.size() == 0){
                clusters.add(new MarkerCluster(item1));
            } else {
                boolean canBelongToCluster = false;
                for(MarkerCluster c : clusters) {
                    if(isNear(c.getAnchor().getMarker().getPosition(),item1.getMarker().getPosition())){
                        c.addItem(item1);
                        canBelongToCluster = true;
                        break;
                    }
                }
                if(!canBelongToCluster){
                    clusters.add(new MarkerCluster(item1));
                }
            }
        }
        List<Marker> newClusterMarkers = new ArrayList<>();
        //图片聚合
        for(MarkerCluster cluster: clusters){
            List<MarkerItem> merged = cluster.getItems();
            int count = merged.size();
            // A lone anchor that an earlier run had merged is put back on the map from its stored
            // options, and its flag is cleared.
            if(count == 0){
                if(cluster.getAnchor().isMerged()){
                    Marker m = map.addMarker(cluster.getAnchor().getOptions());
                    cluster.getAnchor().setMarker(m);
                    cluster.getAnchor().setMerged(false);
                }
                continue;
            }
            // Sums start with the anchor's position. The anchor and every member are then removed
            // from the map and flagged as merged.
            double lat = 0d + cluster.getAnchor().getMarker().getPosition().latitude;
            double lng = 0d + cluster.getAnchor().getMarker().getPosition().longitude;
            cluster.getAnchor().getMarker().remove();
            cluster.getAnchor().setMerged(true);
            for (MarkerItem item: merged){
                lat += item.getMarker().getPosition().latitude;
                lng += item.getMarker().getPosition().longitude;
                item.getMarker().remove();
                item.setMerged(true);
            }
            // Counts the anchor in the average: anchor (30.0, 120.0) plus one item (30.2, 120.2)
            // gives count 2 and position (30.1, 120.1).
            count++;
            LatLng pos = new LatLng(lat / count, lng / count);
            Marker merge = map.addMarker(new MarkerOptions().position(pos).icon(
                    BitmapDescriptorFactory.defaultMarker(30f)
            ));
            newClusterMarkers.add(merge);
        }
        //释放之前的资源
        for(Marker m:clusterMarkers){
            m.remove();
        }
        clusterMarkers = newClusterMarkers;
    }

    /**
     * Builds an 80 by 80 pixel box centred on pos1 on screen; screen y grows downward, so min is
     * the south-west corner and max the north-east. For pos1 at (100, 200), the corners are (60,
     * 240) and (140, 160). pos2 is near if it lies inside the box converted back to coordinates.
     */
    protected boolean isNear(LatLng pos1, LatLng pos2){
        Projection p = map.getProjection();
        Point _pos1 = p.toScreenLocation(pos1);
        Point min = new Point(_pos1.x-40, _pos1.y+40);
        Point max = new Point(_pos1.x+40, _pos1.y-40);
        LatLngBounds bounds = new LatLngBounds(p.fromScreenLocation(min), p.fromScreenLocation(max));
        return bounds.contains(pos2);
    }
}
