/*
 * Supplies the whole info window from the object attached to a marker: a View is used directly, a
 * MarkerTag yields its view, and anything else, or nothing, gives null.
 */
package cn.com.welrafen.utils.marker;

import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {
    @Override
    public View getInfoWindow(Marker marker) {
        Object tag = marker.getObject();
        if (tag == null) {
            return null;
        } else if (tag instanceof View) {
            return (View) tag;
        } else if (tag instanceof MarkerTag) {
            return ((MarkerTag) tag).getView();
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
