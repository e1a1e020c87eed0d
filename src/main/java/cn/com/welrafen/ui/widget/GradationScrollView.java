/*
 * Passes every scroll position change to an optional listener. After each change it passes, it
 * also checks whether the bottom has been reached. Without a listener, scrolling only moves the
 * content and the bottom check is skipped.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports each scroll, and reaching the bottom, to a listener (the relay
 * screen fades its title bar in with the scroll).
 */
public class GradationScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged2(GradationScrollView scrollView, int x, int y, int oldx, int oldy);

        void onScrolledToBottom();
    }

    private ScrollViewListener scrollViewListener;

    public GradationScrollView(Context context) {
        super(context);
    }

    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener == null) {
            return;
        }
        scrollViewListener.onScrollChanged2(this, x, y, oldx, oldy);
        // Bottom means the lower edge of the visible window reaches the first child's measured
        // height. For example, with a 2000 px child, an 800 px view and y 1200, the check is 2000
        // >= 2000. It fires again on every further scroll event while the view stays there.
        if (getChildCount() > 0 && y + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            scrollViewListener.onScrolledToBottom();
        }
    }
}
