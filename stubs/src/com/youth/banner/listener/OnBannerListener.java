// Stand-in for Youth Banner 1.x, not served by any registry: written from the app's calls.
package com.youth.banner.listener;

/**
 * Stand-in for Youth Banner 1.x: told which image (0-based index in the list given to
 * Banner.setImages) was clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
