/*
 * Shows a pull-to-refresh, load-more list of accident records for one order id, which it reads
 * from the launching intent. The presenter and adapter arrive by injection in initViews, and
 * restoreState hands that adapter to the list, so injection has to come first. loadData reads the
 * id and asks the presenter for a first refresh. Pages come back through showRecords, which
 * replaces the list, and appendRecords, which adds to its end. getCarNumber returns the id, and
 * the id is kept across recreation in the instance-state bundle.
 */
package cn.com.welrafen.ui.accident;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.AccidentRecordEntity;
import cn.com.welrafen.contract.AccidentRecordContract;
import cn.com.welrafen.presenter.AccidentRecordPresenter;
import cn.com.welrafen.ui.adapter.AccidentRecordAdapter;
import cn.com.welrafen.ui.widget.RecyclerDividerDecoration;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class AccidentDetailActivity extends BaseActivity<AccidentRecordPresenter> implements AccidentRecordContract.RecordView {

    /**
     * Bundle key for saving the order id; it differs from the intent extra key "orderId" read in
     * loadData.
     */
    private static final String KEY_ORDER_ID = "current_orderId";
    @BindView(R.id.list_accident_record)
    PulltoRefreshRecyclerView listAccidentRecord;

    /**
     * Set in loadData from the intent and in onRestoreInstanceState from the bundle; getCarNumber
     * returns it.
     */
    private String orderId;

    @Inject
    AccidentRecordAdapter adapter;

    @Override
    protected void initViews() {
        // This call fills the adapter field that restoreState passes to the list; without it the
        // list would get a null adapter.
        createActivityComponent().injectActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accidentdetail;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(R.string.accident_detail);
        listAccidentRecord.setLayoutManager(new LinearLayoutManager(this));
        // An 8dp divider in a transparent colour, so rows are only spaced apart with nothing drawn
        // between them.
        listAccidentRecord.addItemDecoration(new RecyclerDividerDecoration(this, LinearLayoutManager.VERTICAL, com.yalantis.phoenix.util.Utils.convertDpToPixel(this, 8), ResourcesCompat.getColor(getResources(), R.color.transparent, null)));
        listAccidentRecord.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        listAccidentRecord.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        listAccidentRecord.setOnLoadMoreListener(new BaseRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }

            @Override
            public void cancelLoadMore() {

            }

            @Override
            public boolean canLoadMore() {
                // The list offers load-more only while the presenter reports that the last page
                // has not been reached.
                return !presenter.isLastPage();
            }
        });
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        // With no intent, no id is read and no request is made, so the list stays empty.
        if (intent != null) {
            this.orderId = intent.getStringExtra("orderId");
            presenter.refresh();
        }
    }

    @Override
    public void showRecords(List<AccidentRecordEntity> data) {
        // The refresh indicator is stopped before the adapter swaps in the new first page.
        listAccidentRecord.setRefreshing(false);
        adapter.setRecords(data);
    }

    @Override
    public void appendRecords(List<AccidentRecordEntity> data) {
        // The list's load-more state is reset before the next page is appended after the existing
        // rows.
        listAccidentRecord.delayResetLoadMore();
        adapter.appendRecords(data);
    }

    @Override
    public String getCarNumber() {
        return orderId;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_ORDER_ID, this.orderId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the id that onSaveInstanceState stored under the same key.
        this.orderId = savedInstanceState.getString(KEY_ORDER_ID);
    }
}
