/*
 * Uses a View stored as a marker's attached object as that marker's whole info window. For any
 * other marker, both methods return null and leave the window to the map.
 */
package cn.com.welrafen.utils.map.marker.infowindow;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private Context context;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        Object obj = marker.getObject();
        if (obj != null && obj instanceof View)
            return (View) obj;
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
