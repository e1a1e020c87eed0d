/*
 * Shows the peccancy records of one order in a pull-to-refresh list. initViews injects the
 * presenter and adapter. restoreState sets up the list and its listeners. loadData reads the order
 * id from the launching intent and asks the presenter for records. Results arrive through
 * showRecords, which replaces the list, or appendRecords, which adds to it, and isLastPage stops
 * further load-more calls. The order id survives recreation through the saved-instance bundle.
 */
package cn.com.welrafen.ui.peccancy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.PeccancyRecordContract;
import cn.com.welrafen.presenter.peccancy.PeccancyRecordPresenter;
import cn.com.welrafen.model.entity.PeccancyRecordEntity;
import cn.com.welrafen.ui.adapter.PeccancyRecordAdapter;
import cn.com.welrafen.ui.widget.RecyclerDividerDecoration;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

import javax.inject.Inject;

/**
 * describe: 违章详情页
 */
public class PeccancyDetailActivity extends BaseActivity<PeccancyRecordPresenter> implements PeccancyRecordContract.PeccancyRecordView {
    /**
     * Bundle key for the order id in saved state. It differs from the "orderId" extra that
     * loadData reads from the intent.
     */
    private static final String KEY_ORDER_ID = "current_orderId";
    /**
     * Set from the intent in loadData and again in onRestoreInstanceState. It stays null if the
     * intent has no such extra.
     */
    private String orderId;
    @BindView(R.id.list_peccancy_record)
    PulltoRefreshRecyclerView listPeccancyRecord;
    @Inject
    PeccancyRecordAdapter adapter;

    @Override
    protected void initViews() {
        // Fills the presenter, toast helper and adapter through the generated members injector.
        // The list setup and every presenter call below need those fields set.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_peccancydetail;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(R.string.peccancy_detail);

        listPeccancyRecord.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 8dp converted to pixels for the screen density and painted transparent,
        // so it shows as an empty gap between records.
        listPeccancyRecord.addItemDecoration(new RecyclerDividerDecoration(this,1,
                com.yalantis.phoenix.util.Utils.convertDpToPixel(PeccancyDetailActivity.this,8),
                ResourcesCompat.getColor(getResources(),R.color.transparent,null)));
        listPeccancyRecord.setAdapter(adapter);

        setupListeners();
    }

    private void setupListeners(){
        listPeccancyRecord.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down calls presenter.loadMore(), the same call loadData makes for the
                // first fetch.
                presenter.loadMore();
            }
        });

        listPeccancyRecord.setOnLoadMoreListener(new BaseRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end of the list calls presenter.refresh(); canLoadMore below blocks
                // this once the last page is reported.
                presenter.refresh();
            }

            @Override
            public boolean canLoadMore() {
                // Returns false once the presenter reports the last page.
                return !presenter.isLastPage();
            }

            @Override
            public void cancelLoadMore() {
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // With no intent, nothing is loaded and orderId keeps whatever it already held.
        if (intent != null){
            // getStringExtra gives null when the extra is missing, and the load below still
            // starts.
            orderId = intent.getStringExtra("orderId");
            presenter.loadMore();
        }
    }

    @Override
    public void showRecords(List<PeccancyRecordEntity> entities) {
        // Stops the pull-down spinner before the new records replace the old ones.
        listPeccancyRecord.setRefreshing(false);
        adapter.replaceRecords(entities);
    }

    @Override
    public void appendRecords(List<PeccancyRecordEntity> entities) {
        listPeccancyRecord.delayResetLoadMore();
        adapter.appendRecords(entities);
    }

    @Override
    public String getCarNumber() {
        // Answers the contract's getCarNumber with the order id read in loadData.
        return orderId;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ORDER_ID, orderId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when a saved bundle exists, so the bundle is non-null here; the
        // stored id replaces whatever orderId held.
        orderId = savedInstanceState.getString(KEY_ORDER_ID);
    }
}
