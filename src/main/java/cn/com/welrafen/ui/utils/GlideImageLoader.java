/*
 * Adapts the banner library's loader callback to the app's own ImageLoader, passing the picture
 * source and the target view on unchanged.
 */
package cn.com.welrafen.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.welrafen.ui.utils.image.ImageLoader;

/**
 * Loads the banner's pictures through the app's ImageLoader.
 */
public class GlideImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.load(context, path, imageView);
    }
}
