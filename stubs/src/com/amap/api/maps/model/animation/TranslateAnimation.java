// Stand-in for the AMap 3D map SDK's TranslateAnimation: moves a marker to a target position; it
// ends at once at the target (see Animation).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    void applyEnd(Marker marker) {
        marker.setPosition(target);
    }
}
