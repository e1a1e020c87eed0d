/*
 * Horizontal scroll view that reports the direction of larger scroll steps to one optional
 * listener; each onScrollChanged call compares the new horizontal offset with the old one and
 * fires at most one callback.
 */
package cn.com.welrafen.ui.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HzScrollView extends HorizontalScrollView {
    public interface ScrollDirectionListener {
        void onScrolledForward();
        void onScrolledBackward();
    }
    private ScrollDirectionListener scrollListener;
    /**
     * A single scroll step must change the offset by more than this many pixels, so a step of
     * exactly 12 fires nothing.
     */
    private final static int scrollThreshold = 12;

    public HzScrollView(Context context) {
        super(context);
    }

    public HzScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HzScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // A falling offset counts as forward: oldl 100 to l 80 is a drop of 20, which is over
            // 12, so onScrolledForward runs.
            if (oldl > l && (oldl - l) > scrollThreshold) {
                scrollListener.onScrolledForward();
            } else if (oldl < l && (l - oldl) > scrollThreshold) {
                scrollListener.onScrolledBackward();
            }
        }
    }

    public void setScrollListener(ScrollDirectionListener listener) {
        this.scrollListener = listener;
    }
}
