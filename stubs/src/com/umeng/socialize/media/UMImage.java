// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng Share: an image to share, from a drawable resource or a bitmap.
 */
public class UMImage {
    private final int resId;
    private final Bitmap bitmap;

    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.resId = 0;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap != null ? "UMImage(bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")"
                : "UMImage(resource 0x" + Integer.toHexString(resId) + ")";
    }
}
