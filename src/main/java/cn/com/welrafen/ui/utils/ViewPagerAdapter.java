/*
 * Serves a list of views as pages: each page's key object is the view itself, added to the
 * container when instantiated and removed when destroyed.
 */
package cn.com.welrafen.ui.utils;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages that are ready-made views, one page per view.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views = new ArrayList<>();

    public ViewPagerAdapter() {
    }

    public ViewPagerAdapter(List<View> views) {
        setViews(views);
    }

    /**
     * Takes a copy of the list and redraws every page.
     */
    public void setViews(List<View> views) {
        this.views = views == null ? new ArrayList<View>() : new ArrayList<>(views);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // A view can still be attached to an earlier container; detaching it first avoids the
        // error addView raises for a child that already has a parent.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // After setViews, a view no longer in the list returns POSITION_NONE so the pager destroys
        // its page, while a kept view reports its new index.
        int index = views.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
