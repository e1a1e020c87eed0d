package cn.com.welrafen.utils;

import android.content.Context;

/**
 * Converts between dp and pixels with the display density of the given context.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    /**
     * Rounds to the nearest pixel: 8dp at density 3.0 gives 24.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rounds to the nearest dp: 24px at density 3.0 gives 8.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
