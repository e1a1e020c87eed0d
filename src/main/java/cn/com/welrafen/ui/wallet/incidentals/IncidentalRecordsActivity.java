/*
 * Shows a paged list of past incidental records with pull-to-refresh and load-more. restoreState
 * registers this activity as the list's refresh and load-more listener and installs the adapter,
 * and loadData starts the first fetch. Each fetch calls presenter.loadRecords with currentPage.
 * showRecords takes the reply and replaces the list for page 1 or appends for later pages.
 * canLoadMore compares the rows held with the total from the last reply.
 */
package cn.com.welrafen.ui.wallet.incidentals;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.incidentals.IncidentalRecordsInfo;
import cn.com.welrafen.contract.IncidentalRecordsContract;
import cn.com.welrafen.presenter.incidental.IncidentalRecordsPresenter;
import cn.com.welrafen.ui.adapter.IncidentalRecordAdapter;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshListView;

public class IncidentalRecordsActivity extends BaseActivity<IncidentalRecordsPresenter>
        implements IncidentalRecordsContract.IncidentalRecordsView, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.pulltoRefreshListView)
    PulltoRefreshListView pulltoRefreshListView;
    /**
     * Set before each request, by onRefresh to 1 or by onLoadMore to the next page, and read by
     * showRecords to choose between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * Starts at 0, so canLoadMore stays false until a reply with a numeric total arrives.
     */
    private int totalCount;
    private IncidentalRecordAdapter adapter;

    @Override
    protected void initViews() {
        // Injection supplies the presenter that every later loadRecords call goes through.
        createActivityComponent().injectFields(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incidental_records;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.incidentals_records_title));
        pulltoRefreshListView.setEmptyImage(R.mipmap.iv_no_incidental);
        pulltoRefreshListView.setEmptyDesc(R.string.record_empty_toast);
        pulltoRefreshListView.setOnRefreshListener(this);
        pulltoRefreshListView.setOnLoadMoreListener(this);
        adapter = new IncidentalRecordAdapter(this, this);
        pulltoRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load goes through onRefresh, so it starts at page 1 and takes the replacing
        // branch.
        onRefresh();
    }

    @Override
    public void showRecords(IncidentalRecordsInfo info) {
        try {
            // If the total is not a number, the previous total is kept, so canLoadMore keeps using the last
            // good value.
            totalCount = Integer.parseInt(info.getTotalCount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // the first page replaces the list, later pages are appended
        if (currentPage < 2) {
            pulltoRefreshListView.setRefreshing(false);
            adapter.clearData();
            adapter.setData(info.getList());
        } else {
            pulltoRefreshListView.delayResetLoadMore();
            adapter.appendData(info.getList());
        }
    }

    @Override
    public int getPage() {
        // Returns the number of rows held, not a page number. canLoadMore compares this count with the
        // server total.
        return adapter.getCount();
    }

    @Override
    public void showError(String incidentalId) {
        // The id is passed to IncidentalDetailActivity as the extra "incidentalId".
        Intent intent = new Intent(this, IncidentalDetailActivity.class);
        intent.putExtra("incidentalId", incidentalId);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // The counter moves forward before the request, so showRecords sees the new page number
        // when that page arrives.
        currentPage++;
        presenter.loadRecords(currentPage);
    }

    @Override
    public boolean canLoadMore() {
        // Example: 20 rows held and a total of 45 gives true; 45 held gives false.
        return getPage() < totalCount;
    }

    @Override
    public void cancelLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next showRecords clear the adapter rather than append to it.
        currentPage = 1;
        presenter.loadRecords(currentPage);
    }
}
