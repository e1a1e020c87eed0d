package com.yalantis.phoenix.b;

import android.content.Context;

/**
 * Size helpers of the pull-to-refresh views.
 */
public class a {

    /**
     * Converts dp to pixels for the context's screen density, rounded to the nearest pixel.
     */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
