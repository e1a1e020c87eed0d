// Stand-in for FlycoDialog, not served by any registry: written from the app's calls.
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Stand-in for FlycoDialog: backgrounds with rounded corners for dialogs and their item lists,
 * built from Android's GradientDrawable and StateListDrawable.
 */
public class CornerUtils {

    /** A solid rectangle of the given colour with all four corners rounded by radius (px). */
    public static GradientDrawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Background of item position of a vertical list of itemTotalSize items: normalColor, and
     * pressColor while pressed. Only the outer corners of the list are rounded: the top ones on
     * the first item, the bottom ones on the last, all four when there is a single item.
     */
    public static StateListDrawable listItemSelector(float radius, int normalColor, int pressColor,
                                                     int itemTotalSize, int itemPosition) {
        float top = itemPosition == 0 ? radius : 0;
        float bottom = itemPosition == itemTotalSize - 1 ? radius : 0;
        float[] radii = {top, top, top, top, bottom, bottom, bottom, bottom};
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, itemDrawable(pressColor, radii));
        selector.addState(new int[]{}, itemDrawable(normalColor, radii));
        return selector;
    }

    private static Drawable itemDrawable(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
