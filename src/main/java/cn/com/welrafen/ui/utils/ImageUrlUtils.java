package cn.com.welrafen.ui.utils;

import android.text.TextUtils;

/**
 * Chooses which of two image addresses to show.
 */
public class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /**
     * The first address unless it is empty, then the second (for a car: its own picture, else its
     * category's picture).
     */
    public static String selectUrl(String primary, String fallback) {
        return TextUtils.isEmpty(primary) ? fallback : primary;
    }
}
