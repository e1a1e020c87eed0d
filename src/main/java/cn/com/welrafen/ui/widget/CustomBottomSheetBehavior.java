/*
 * Places the sheet by its top edge within the parent. topOf maps each resting state to a top: 0
 * when expanded, the parent height minus peekHeight or fitToContentsOffset, and the parent height
 * when hidden. onLayoutChild records the sheet and the parent height and creates the
 * ViewDragHelper; until that first layout, setState only stores the state. Direct drags go through
 * dragCallback and nested scrolls through onNestedPreScroll, and both end in settleTo. settleTo
 * animates with the drag helper and reports states and slide offsets to the callback.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom sheet for a CoordinatorLayout child with three resting places, given as the height of
 * the sheet left showing: the peek height (state 3), the whole parent (state 4) and the
 * fit-to-contents height (state 5). With hideable the sheet can also be dragged out of sight
 * (state 6). The sheet is dragged directly or through a nested scrolling list inside it, and
 * settles at the resting place nearest to where it is let go, or the next one in the direction of
 * a fling. States 1 and 2 are "being dragged" and "settling".
 */
public class CustomBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_PEEK = 3;
    public static final int STATE_EXPANDED = 4;
    public static final int STATE_FIT_TO_CONTENTS = 5;
    public static final int STATE_HIDDEN = 6;

    /**
     * The fling threshold is in dp per second and is scaled by screen density on release; at
     * density 3 it is 1500 px/s.
     */
    private static final float FLING_VELOCITY_DP = 500f;

    public abstract static class BottomSheetCallback {
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * slideOffset is 0 at the peek height and 1 when the sheet fills the parent.
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    /**
     * The sheet starts at peek, so the first layout puts it at the peek height unless setState was
     * called before.
     */
    private int state = STATE_PEEK;
    private int peekHeight;
    private int fitToContentsOffset;
    private boolean hideable;
    private BottomSheetCallback callback;

    private V sheet;
    private int parentHeight;
    private ViewDragHelper dragHelper;
    /**
     * lastNestedDy holds the last dy of the current nested scroll and gives the settle direction
     * when the scroll stops.
     */
    private int lastNestedDy;
    /**
     * nestedScrolled becomes true once a pre-scroll has happened since the nested scroll started.
     */
    private boolean nestedScrolled;
    /**
     * ignoreEvents is decided on ACTION_DOWN and holds for the rest of that gesture.
     */
    private boolean ignoreEvents;

    public CustomBottomSheetBehavior() {
    }

    public CustomBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a CoordinatorLayout child; one is installed when the child has none.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> CustomBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        if (lp.getBehavior() == null) {
            lp.setBehavior(new CustomBottomSheetBehavior<V>());
        }
        // A behavior of another type already on the view is not replaced; it causes the exception
        // instead.
        if (!(lp.getBehavior() instanceof CustomBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view's behavior is no CustomBottomSheetBehavior");
        }
        return (CustomBottomSheetBehavior<V>) lp.getBehavior();
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the sheet to a resting place (3, 4, 5, or 6 when hideable), animated once laid out.
     */
    public void setState(int newState) {
        // Asking for the current state, or for hidden on a sheet that is not hideable, changes
        // nothing and reports nothing.
        if (newState == state || (newState == STATE_HIDDEN && !hideable)) {
            return;
        }
        // Before the first layout the state is stored without a callback, and onLayoutChild then
        // puts the sheet at topOf(state).
        if (sheet == null || parentHeight == 0) {
            state = newState;
            return;
        }
        settleTo(newState);
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    public void setPeekHeight(int peekHeight) {
        // A negative height becomes 0, which puts the peek top at the parent's bottom. relayout
        // moves a resting sheet there at once, without animation.
        this.peekHeight = Math.max(0, peekHeight);
        relayout();
    }

    public int getFitToContentsOffset() {
        return fitToContentsOffset;
    }

    /**
     * The height of the sheet left showing in state 5.
     */
    public void setFitToContentsOffset(int offset) {
        this.fitToContentsOffset = Math.max(0, offset);
        relayout();
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
        // Turning hideable off while the sheet is hidden brings it back to peek.
        if (!hideable && state == STATE_HIDDEN) {
            setState(STATE_PEEK);
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The top is saved before the parent lays the child out, because that layout resets its
        // position.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        // The parent height is read on every layout, so the resting places follow changes in the
        // parent's size.
        parentHeight = parent.getHeight();
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        if (state != STATE_DRAGGING && state != STATE_SETTLING) {
            // With a parent of 1000 and a peek height of 200, a sheet in state 3 is offset to top
            // 800.
            ViewCompat.offsetTopAndBottom(child, topOf(state) - child.getTop());
        } else {
            // A layout while moving keeps the sheet where the finger or the settling put it.
            ViewCompat.offsetTopAndBottom(child, savedTop - child.getTop());
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (dragHelper == null || !child.isShown()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A touch on a nested scrolling list that can still scroll up is left to the list.
            View scroll = findScrollingChild(child);
            // The list keeps the touch only when it can still scroll up and the touch falls inside
            // its bounds.
            ignoreEvents = scroll != null && scroll.canScrollVertically(-1)
                    && parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY());
            // A touch that starts outside the sheet is never intercepted.
            if (!parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY())) {
                return false;
            }
        }
        if (ignoreEvents) {
            return false;
        }
        // The drag helper intercepts once the motion passes the touch slop on a view it may
        // capture.
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (dragHelper == null || !child.isShown()) {
            return false;
        }
        // Every event goes to the drag helper, and returning true keeps the rest of the gesture
        // coming here.
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        lastNestedDy = 0;
        nestedScrolled = false;
        // Only vertical nested scrolls are accepted; the per-gesture flags are reset first.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int top = child.getTop();
        if (dy > 0) {
            // Upwards: the sheet rises until it fills the parent, then the list scrolls.
            int move = Math.min(dy, top - topOf(STATE_EXPANDED));
            if (move > 0) {
                consumed[1] = move;
                moveSheet(child, -move);
            }
        } else if (dy < 0 && !target.canScrollVertically(-1)) {
            // Downwards with the list at its top: the sheet goes down.
            int bottomTop = lowestTop();
            // The sheet goes no lower than lowestTop: the hidden top when hideable, otherwise the
            // lower of peek and fit-to-contents.
            int move = Math.min(-dy, bottomTop - top);
            if (move > 0) {
                // The consumed value is negative to match the downward dy.
                consumed[1] = -move;
                moveSheet(child, move);
            }
        }
        // The flags are set even when the sheet did not move, so the stop still settles the sheet.
        lastNestedDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                   @NonNull View target, int type) {
        // A sheet already at the top is marked expanded and not settled. A nested scroll with no
        // pre-scroll leaves everything as it is.
        if (!nestedScrolled || child.getTop() == topOf(STATE_EXPANDED)) {
            if (child.getTop() == topOf(STATE_EXPANDED)) {
                setStateInternal(STATE_EXPANDED);
            }
            return;
        }
        // A positive last dy means the finger moved up, which is direction -1. At top 600 that
        // picks expanded (top 0) as the only place above.
        settleTo(nearestState(child.getTop(), lastNestedDy > 0 ? -1 : lastNestedDy < 0 ? 1 : 0));
        nestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                    @NonNull View target, float velocityX, float velocityY) {
        // Returning true consumes the fling, so the list flings only once the sheet is expanded.
        return state != STATE_EXPANDED && child.getTop() != topOf(STATE_EXPANDED);
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // While settling the sheet cannot be captured, so a touch cannot grab it during the
            // animation.
            return child == sheet && state != STATE_SETTLING;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                // Only the start of a drag is reported here; the end is handled in onViewReleased.
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchSlide(top);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            float fling = FLING_VELOCITY_DP * releasedChild.getResources().getDisplayMetrics().density;
            // Upward velocity is negative. At density 2 the threshold is 1000, so a yvel of -1500
            // gives -1, the next place above.
            int direction = yvel < -fling ? -1 : yvel > fling ? 1 : 0;
            settleTo(nearestState(releasedChild.getTop(), direction));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The top is clamped between 0 (expanded) and lowestTop.
            return Math.max(topOf(STATE_EXPANDED), Math.min(top, lowestTop()));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left forbids any horizontal motion.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return lowestTop() - topOf(STATE_EXPANDED);
        }
    };

    /**
     * The search is depth first and returns the first view with nested scrolling enabled, which
     * may be the sheet itself.
     */
    private View findScrollingChild(View view) {
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View scrolling = findScrollingChild(group.getChildAt(i));
                if (scrolling != null) {
                    return scrolling;
                }
            }
        }
        return null;
    }

    private void moveSheet(V child, int dy) {
        ViewCompat.offsetTopAndBottom(child, dy);
        setStateInternal(STATE_DRAGGING);
        dispatchSlide(child.getTop());
    }

    private void settleTo(final int target) {
        if (sheet == null) {
            state = target;
            return;
        }
        int top = topOf(target);
        // smoothSlideViewTo returns false when the sheet is already at the target. Then the else
        // branch applies a zero offset and just sets the state.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(sheet, sheet.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            ViewCompat.postOnAnimation(sheet, new Runnable() {
                @Override
                public void run() {
                    // continueSettling advances one frame each time; when it finishes, the target
                    // state is reported.
                    if (dragHelper.continueSettling(true)) {
                        ViewCompat.postOnAnimation(sheet, this);
                    } else {
                        setStateInternal(target);
                    }
                }
            });
        } else {
            ViewCompat.offsetTopAndBottom(sheet, top - sheet.getTop());
            dispatchSlide(top);
            setStateInternal(target);
        }
    }

    /**
     * The resting place nearest to top, or with a direction (-1 up, 1 down) the nearest one beyond
     * top that way.
     */
    private int nearestState(int top, int direction) {
        // The hidden state is a candidate only when hideable.
        int[] states = hideable
                ? new int[]{STATE_EXPANDED, STATE_PEEK, STATE_FIT_TO_CONTENTS, STATE_HIDDEN}
                : new int[]{STATE_EXPANDED, STATE_PEEK, STATE_FIT_TO_CONTENTS};
        int best = STATE_PEEK;
        int bestDistance = Integer.MAX_VALUE;
        for (int candidate : states) {
            int distance = topOf(candidate) - top;
            // Candidates on the wrong side are skipped; a distance of 0 is allowed in either
            // direction.
            if ((direction < 0 && distance > 0) || (direction > 0 && distance < 0)) {
                continue;
            }
            if (Math.abs(distance) < bestDistance) {
                bestDistance = Math.abs(distance);
                best = candidate;
            }
        }
        // When nothing lies in the given direction, the nearest place in either direction is used.
        // With peek at 800, fit at 400 and top 500, direction 0 picks fit and direction 1 picks
        // peek.
        return bestDistance == Integer.MAX_VALUE ? nearestState(top, 0) : best;
    }

    private int topOf(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return 0;
            case STATE_FIT_TO_CONTENTS:
                // An offset larger than the parent ends at top 0, the same top as expanded.
                return Math.max(0, parentHeight - fitToContentsOffset);
            case STATE_HIDDEN:
                return parentHeight;
            default:
                // The default covers peek and any other value, including the dragging and settling
                // states.
                return Math.max(0, parentHeight - peekHeight);
        }
    }

    private int lowestTop() {
        // Either peek or fit-to-contents may be the lower one, so the larger top of the two is
        // taken.
        return hideable ? topOf(STATE_HIDDEN) : Math.max(topOf(STATE_PEEK), topOf(STATE_FIT_TO_CONTENTS));
    }

    private void relayout() {
        // Changes made while dragging or settling wait for the next settle or layout.
        if (sheet != null && parentHeight > 0 && state != STATE_DRAGGING && state != STATE_SETTLING) {
            ViewCompat.offsetTopAndBottom(sheet, topOf(state) - sheet.getTop());
            dispatchSlide(sheet.getTop());
        }
    }

    private void setStateInternal(int newState) {
        // Setting the same state again sends no callback.
        if (state == newState) {
            return;
        }
        state = newState;
        if (callback != null && sheet != null) {
            callback.onStateChanged(sheet, newState);
        }
    }

    private void dispatchSlide(int top) {
        if (callback == null || sheet == null) {
            return;
        }
        // The slide is measured against peek. With the peek top at 800, a top of 400 gives 0.5;
        // places below peek give negative values, and a zero range gives 0.
        int collapsedTop = topOf(STATE_PEEK);
        int range = collapsedTop - topOf(STATE_EXPANDED);
        callback.onSlide(sheet, range == 0 ? 0f : (float) (collapsedTop - top) / range);
    }
}
