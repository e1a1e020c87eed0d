/*
 * Wraps a PullToRefreshLayout in a FrameLayout and adds two extra pieces of UI: an empty-state
 * container and a load-more footer. The empty-state container can be swapped in as the refresh
 * layout's content. The footer has three ViewStub states: click to load more, progress, and end of
 * data. The loadingMore, showEndView and needEndView flags decide which footer state is visible.
 * loadMore, a pull refresh and the delayed reset each update them and then show the matching stub.
 * Load more does nothing until an OnLoadMoreListener is set, because every path first asks it
 * canLoadMore.
 */
package com.yalantis.phoenix;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.yalantis.phoenix.holder.RefreshViewHolder;

import cn.com.welrafen.R;

/**
 * 加载更多或下拉刷新View的基类
 */
public abstract class BaseRefreshView extends FrameLayout {

    /**
     * 默认cache 数目
     */
    private static final int DEFAULT_CACHE_COUNT = 5;

    /**
     * 底部加载更多布局
     */
    private View footView;
    /**
     * setCacheCount only accepts 1 or more; the default is 5.
     */
    public int cacheCount = DEFAULT_CACHE_COUNT;

    /**
     * Inflated without a parent; showEmptyState moves it in and out as the refresh layout's
     * content.
     */
    public NestedScrollView emptyContainer;
    public ViewGroup emptyContentLayout;
    /**
     * setEmptyDesc and setEmptyImage compare this against the default empty layout, so it must
     * match the layout currently inflated.
     */
    public int emptyLayoutRes;
    private PullToRefreshLayout.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private PullToRefreshLayout refreshLayout;
    private Handler handler;

    /**
     * 没有更多数据页面
     */
    public ViewStub endViewStub;
    /**
     * 加载更多进度条
     */
    private ViewStub progressViewStub;
    /**
     * 点击加载更多
     */
    private ViewStub clickLoadMoreViewStub;

    private int loadMoreProgressRes;

    private int loadMoreEndRes;

    private int loadMoreClickRes;

    /**
     * True from loadMore until a refresh or the delayed reset; it blocks repeat loads and keeps
     * the end view hidden.
     */
    private boolean loadingMore = false;
    /**
     * Remembers the last requested end-view state so that later resets can apply it again.
     */
    private boolean showEndView = true;
    /**
     * Stops setShowEndView(true) from showing the end view when false.
     */
    private boolean needEndView = true;
    protected boolean subClassDisposeEmptyView = false;
    /**
     * Clears loadingMore and then picks a footer state. If more data can load, the click stub is
     * shown. Otherwise showEndView is reapplied, and because loadingMore is already false the end
     * view can appear.
     */
    private Runnable delayedEndViewRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                loadingMore = false;
                if (loadMoreListener != null && loadMoreListener.canLoadMore()) {
                    clickLoadMoreViewStub.setVisibility(View.VISIBLE);
                    endViewStub.setVisibility(View.GONE);
                    progressViewStub.setVisibility(View.GONE);
                } else {
                    clickLoadMoreViewStub.setVisibility(View.GONE);
                    setShowEndView(showEndView);
                    progressViewStub.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
    };

    public BaseRefreshView(Context context) {
        super(context);
        // Attributes are read before initViews because initViews inflates the layout ids they set.
        initAttributes(null);
        initViews();
    }

    public BaseRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initViews();
    }

    public BaseRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BaseRefreshView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(attrs);
        initViews();
    }


    protected void initAttributes(AttributeSet attrs) {
        // Each attribute falls back to a built-in layout when it is not given; the TypedArray is
        // recycled even if a lookup throws.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseRefreshView);

        try {
            emptyLayoutRes = a.getResourceId(R.styleable.BaseRefreshView_emptyLayout, R.layout.layout_empty);
            loadMoreProgressRes = a.getResourceId(R.styleable.BaseRefreshView_loadMoreProgress, R.layout.layout_loadmore_progress);
            loadMoreEndRes = a.getResourceId(R.styleable.BaseRefreshView_loadMoreEnd, R.layout.layout_end);
            loadMoreClickRes = a.getResourceId(R.styleable.BaseRefreshView_loadMoreClick, R.layout.layout_click_to_loadmore);
        } finally {
            a.recycle();
        }
    }


    protected void initViews() {
        // Inflating into this view is what lets findViewById below find refresh_layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_pulltorefresh, this);

        // Bound to the main looper so the delayed footer reset runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        emptyContainer = (NestedScrollView) LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_container, null);
        emptyContentLayout = (FrameLayout) emptyContainer.findViewById(R.id.layout_empty_content);
        // Needs emptyContentLayout from the line above and emptyLayoutRes from initAttributes.
        setEmptyLayout(emptyLayoutRes);
        emptyContainer.setVisibility(View.GONE);

        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        // The footer is reset before the caller's listener runs, so a reload started there begins
        // from a clean state.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseRefreshView.this.onRefreshTriggered();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });


        // Inflated without a parent and not added here; getFootView hands it out.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer, null);
        endViewStub = (ViewStub) footView.findViewById(R.id.end);
        progressViewStub = (ViewStub) footView.findViewById(R.id.progress);
        clickLoadMoreViewStub = (ViewStub) footView.findViewById(R.id.click_load_more);

        // Layout resources have to be set before inflate(). After inflation, setVisibility on a
        // ViewStub is passed on to the view it inflated, which is why the stubs are still used as
        // handles below.
        progressViewStub.setLayoutResource(loadMoreProgressRes);
        endViewStub.setLayoutResource(loadMoreEndRes);
        clickLoadMoreViewStub.setLayoutResource(loadMoreClickRes);

        progressViewStub.inflate();
        endViewStub.inflate();
        clickLoadMoreViewStub.inflate();

        // Starting state: only the click-to-load stub is visible.
        clickLoadMoreViewStub.setVisibility(View.VISIBLE);
        progressViewStub.setVisibility(View.GONE);
        endViewStub.setVisibility(View.GONE);
    }

    public PullToRefreshLayout getPullToRefreshLayout() {
        return refreshLayout;
    }

    public void setRefreshViewHolder(RefreshViewHolder refreshViewHolder) {
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    /**
     * Replaces any earlier empty child and forces it to MATCH_PARENT in both directions. Inflating
     * with a null parent usually leaves the params null, so new ones are created. Returns the new
     * view so a caller can fill in a custom layout.
     */
    public View setEmptyLayout(int emptyLayoutRes) {
        this.emptyLayoutRes = emptyLayoutRes;
        if (emptyContentLayout.getChildCount() > 0) {
            emptyContentLayout.removeAllViews();
        }
        View view = LayoutInflater.from(getContext()).inflate(emptyLayoutRes, null);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        view.setLayoutParams(params);
        emptyContentLayout.addView(view);
        return view;
    }

    /**
     * 改变默认空布局提示信息
     *
     * @param desc
     */
    public void setEmptyDesc(CharSequence desc) {
        // Does nothing for a custom empty layout, because its ids may differ.
        if (emptyLayoutRes == R.layout.layout_empty) {
            TextView emptyContent = findEmptyViewById(R.id.tv_empty_desc);
            emptyContent.setText(desc);
        }
    }

    /**
     * 改变默认空布局提示信息
     *
     * @param resId
     */
    public void setEmptyDesc(int resId) {
        if (emptyLayoutRes == R.layout.layout_empty) {
            TextView emptyContent = findEmptyViewById(R.id.tv_empty_desc);
            emptyContent.setText(resId);
        }
    }


    /**
     * 改变默认空布局提示信息图片
     *
     * @param resId
     */
    public void setEmptyImage(int resId) {
        if (emptyLayoutRes == R.layout.layout_empty) {
            ImageView emptyImage = findEmptyViewById(R.id.img_empty);
            emptyImage.setImageResource(resId);
        }
    }

    /**
     * 改变默认空布局提示信息图片
     *
     * @param drawable
     */
    public void setEmptyImage(Drawable drawable) {
        if (emptyLayoutRes == R.layout.layout_empty) {
            ImageView emptyImage = findEmptyViewById(R.id.img_empty);
            emptyImage.setImageDrawable(drawable);
        }
    }


    /**
     * Searches only the first child of the empty content frame and returns null when it has none;
     * the cast to T is unchecked.
     */
    private <T extends View> T findEmptyViewById(int id) {
        return emptyContentLayout.getChildCount() > 0 ? (T) emptyContentLayout.getChildAt(0).findViewById(id) : null;
    }


    public void setRefreshEnable(boolean refreshEnable) {
        refreshLayout.setPullRefreshEnable(refreshEnable);
    }

    /**
     * 更新加载更多状态
     *
     * @return true 还是否可以加载更多
     */
    public boolean updateLoadMoreState() {
        // When more data can load, the footer is left alone. Otherwise the click and progress
        // stubs are hidden and the stored end-view choice is applied. With no listener set, it
        // returns false.
        boolean canLoadMore = false;
        if (loadMoreListener != null && loadMoreListener.canLoadMore()) {
            canLoadMore = true;
        } else {
            clickLoadMoreViewStub.setVisibility(View.GONE);
            progressViewStub.setVisibility(View.GONE);
            setShowEndView(showEndView);
        }
        return canLoadMore;
    }

    /**
     * @param cacheCount 最小为1
     */
    public void setCacheCount(int cacheCount) {
        // For example, 0 or -3 throws; 1 is accepted.
        if (cacheCount < 1) {
            throw new RuntimeException("Please enter greater than or equal to the number of one.");
        }
        this.cacheCount = cacheCount;
    }

    /**
     * Same guard as loadMore's first two conditions; loadMore still checks loadingMore itself.
     */
    protected void autoLoadMore() {
        if (loadMoreListener != null && loadMoreListener.canLoadMore()) {
            loadMore();
        }
    }

    /**
     * A load in progress is cancelled through the listener first. The footer is then reset to
     * click-to-load, and updateLoadMoreState switches it to the end state when no more data can
     * load.
     */
    private void onRefreshTriggered() {
        if (loadingMore && loadMoreListener != null) {
            loadMoreListener.cancelLoadMore();
        }
        loadingMore = false;
        clickLoadMoreViewStub.setVisibility(View.VISIBLE);
        endViewStub.setVisibility(View.GONE);
        progressViewStub.setVisibility(View.GONE);
        updateLoadMoreState();
    }

    public void loadMore() {
        // loadingMore is set before onLoadMore is called, so a second call during the load returns
        // early.
        if (loadMoreListener != null && loadMoreListener.canLoadMore() && !loadingMore) {
            loadingMore = true;
            clickLoadMoreViewStub.setVisibility(View.GONE);
            endViewStub.setVisibility(View.GONE);
            progressViewStub.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            refreshLayout.beginRefreshing();
        } else {
            refreshLayout.endRefreshing();
        }
    }


    /**
     * 延迟重置EndView状态
     */
    public void delayResetLoadMore() {
        // Posting twice runs the runnable twice, and each run sets the same state.
        handler.postDelayed(delayedEndViewRunnable, 200);
    }

    /**
     * 展示空布局状态
     *
     * @param isShowEmpty
     * @param dataView
     */
    public void showEmptyState(boolean isShowEmpty, View dataView) {
        // Skipped completely when a subclass handles empty views itself.
        if (!isSubClassDisposeEmptyView()) {
            refreshLayout.setVisibility(View.VISIBLE);
            if (isShowEmpty) {
                emptyContainer.setVisibility(View.VISIBLE);
                // Re-attaching is skipped when the empty container is already the content. A view
                // can have only one parent, so it is detached from any old one first.
                if (refreshLayout.getContentView() != emptyContainer) {
                    refreshLayout.removeContentView();
                    if (emptyContainer.getParent() != null) {
                        ((ViewGroup) emptyContainer.getParent()).removeView(emptyContainer);
                    }
                    refreshLayout.setContentView(emptyContainer);
                }
            } else {
                emptyContainer.setVisibility(View.GONE);
                // A null dataView hides the empty container but keeps whatever content the refresh
                // layout already has.
                if (dataView != null) {
                    refreshLayout.removeContentView();
                    refreshLayout.setContentView(dataView);
                }
            }
        }
    }

    public boolean isShowEndView() {
        return showEndView;
    }

    /**
     * 是否显示没有更多数据的页面
     *
     * @param showEndView
     */
    public void setShowEndView(boolean showEndView) {
        // Showing the end view needs both no load in progress and needEndView. The flag is stored
        // either way, so later resets reapply it.
        if (showEndView) {
            if (endViewStub != null && !loadingMore && needEndView) {
                endViewStub.setVisibility(View.VISIBLE);
            }
        } else {
            if (endViewStub != null) {
                endViewStub.setVisibility(View.GONE);
            }
        }
        this.showEndView = showEndView;
    }


    /**
     * Takes effect on the next setShowEndView call; an end view already showing stays visible.
     */
    public void setNeedEndView(boolean needEndView) {
        this.needEndView = needEndView;
    }

    public boolean isSubClassDisposeEmptyView() {
        return subClassDisposeEmptyView;
    }

    public void setSubClassDisposeEmptyView(boolean subClassDisposeEmptyView) {
        this.subClassDisposeEmptyView = subClassDisposeEmptyView;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public View getFootView() {
        return footView;
    }

    /**
     * Only the reference changes; the three stub fields still point into the footer built in
     * initViews.
     */
    public void setFootView(View footView) {
        this.footView = footView;
    }

    public PullToRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return refreshListener;
    }

    public void setOnRefreshListener(PullToRefreshLayout.OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public OnLoadMoreListener getOnLoadMoreListener() {
        return loadMoreListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * canLoadMore is asked before each load and at every reset. cancelLoadMore is called only when
     * a pull refresh starts while a load is running.
     */
    public interface OnLoadMoreListener {

        void onLoadMore();

        boolean canLoadMore();

        void cancelLoadMore();
    }
}
