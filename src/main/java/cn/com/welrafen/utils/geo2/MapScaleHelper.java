/*
 * Converts between a map zoom level and a scale distance in meters using two parallel tables,
 * where each index pairs a level with its scale and values in between are interpolated linearly;
 * anything outside the tables maps to 0.
 */
package cn.com.welrafen.utils.geo2;

/**
 * 地图缩放级别与比例尺换算
 */
public class MapScaleHelper {
    // 地图缩放级别（3-19）
    private static final int[] ZOOM_LEVELS = {
            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
    };

    // 对应级别的比例尺（单位：米）
    private static final int[] SCALE_METERS = {
            1000000, 500000, 200000, 100000, 50000, 30000, 20000,
            10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10
    };

    /**
     * 地图缩放级别转比例尺
     *
     * @param zoom 缩放级别
     * @return 比例尺数值（单位：米），超出范围时为0
     */
    public static int zoomToScale(float zoom) {
        int scale = 0;
        for (int i = 0; i < ZOOM_LEVELS.length; i++) {
            // Picks the first level at or above zoom: for 12.5 that is 13 (1000 m), m is 0.5, and
            // the result is 1000 + (2000 - 1000) * 0.5 = 1500. Zoom below 3 yields 0, and zoom
            // above 19 never matches so it also stays 0.
            if (zoom <= ZOOM_LEVELS[i]) {
                scale = SCALE_METERS[i];
                float m = ZOOM_LEVELS[i] - zoom;
                if(m > 0) {
                    scale = i > 0 ? (int)(scale + ((SCALE_METERS[i-1] - SCALE_METERS[i]) * m)) : 0;
                }
                break;
            }
        }
        return scale;
    }

    /**
     * 比例尺数值转地图缩放级别
     *
     * @param scale 比例尺数值（单位：米）
     * @return 缩放级别
     */
    public static float scaleToZoom(int scale) {
        float level = 0;
        for (int i = 0; i < SCALE_METERS.length; i++) {
            // Inverse of zoomToScale: 1500 stops at 1000 m (level 13) and gives 13 - 500 / (2000 -
            // 1000) = 12.5. Scales above 1000000 give 0, and scales below 10 never match.
            if (scale >= SCALE_METERS[i]) {
                level = ZOOM_LEVELS[i];
                float m = scale - SCALE_METERS[i];
                if(m > 0) {
                    level = i > 0 ? level - (m / (SCALE_METERS[i-1] - SCALE_METERS[i])) : 0;
                }
                break;
            }
        }
        return level;
    }
}
