/*
 * Arrow image that drives the ExpandView directly containing it. It links to that parent on
 * attach, then asks it to expand, collapse or toggle after checking the parent's expanded flag.
 * Two drawable ids are swapped in as the state changes; they come from styled attributes, with
 * bundled arrows as defaults. After an animated expand or collapse the image changes when the
 * animation ends, while toggle changes it before the animation starts.
 */
package cn.com.welrafen.ui.widget.expandview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.com.welrafen.R;

/**
 * 点击外皮的入口
 */

public class TriggerView extends ImageView {
    private ExpandView expandView;
    private int downArrowRes;
    private int upArrowRes;

    public TriggerView(Context context) {
        this(context, null);
    }

    public TriggerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriggerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 获取自定式样
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TriggerView);
        // Attributes are read by their positions 0 and 1 in R.styleable.TriggerView. An unset
        // attribute falls back to the bundled down or up arrow.
        downArrowRes = typedArray.getResourceId(0, R.mipmap.drag_down_arrow);
        upArrowRes = typedArray.getResourceId(1, R.mipmap.drag_up_arrow);
        // The TypedArray is returned to its pool after reading, as the platform requires.
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent parent =  getParent();
        // Only a direct ExpandView parent is linked. Under any other parent, expandContent,
        // collapseContent and toggle do nothing.
        if(parent instanceof ExpandView)
            expandView = (ExpandView)parent;
    }

    // 扩展内容
    public void expandContent(){
        // Skips when already expanded, so repeated upward swipes do not restart the animation.
        if(expandView != null && !expandView.isExpanded()) {
            expandView.expand(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The down arrow appears only after the opening animation finishes.
                    setImageResource(downArrowRes);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    // 收起内容
    public void collapseContent(){
        // Skips when already closed, so repeated downward swipes do nothing.
        if(expandView != null && expandView.isExpanded()) {
            expandView.collapse(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setImageResource(upArrowRes);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    // 动画状态决定如何动
    public void toggle(){
        // Unlike the swipe actions, this swaps the arrow first and passes no listener.
        if(expandView != null)
            if(expandView.isExpanded()) {
                setImageResource(upArrowRes);
                expandView.collapse();
            }else{
                setImageResource(downArrowRes);
                expandView.expand();
            }
    }
}
