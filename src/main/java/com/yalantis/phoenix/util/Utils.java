package com.yalantis.phoenix.util;

import android.content.Context;

/**
 * Size helpers of the pull-to-refresh views.
 */
public class Utils {

    /**
     * Converts dp to pixels for the context's screen density, rounded to the nearest pixel.
     */
    public static int convertDpToPixel(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
