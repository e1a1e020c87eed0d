/*
 * A vertical LinearLayout whose child at index 0 is the holder's header, with the content view
 * after it. The header is hidden by a negative top margin, and showHeader reveals pullDistance
 * pixels of it. onInterceptTouchEvent claims a gesture once it moves down past the touch slop with
 * the content at its top. onTouchEvent then maps the finger's travel to a pull distance and, on
 * release, either starts refreshing or hides the header. While refreshing is set, no new pull
 * starts until endRefreshing.
 */
package com.yalantis.phoenix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.yalantis.phoenix.holder.RefreshViewHolder;

/**
 * Holds one content view under a refresh header. Pulling the content down while it is scrolled to
 * its top drags the header in; releasing it once the header is fully shown starts a refresh and
 * calls the listener. The header stays until endRefreshing.
 */
public class PullToRefreshLayout extends LinearLayout {

    private RefreshViewHolder refreshViewHolder;
    private View headerView;
    private View contentView;
    private OnRefreshListener onRefreshListener;
    private boolean pullRefreshEnable = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    /**
     * Pixels of the header now shown. Only showHeader writes it, and the release check reads it.
     */
    private int pullDistance;
    private final int touchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setRefreshViewHolder(new RefreshViewHolder(context));
    }

    public void setRefreshViewHolder(RefreshViewHolder refreshViewHolder) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.refreshViewHolder = refreshViewHolder;
        headerView = refreshViewHolder.getRefreshHeaderView();
        // Index 0 keeps the header above a content view, whether that view was added before or
        // after.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, refreshViewHolder.getHeaderHeight()));
        // A holder swapped in during a refresh shows its header at full height in the refreshing
        // state.
        if (refreshing) {
            showHeader(refreshViewHolder.getHeaderHeight());
            refreshViewHolder.onRefreshing();
        } else {
            showHeader(0);
            refreshViewHolder.onIdle();
        }
    }

    /**
     * Shows the given number of pixels of the header by moving it up out of view by the rest.
     */
    private void showHeader(int distance) {
        pullDistance = distance;
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // With a 112 px header and distance 40, topMargin is -72, leaving 40 px visible. Distance
        // 0 hides the header, and a distance above the height gives a positive margin that pushes
        // it down.
        params.topMargin = distance - refreshViewHolder.getHeaderHeight();
        headerView.setLayoutParams(params);
    }

    public void setContentView(View contentView) {
        removeContentView();
        this.contentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return contentView;
    }

    public void removeContentView() {
        if (contentView != null) {
            removeView(contentView);
            contentView = null;
        }
    }

    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        this.pullRefreshEnable = pullRefreshEnable;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows the refreshing header without calling the listener.
     */
    public void beginRefreshing() {
        // A second call does nothing. It never calls onRefreshListener; only a release gesture
        // does.
        if (!refreshing) {
            refreshing = true;
            showHeader(refreshViewHolder.getHeaderHeight());
            refreshViewHolder.onRefreshing();
        }
    }

    public void endRefreshing() {
        refreshing = false;
        dragging = false;
        showHeader(0);
        refreshViewHolder.onIdle();
    }

    private boolean canPull() {
        // Blocking pulls while refreshing keeps the header at full height until endRefreshing.
        return pullRefreshEnable && !refreshing && contentView != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull while the content is at its top belongs to this layout.
                if (ev.getY() - downY > touchSlop && !contentView.canScrollVertically(-1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the content, so onTouchEvent
        // receives the following events.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return super.onTouchEvent(ev);
        }
        int headerHeight = refreshViewHolder.getHeaderHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A DOWN lands here only when no child took it. Returning true keeps the following
                // moves coming.
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                // Half the finger's travel, up to twice the header height.
                int distance = (int) Math.min(2 * headerHeight, Math.max(0, (ev.getY() - downY) / 2));
                showHeader(distance);
                // For a 112 px header, a 150 px move gives distance 75 and onPull(0.67). A 300 px
                // move gives 150 and a fraction over 1, so lifting then refreshes. The cap is 224
                // px.
                refreshViewHolder.onPull(distance / (float) headerHeight);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A CANCEL, or a pull shorter than the header height, never refreshes; both snap
                // the header back.
                boolean release = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && pullDistance >= headerHeight;
                dragging = false;
                if (release) {
                    // The header drops back to exactly its height, so any extra pull is discarded
                    // as the refresh starts.
                    beginRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    showHeader(0);
                    refreshViewHolder.onIdle();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
