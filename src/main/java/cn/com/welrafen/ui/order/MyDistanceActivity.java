/*
 * Shows the user's trips in a pull-to-refresh list and opens an order's detail when a trip is
 * tapped. The first load, a pull-down and any String event received through subscribeEvent all
 * call presenter.loadDistances. Reaching the bottom calls refreshDistances, but only while
 * canLoadMore reports that the presenter is not on its last page. The presenter reports back
 * through showDistances, which replaces the rows and stops the refresh spinner, and through
 * appendDistances, which adds rows.
 */
package cn.com.welrafen.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.DistanceEntity;
import cn.com.welrafen.contract.DistanceContract;
import cn.com.welrafen.order.presenter.DistancePresenter;
import cn.com.welrafen.ui.adapter.DistanceAdapter;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

/**
 * 我的行程
 */
public class MyDistanceActivity extends BaseActivity<DistancePresenter>
    implements DistanceAdapter.DistanceItemClickListener, DistanceContract.DistanceView, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener
{
    private PulltoRefreshRecyclerView refreshRecyclerView;
    private DistanceAdapter adapter;

    @Override protected void initViews()
    {
        getComponent().inject(this);
    }

    @Override protected int getLayoutId()
    {
        return R.layout.activity_my_distance;
    }

    @Override protected void restoreState(Bundle savedInstanceState)
    {
        setTitle("我的行程");
        refreshRecyclerView = (PulltoRefreshRecyclerView) findViewById(R.id.listView_station_details);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        refreshRecyclerView.setLayoutManager(manager);
        // Tells the RecyclerView that its own size does not depend on the adapter content, so item
        // changes need no full relayout.
        refreshRecyclerView.getRecyclerView().setHasFixedSize(true);
        // 设置没有数据时的图片与文字描述
        refreshRecyclerView.setEmptyImage(R.mipmap.distance_empty); // 图
        // Image and text shown when the list has no trips.
        refreshRecyclerView.setEmptyDesc(R.string.home_car_hint3); // 语句

        adapter = new DistanceAdapter(activity);
        refreshRecyclerView.setAdapter(adapter);
        // The spinner shows from the start and is cleared only when showDistances delivers data.
        refreshRecyclerView.setRefreshing(true);
        adapter.setOnItemClickListener(this);
        // 设置下拉刷新监听器
        refreshRecyclerView.setOnRefreshListener(this);
        // 设置上拉加载更多监听器
        refreshRecyclerView.setOnLoadMoreListener(this);

        // The event's string is ignored: any String event reloads the trips, and errors are
        // dropped.
        subscribeEvent(String.class, new EventCallback<String>()
        {
            @Override public void onEvent(String key)
            {
                presenter.loadDistances();
            }

            @Override public void onError(Throwable t) { }
        });
    }

    @Override protected void loadData()
    {
        presenter.loadDistances();
    }

    // 上拉加载更多
    @Override public void onLoadMore()
    {
        presenter.refreshDistances();
    }

    // 下拉刷新
    @Override public void onRefresh()
    {
        presenter.loadDistances();
    }

    // 是否还能加载更多
    @Override public boolean canLoadMore()
    {
        // Loading more is disabled while no presenter is set.
        return presenter != null ? !presenter.isLastPage() : false;
    }

    @Override public void onItemClick(int position)
    {
        // position indexes the adapter's current items, so it matches whatever was last set or
        // appended.
        DistanceEntity entity = (DistanceEntity) adapter.getItems().get(position);
        // Opens the tapped trip's order detail, passing its order id and a from extra of 1.
        startActivity(new Intent(activity, OrderDetailActivity.class) //
                .putExtra("orderId", entity.getOrderId()) //
                .putExtra("from", 1));
    }

    @Override public void showDistances(List<DistanceEntity> distances)
    {
        refreshRecyclerView.setRefreshing(false);
        // Replaces the current rows rather than adding to them.
        adapter.setItems(distances);
    }

    @Override public void appendDistances(List<DistanceEntity> distances)
    {
        refreshRecyclerView.delayResetLoadMore();
        adapter.addItems(distances);
    }

    @Override public void cancelLoadMore() { }
}
