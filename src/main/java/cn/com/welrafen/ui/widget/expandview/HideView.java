/*
 * Marks the LinearLayout child whose height ExpandView animates. It adds no behaviour; ExpandView
 * finds it by its type.
 */
package cn.com.welrafen.ui.widget.expandview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 延伸皮布局
 */

public class HideView extends LinearLayout {
    public HideView(Context context) {
        super(context);
    }

    public HideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
