/*
 * Holds one mutable coordinate pair as two doubles, which callers read and overwrite through the
 * getters and setters. No range or NaN checks are made here.
 */
package cn.com.welrafen.utils.geo;

public class GeoPoint {

    private double latitude; // 纬度
    private double longitude; // 经度

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Produces text such as Geo{latitude=31.2, longitude=121.5}; the prefix reads Geo, not the
        // class name.
        return "Geo{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }

}
