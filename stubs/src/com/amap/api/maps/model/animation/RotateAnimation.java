// Stand-in for the AMap 3D map SDK's RotateAnimation: turns a marker from one angle to another;
// it ends at once at the final angle (see Animation).
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.Marker;

public class RotateAnimation extends Animation {
    private final float toDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees) {
        this.toDegrees = toDegrees;
    }

    @Override
    void applyEnd(Marker marker) {
        marker.setRotateAngle(toDegrees);
    }
}
