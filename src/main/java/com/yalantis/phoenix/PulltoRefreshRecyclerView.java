/*
 * Puts a RecyclerView created in code, with a vertical LinearLayoutManager, into the inherited
 * pull-to-refresh layout. setAdapter wraps the caller's adapter in FooterAdapter, which appends
 * the inherited foot view as one extra row. It forwards each change the inner adapter reports to
 * the wrapper and rechecks the empty view after changes to the count. A downward scroll near the
 * end calls autoLoadMore, and the footer's click_load_more calls loadMore.
 */
package com.yalantis.phoenix;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.com.welrafen.R;

/**
 * A RecyclerView with pull-to-refresh, a load-more footer after the last row and an empty view
 * shown while the adapter has no rows.
 */
public class PulltoRefreshRecyclerView extends BaseRefreshView {

    private RecyclerView recyclerView;
    /**
     * The caller's adapter, not the wrapper. Its count excludes the footer, so the empty check and
     * the load threshold count rows only.
     */
    private RecyclerView.Adapter adapter;

    public PulltoRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        getPullToRefreshLayout().setContentView(recyclerView);
        getFootView().findViewById(R.id.click_load_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Scrolling down to within cacheCount rows of the end loads the next page.
                if (dy > 0 && view.getLayoutManager() instanceof LinearLayoutManager && adapter != null) {
                    // For example, with 20 rows and cacheCount 3, a last visible position of 17 or
                    // more loads; position 20 is the footer.
                    int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                    if (last >= adapter.getItemCount() - cacheCount) {
                        autoLoadMore();
                    }
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A manager that is not a LinearLayoutManager turns off the scroll-triggered load, leaving
     * only the footer click.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        // The footer sits last, so inner positions equal wrapper positions, and range
        // notifications pass through unchanged.
        final FooterAdapter footerAdapter = new FooterAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                footerAdapter.notifyDataSetChanged();
                updateEmptyState();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Range changes keep the count, so the empty state is not rechecked.
                footerAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                footerAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                footerAdapter.notifyItemRangeInserted(positionStart, itemCount);
                // Rows put in front of the footer would otherwise leave the list scrolled to it.
                if (positionStart == 0) {
                    recyclerView.scrollToPosition(0);
                }
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                footerAdapter.notifyItemRangeRemoved(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A move is forwarded as a full change, which rebinds every row. The count stays
                // the same.
                footerAdapter.notifyDataSetChanged();
            }
        });
        // The RecyclerView holds the wrapper, so it always sees one row more than the inner
        // adapter.
        recyclerView.setAdapter(footerAdapter);
    }

    private void updateEmptyState() {
        boolean empty = adapter.getItemCount() == 0;
        // The list is put back only when the empty view has replaced it.
        if (empty || getPullToRefreshLayout().getContentView() != recyclerView) {
            showEmptyState(empty, recyclerView);
        }
    }

    /**
     * Shows the adapter's rows followed by the load-more footer.
     */
    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Footer view type. getItemViewType gives it only to the position after the last row.
         */
        private static final int TYPE_FOOTER = Integer.MIN_VALUE;
        private final RecyclerView.Adapter inner;

        FooterAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
        }

        @Override
        public int getItemCount() {
            // The footer is counted even with no rows, so an empty adapter still shows it at
            // position 0.
            return inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 5 rows, positions 0 to 4 take the inner adapter's types, and position 5 is the
            // footer.
            return position == inner.getItemCount() ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                View footer = getFootView();
                // Every footer holder reuses the same foot view, so it is detached from any
                // earlier parent first, because a view can have only one parent.
                if (footer.getParent() != null) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The footer position is skipped, so the inner adapter binds only its own positions.
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
