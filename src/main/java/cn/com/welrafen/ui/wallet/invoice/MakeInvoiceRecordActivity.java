/*
 * Shows a paged list of invoice records with pull-to-refresh and load-more. onRefresh and
 * onLoadMore set pageIndex and ask the presenter for that page, and showInvoiceRecords reads the
 * same pageIndex to decide whether a result replaces or extends the list. loadData starts with a
 * refresh. The adapter is created in restoreState, so that has to run before any records arrive.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.InvoiceRecordsContract;
import cn.com.welrafen.presenter.billing.InvoiceRecordsPresenter;
import cn.com.welrafen.model.entity.invoice.InvoiceRecords;
import cn.com.welrafen.ui.adapter.InvoiceRecordAdapter;

import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshListView;

public class MakeInvoiceRecordActivity extends BaseActivity<InvoiceRecordsPresenter> implements InvoiceRecordsContract.InvoiceRecordsView, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Stays 0 until the first onRefresh sets it to 1.
     */
    private int pageIndex;
    private InvoiceRecordAdapter adapter;
    @BindView(R.id.pulltoRefreshListView)
    PulltoRefreshListView pulltoRefreshListView;

    @Override
    protected void initViews() {
        // Injection sets presenter, which onRefresh and onLoadMore call.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_invoice_record;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.invoice_make_record_title));
        pulltoRefreshListView.setEmptyImage(R.mipmap.iv_no_incidental);
        pulltoRefreshListView.setEmptyDesc(R.string.invoice_empty_toast);
        // The activity serves as both the refresh and load-more listener, so pulls and scroll-ends
        // come back to onRefresh and onLoadMore below.
        pulltoRefreshListView.setOnRefreshListener(this);
        pulltoRefreshListView.setOnLoadMoreListener(this);

        adapter = new InvoiceRecordAdapter(this, this);
        pulltoRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // The first load goes through the refresh path, so pageIndex becomes 1 and the result
        // replaces the adapter contents.
        onRefresh();
    }

    /**
     * pageIndex is 1 right after onRefresh and 2 or more after onLoadMore. Refreshing and then loading more twice
     * asks for pages 1, 2 and 3. Only page 1 stops the refresh indicator and replaces the items.
     */
    @Override
    public void showInvoiceRecords(InvoiceRecords invoiceRecords) {
        // The first page replaces the list, later pages are appended
        if (pageIndex < 2) {
            pulltoRefreshListView.setRefreshing(false);
            adapter.clear();
            adapter.setItems(invoiceRecords.getList());
        } else {
            // Later pages reset the load-more state rather than the refresh indicator.
            pulltoRefreshListView.delayResetLoadMore();
            adapter.addItems(invoiceRecords.getList());
        }
    }

    @Override
    public void showError(String id) {
        // The id received here is passed to MakeInvoiceDetailActivity under the extra key
        // invoiceId.
        Intent intent = new Intent(this, MakeInvoiceDetailActivity.class);
        intent.putExtra("invoiceId", id);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the presenter call and the later showInvoiceRecords
        // both see the new page number.
        pageIndex++;
        presenter.loadInvoiceRecords(pageIndex);
    }

    @Override
    public boolean canLoadMore() {
        return false;
    }

    @Override
    public void cancelLoadMore() {

    }

    @Override
    public void onRefresh() {
        // Resets paging, so the next onLoadMore continues from page 2.
        pageIndex = 1;
        presenter.loadInvoiceRecords(pageIndex);
    }
}
