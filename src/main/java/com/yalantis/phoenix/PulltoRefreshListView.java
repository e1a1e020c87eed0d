/*
 * Puts a ListView created in code into the inherited pull-to-refresh layout and adds the inherited
 * foot view as a non-selectable footer, whose click_load_more child calls loadMore. The scroll
 * listener calls autoLoadMore near the end and forwards each callback to an optional a listener.
 * An observer on the adapter shows the empty view while the adapter is empty and puts the list
 * back once rows return.
 */
package com.yalantis.phoenix;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.welrafen.R;

/**
 * A ListView with pull-to-refresh, a load-more footer and an empty view shown while the adapter
 * has no rows.
 */
public class PulltoRefreshListView extends BaseRefreshView {

    private ListView listView;
    private ListAdapter adapter;
    private a scrollListener;

    public PulltoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        // Older platform releases accept footers only before setAdapter. Adding the footer in the
        // constructor keeps that order.
        listView.addFooterView(getFootView(), null, false);
        getPullToRefreshLayout().setContentView(listView);
        getFootView().findViewById(R.id.click_load_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts idle, so onScroll calls caused by layout or data changes before any user
            // scroll do not load more.
            private int scrollState = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
                if (scrollListener != null) {
                    scrollListener.a(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the user scrolls to within cacheCount rows of the end, the next page loads.
                if (scrollState != SCROLL_STATE_IDLE && adapter != null && adapter.getCount() > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount - cacheCount) {
                    // With cacheCount 3 and totalItemCount 21 (20 rows plus the footer), showing
                    // rows 10 to 17 gives 18 >= 18, so a load is asked for. This repeats on every
                    // onScroll within that range.
                    autoLoadMore();
                }
                if (scrollListener != null) {
                    scrollListener.a(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        // adapter must not be null, since the observer is registered on it before the list gets
        // it.
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateEmptyState();
            }

            @Override
            public void onInvalidated() {
                updateEmptyState();
            }
        });
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setListViewOnScrollListener(a scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void updateEmptyState() {
        boolean empty = adapter.getCount() == 0;
        // The list is put back only when the empty view has replaced it.
        if (empty || getPullToRefreshLayout().getContentView() != listView) {
            // Runs while empty, or on the first change back from empty. With rows shown and the
            // list in place, it is skipped.
            showEmptyState(empty, listView);
        }
    }

    /**
     * Scroll callbacks of the list: a(view, state) for state changes, a(view, first, visible,
     * total) for each scroll.
     */
    public interface a {
        void a(AbsListView view, int scrollState);

        void a(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
