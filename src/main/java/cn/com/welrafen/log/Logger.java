package cn.com.welrafen.log;

import android.util.Log;

/**
 * Debug log of the app under one tag.
 */
public class Logger {
    private static final String TAG = "welrafen";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
