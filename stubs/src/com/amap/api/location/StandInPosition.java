// Part of the AMap stand-in (no such class in the SDK): the position "the device" is at, for the
// stand-in location client and as the city centre of the stand-in search services.
// The setting: the app's default SharedPreferences file "cn.com.welrafen_sp", keys "mock_lat" and
// "mock_lng" (degrees, stored as a string or a number; the start command and tests write them).
// When either is missing or unreadable: a fixed point in the seed city, Shanghai (31.2304, 121.4737).
package com.amap.api.location;

import android.content.Context;

public final class StandInPosition {
    public static final String PREFS_NAME = "cn.com.welrafen_sp";
    public static final String KEY_LAT = "mock_lat";
    public static final String KEY_LNG = "mock_lng";
    public static final double SEED_LAT = 31.2304;
    public static final double SEED_LNG = 121.4737;

    private StandInPosition() {
    }

    /** {latitude, longitude} from the setting, else the seed-city point. */
    public static double[] read(Context context) {
        java.util.Map<String, ?> prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll();
        try {
            Object lat = prefs.get(KEY_LAT), lng = prefs.get(KEY_LNG);
            if (lat != null && lng != null) {
                return new double[]{Double.parseDouble(lat.toString().trim()), Double.parseDouble(lng.toString().trim())};
            }
        } catch (NumberFormatException ignored) {
            // falls back to the seed city below
        }
        return new double[]{SEED_LAT, SEED_LNG};
    }
}
