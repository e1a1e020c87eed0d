package com.yalantis.phoenix.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.yalantis.phoenix.util.Utils;

/**
 * Builds the header that PullToRefreshLayout shows above its content, and follows the pull: the
 * header fades in while it is pulled and stays fully shown while refreshing. Subclasses may give
 * another header.
 */
public class RefreshViewHolder {

    protected final Context context;
    private View headerView;

    public RefreshViewHolder(Context context) {
        this.context = context;
    }

    public View getRefreshHeaderView() {
        if (headerView == null) {
            FrameLayout header = new FrameLayout(context);
            header.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getHeaderHeight()));
            ProgressBar progressBar = new ProgressBar(context);
            int size = Utils.convertDpToPixel(context, 32);
            header.addView(progressBar, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            headerView = header;
        }
        return headerView;
    }

    /**
     * The pull distance that starts a refresh when the finger is lifted.
     */
    public int getHeaderHeight() {
        return Utils.convertDpToPixel(context, 56);
    }

    /**
     * @param fraction pulled distance over the header height, 0 when hidden, 1 or more when a
     *                 release would refresh
     */
    public void onPull(float fraction) {
        getRefreshHeaderView().setAlpha(Math.min(1f, fraction));
    }

    public void onRefreshing() {
        getRefreshHeaderView().setAlpha(1f);
    }

    public void onIdle() {
        getRefreshHeaderView().setAlpha(0f);
    }
}
