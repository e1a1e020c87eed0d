// Stand-in for the AMap 3D map SDK's CameraUpdate: a change of camera, computed against the map's
// current camera and size when the map applies it (see CameraUpdateFactory).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(AMap map);
}
