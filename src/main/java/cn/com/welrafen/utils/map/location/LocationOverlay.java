/*
 * Defines a location display on the map: a callback receives fixes, the display owns one marker it
 * can recognise and rotate, and updates run between startLocation and stopLocation.
 */
package cn.com.welrafen.utils.map.location;

import com.amap.api.maps.model.Marker;

public interface LocationOverlay {
    void setCallback(LocationCallback callback);

    boolean isOwnMarker(Marker marker);

    void setRotation(float targetRotateAngle);

    void reset();

    void startLocation();

    void stopLocation();
}
