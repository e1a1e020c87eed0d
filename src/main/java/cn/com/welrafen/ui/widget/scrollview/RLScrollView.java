/*
 * Vertical scroll view that passes every scroll position change, unfiltered and with both the
 * current and the previous offsets, to a single optional listener set through setOnScrollListener.
 */
package cn.com.welrafen.ui.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class RLScrollView extends ScrollView {

    public interface ScrollChangeListener {
        public void onScrolled(int l, int t, int oldl, int oldt);
    }

    private ScrollChangeListener scrollListener;

    public RLScrollView(Context context) {
        super(context);
    }

    public RLScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RLScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollChangeListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The base class is updated first; with no listener set, the change goes no further.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }
}
