/*
 * Converts latitude/longitude pairs into and out of the bd09 form with the same polar perturbation
 * and fixed offsets in both directions; each method returns a new GeoPoint built with latitude
 * first.
 */
package cn.com.welrafen.utils.map;

import cn.com.welrafen.utils.geo.GeoPoint;

/**
 * 坐标系转换器
 */
public class CoordinateConverter {

    /**
     * Scale factor shared by the sine and cosine perturbation terms of both conversions, so the
     * two directions stay matched.
     */
    private static double X_PI = 52.35987755982988;

    /**
     * 转换为百度bd09坐标
     *
     * @param bd_lat 纬度
     * @param bd_lon 经度
     * @return 百度bd09坐标
     */
    public static GeoPoint toBd09(double bd_lat, double bd_lon) {
        double LAT_OFFSET_0 = 0.006;
        double lON_OFFSET_0 = 0.0065;
        // Example: input (0, 0) gives z 0 and theta 0.000003, so the result is lat 0.006, lng
        // 0.0065.
        double z = Math.sqrt(bd_lon * bd_lon + bd_lat * bd_lat) + 0.00002 * Math.sin(bd_lat * X_PI);
        double theta = Math.atan2(bd_lat, bd_lon) + 0.000003 * Math.cos(bd_lon * X_PI);
        double gg_lng = z * Math.cos(theta) + lON_OFFSET_0;
        double gg_lat = z * Math.sin(theta) + LAT_OFFSET_0;
        return new GeoPoint (gg_lat, gg_lng);
    }

    //由百度bd09坐标反向转换
    public static GeoPoint fromBd09(double bd_lat, double bd_lon) {
        double LAT_OFFSET_0 = 0.006;
        double lON_OFFSET_0 = 0.0065;
        // Offsets are removed before the polar step, the reverse of toBd09's order;
        // fromBd09(0.006, 0.0065) yields (0, 0).
        double x = bd_lon - lON_OFFSET_0;
        double y = bd_lat - LAT_OFFSET_0;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new GeoPoint(gg_lat, gg_lng);
    }

}
