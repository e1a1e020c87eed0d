/*
 * ListView whose width is set by its widest item view. Every item is built and measured from the
 * adapter on each measure pass.
 */
package cn.com.welrafen.ui.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 宽度自适应的listview
 */

public class WidthAdaptationListView extends ListView {
    public WidthAdaptationListView(Context context) {
        super(context);
    }

    public WidthAdaptationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthAdaptationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The list is measured exactly as wide as its widest item plus horizontal padding,
        // so the parent's width limit is not applied.
        int widthSpec = MeasureSpec.makeMeasureSpec(measureContentWidth() + getPaddingLeft() +
                getPaddingRight(), MeasureSpec.EXACTLY);
        // The height spec is passed on unchanged; only the width is replaced.
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    /**
     * Returns 0 when there is no adapter or no items. Each item is built fresh with a null
     * convertView and measured with UNSPECIFIED specs, so the cost grows with the item count on
     * every measure. Example: items 80, 120 and 95 pixels wide give 120.
     */
    public int measureContentWidth() {
        if (getAdapter() == null) {
            return 0;
        }
        int itemCount = getAdapter().getCount();
        int maxWidth = 0;
        for (int i = 0; i < itemCount; i++) {
            View itemView = getAdapter().getView(i, null, this);
            itemView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            if (itemView.getMeasuredWidth() > maxWidth) {
                maxWidth = itemView.getMeasuredWidth();
            }
        }
        return maxWidth;
    }
}
