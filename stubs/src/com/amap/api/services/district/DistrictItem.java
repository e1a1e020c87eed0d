// Stand-in for the AMap search SDK's DistrictItem: a district and its boundary, each boundary one
// string of "lng,lat" points joined by ';'.
package com.amap.api.services.district;

public class DistrictItem {
    private final String[] boundary;

    DistrictItem(String[] boundary) {
        this.boundary = boundary;
    }

    public String[] districtBoundary() {
        return boundary;
    }
}
