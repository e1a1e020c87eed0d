/*
 * Shows a paged list of deal records in a pull-to-refresh list and loads each page from
 * DealPresenter. loadData starts through onRefresh, which sets pageIndex to 1, and onLoadMore
 * increments it before each request. showDeal handles every reply and uses the current pageIndex
 * to decide whether to replace or append the adapter rows. canLoadMore compares totalCount from
 * the last reply with the adapter's row count to decide whether another page is requested.
 * showDealError opens the order detail screen for an id, and showDealMessage opens the incidental
 * detail screen for an id.
 */
package cn.com.welrafen.ui.wallet.deal;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.DealListContract;
import cn.com.welrafen.model.entity.deal.DealInfo;
import cn.com.welrafen.ui.adapter.DealAdapter;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalDetailActivity;
import cn.com.welrafen.wallet.deal.DealPresenter;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshListView;

public class DealActivity extends BaseActivity<DealPresenter> implements DealListContract.View2, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

    @BindView(R.id.pulltoRefreshListView)
    PulltoRefreshListView pulltoRefreshListView;

    private DealAdapter adapter;
    //当前页索引
    private int pageIndex = 1;
    //当前总记录数
    private int totalCount;

    @Override
    protected void initViews() {
        // The injection sets presenter, which onRefresh and onLoadMore call. It has to happen
        // before the first load.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.deal_detail_title));

        pulltoRefreshListView.setEmptyDesc(R.string.no_deal_record);
        pulltoRefreshListView.setEmptyImage(R.mipmap.iv_no_incidental);
        pulltoRefreshListView.setOnRefreshListener(this);
        pulltoRefreshListView.setOnLoadMoreListener(this);
        adapter = new DealAdapter(this, this);
        pulltoRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load goes through onRefresh so that pageIndex is reset to 1 and the reply is treated
        // as a refresh.
        onRefresh();
    }

    @Override
    public void showDeal(DealInfo info) {
        // If the count does not parse, totalCount keeps its old value, which is 0 at first. canLoadMore
        // then reports no more pages, because the row count is never below 0.
        try {
            totalCount = Integer.parseInt(info.getTotalCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Page 1 replaces all rows and stops the refresh spinner. Any later page appends its rows
        // and resets the load-more footer after a delay. For example, after two onLoadMore calls
        // pageIndex is 3, and that reply is appended to the rows already shown. The choice depends
        // on pageIndex at the time of the reply, not on the page that was requested.
        if (pageIndex < 2) {
            pulltoRefreshListView.setRefreshing(false);
            adapter.clearData();
            adapter.setData(info.getList());
        } else {
            pulltoRefreshListView.delayResetLoadMore();
            adapter.addData(info.getList());
        }
    }

    @Override
    public void showDealError(String orderId) {
        // Opens OrderDetailActivity and passes the given id under the key "orderId".
        startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderId", orderId));
    }

    @Override
    public void showDealMessage(String messageId) {
        // Opens IncidentalDetailActivity and passes the given id under the key "incidentalId".
        startActivity(new Intent(this, IncidentalDetailActivity.class).putExtra("incidentalId", messageId));
    }

    @Override
    public int getDealType() {
        // Returns the number of rows already loaded. canLoadMore compares it with totalCount.
        return adapter.getCount();
    }

    /**
     * Empty, so a cancelled load-more leaves pageIndex at its incremented value.
     */
    @Override
    public void cancelLoadMore() {

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        presenter.loadDeals(pageIndex);
    }

    @Override
    public void onLoadMore() {
        // pageIndex is incremented before the request, so showDeal sees 2 or more and appends.
        pageIndex++;
        presenter.loadDeals(pageIndex);
    }

    @Override
    public boolean canLoadMore() {
        // With 20 rows shown and totalCount 45 this returns true. With 45 rows shown it returns
        // false.
        return getDealType() < totalCount;
    }
}
