package cn.com.welrafen.ui.utils;

import android.support.v4.view.ViewPager;

/**
 * A page change listener that does nothing, for listeners that need only some of the callbacks.
 */
public class OnPageChangeAdapter implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
