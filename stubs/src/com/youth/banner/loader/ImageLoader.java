// Stand-in for Youth Banner 1.x, not served by any registry: written from the app's calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Youth Banner 1.x: the app's way of loading one banner image (an entry of the list
 * given to Banner.setImages, such as a URL) into the banner's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
