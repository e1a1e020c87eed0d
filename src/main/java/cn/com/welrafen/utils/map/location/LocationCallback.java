/*
 * Defines the callbacks a location source uses to report its first successful fix, each later fix,
 * and failures as an error code with a message.
 */
package cn.com.welrafen.utils.map.location;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onFirstLocation(AMapLocation location);
    void onLocationUpdate(AMapLocation location);
    void onLocationError(int code, String msg);
}
