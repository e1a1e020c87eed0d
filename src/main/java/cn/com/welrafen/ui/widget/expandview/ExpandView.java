/*
 * Shows a collapsible area. When it is attached, it finds its HideView child, records that child's
 * full height and sets its layout height to zero. After that, it animates the height between zero
 * and the recorded value. Touches on this layout end in onTouchEvent: a tap toggles, a drag of 10
 * pixels or more downward collapses, and one upward expands. Each request goes to the TriggerView
 * child, which checks isExpanded and calls expand or collapse back here. The expanded flag changes
 * as soon as an animation starts.
 */
package cn.com.welrafen.ui.widget.expandview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 可以下拉扩展布局
 */

public class ExpandView extends LinearLayout {

    private TriggerView triggerView;
    private HideView hideView;
    private int contentHeight;
    private boolean expanded;
    private float downX;
    private float downY;


    public ExpandView(Context context) {
        super(context);
    }

    public ExpandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Children are looked up on attach, after an inflated layout has added them. If no
        // HideView is found, expand and collapse do nothing.
        bindChildren();
    }

    // 打开
    public void expand() {
        expand(null);
    }

    // 关闭
    public void collapse() {
        collapse(null);
    }

    // 扩展隐藏的内容区域
    public void expand(final Animation.AnimationListener listener) {
        if (hideView != null) {
            // Grows the hidden child's height from 0 to the height recorded in bindChildren over
            // 180 ms. The animation runs on this layout, not on the child.
            Animation expandAnimation = new ExpandAnimation(hideView, 0, contentHeight, 180);
            expandAnimation.setAnimationListener(listener);
            startAnimation(expandAnimation);
            // Set at once, so isExpanded reports the target state even while the animation is
            // still running.
            expanded = true;
        }
    }

    // 收起关闭
    public void collapse(final Animation.AnimationListener listener) {
        if (hideView != null) {
            Animation expandAnimation = new ExpandAnimation(hideView, contentHeight, 0, 180);
            expandAnimation.setAnimationListener(listener);
            startAnimation(expandAnimation);
            expanded = false;
        }
    }

    // 获取子view的信息
    private void bindChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HideView) {
                hideView = (HideView) child;
                // UNSPECIFIED specs let the child report its full wanted size without the parent's
                // limits, and that height becomes the expanded height.
                int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                hideView.measure(widthSpec, heightSpec);
                contentHeight = hideView.getMeasuredHeight();
                // Height zero makes the child start closed. A GONE child is made VISIBLE so that
                // later height changes can show it.
                hideView.getLayoutParams().height = 0;
                if (hideView.getVisibility() == View.GONE) {
                    hideView.setVisibility(View.VISIBLE);
                }
            }
            // If several children match a type, the last one wins.
            if (child instanceof TriggerView) {
                triggerView = (TriggerView) child;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float currentUpX = event.getX();
                float currentUpY = event.getY();
                // Tap test: down at (50,100) and up at (55,104) toggles. Up at (50,130) is 30
                // pixels lower and collapses. Up at (50,70) is 30 higher and expands. A mostly
                // sideways drag matches no branch.
                if (Math.abs(currentUpY - downY) < 10 && Math.abs(currentUpX - downX) < 10 && triggerView != null) {
                    triggerView.toggle();
                } else if (currentUpY - downY >= 10 && triggerView != null) {
                    triggerView.collapseContent();
                } else if ((downY - currentUpY) >= 10 && triggerView != null) {
                    triggerView.expandContent();
                }
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming here, so ACTION_UP arrives.
        return true;
    }

    public boolean isExpanded() {
        return expanded;
    }


    /**
     * Inner class that sets a view's layout height on each frame by linear interpolation between a
     * start and an end height.
     */
    public class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        public ExpandAnimation(View target, int startHeight, int endHeight, long duration) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(duration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Example: from 0 to 300 at interpolatedTime 0.5 the height is 150. requestLayout
            // makes the new height take effect.
            int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }
    }
}
