/*
 * Lists unpaid incidental charges and takes payment for them. Paging works as on the records
 * screen: onRefresh and onLoadMore call presenter.loadIncidentals with currentPage, and
 * showIncidentals replaces or appends. showAmount stores the amount and order number, then offers
 * a pay-method list, and the choice goes to presenter.submitIncidentals. showResult and
 * showJsonResult hand string or JSON pay info to PayUtils. A success deletes the charge through
 * the presenter, while a failure or cancel shows a failure dialog. showRefreshDone opens
 * PayResultActivity, and an OK result refreshes the list.
 */
package cn.com.welrafen.ui.wallet.incidentals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.PayMenuItem;
import cn.com.welrafen.model.entity.incidentals.IncidentalsInfo;
import cn.com.welrafen.contract.IncidentalsContract;
import cn.com.welrafen.presenter.incidental.IncidentalsPresenter;
import cn.com.welrafen.ui.adapter.IncidentalsAdapter;
import cn.com.welrafen.ui.adapter.PayMenuAdapter;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.listdialog.ListDialogHelper;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.PayUtils;
import cn.com.welrafen.utils.PhoneUtils;

import com.flyco.a.f.f;
import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.xgr.easypay.callback.IPayCallback;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IncidentalsActivity extends BaseActivity<IncidentalsPresenter>
        implements IncidentalsContract.IncidentalsView, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.pulltoRefreshListView)
    PulltoRefreshListView pulltoRefreshListView;
    /**
     * Page of the last request; 1 means the reply replaces the list.
     */
    private int currentPage = 1;
    private IncidentalsAdapter adapter;
    private int totalCount;
    /**
     * orderNo and money are set only by showAmount and read later by hideLoading's second button
     * and by showRefreshDone; before showAmount runs they hold null and 0.0.
     */
    private String orderNo;
    private double money;

    @Override
    protected void initViews() {
        createActivityComponent().injectFields(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incidentals;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.incidentals_title));
        // The menu button opens IncidentalRecordsActivity through showLoadMoreDone.
        setMenuButton(getString(R.string.incidentals_records_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadMoreDone();
            }
        });
        pulltoRefreshListView.setEmptyImage(R.mipmap.iv_no_incidental);
        pulltoRefreshListView.setEmptyDesc(R.string.incidentals_empty_toast);
        pulltoRefreshListView.setOnRefreshListener(this);
        pulltoRefreshListView.setOnLoadMoreListener(this);
        adapter = new IncidentalsAdapter(this, this);
        pulltoRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void showIncidentals(IncidentalsInfo info) {
        try {
            // If the total is not a number, the previous value is kept.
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
        return adapter.getCount();
    }

    @Override
    public void showResult(String payInfo, final String incidentalId) {
        // The string form goes to payWithAlipay. Success asks the presenter to delete the charge
        // by incidentalId, while failure and cancel both end in finishPage's dialog.
        PayUtils.payWithAlipay(this, payInfo, new IPayCallback() {
            @Override
            public void success() {
                presenter.deleteIncidental(incidentalId);
            }

            @Override
            public void failed() {
                finishPage();
            }

            @Override
            public void cancel() {
                finishPage();
            }
        });
    }

    @Override
    public void showJsonResult(JSONObject payInfo, final String incidentalId) {
        // The JSON form goes to payWithWechat, with the same outcome handling as showResult.
        PayUtils.payWithWechat(this, payInfo, new IPayCallback() {
            @Override
            public void success() {
                presenter.deleteIncidental(incidentalId);
            }

            @Override
            public void failed() {
                finishPage();
            }

            @Override
            public void cancel() {
                finishPage();
            }
        });
    }

    @Override
    public void showNoData() {
        // Goes straight to the payment result screen.
        showRefreshDone();
    }

    @Override
    public void finishPage() {
        // A one-button dialog; with touch-outside cancel turned off below, a tap outside the
        // dialog does not dismiss it.
        CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false).setContentText(getString(R.string.pay_failed))
                .setContentGravity(Gravity.CENTER_HORIZONTAL).showAnim(new f())
                .setButtonTexts(new String[]{getString(R.string.text_confirm)}).show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void hideLoading() {
        // Reached from showAmount when type 2 is picked but the package checked there is not
        // installed. The first button does nothing, and the second resubmits with type 1.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleVisible(false)
                .setContentText("\u60a8\u5c1a\u672a\u5b89\u88c5\u5fae\u4fe1\u5ba2\u6237\u7aef\uff0c\u8bf7\u9009\u62e9\u652f\u4ed8\u5b9d\n\u652f\u4ed8")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setButtonTexts(new String[]{"\u53d6\u6d88", "\u652f\u4ed8\u5b9d\u652f\u4ed8"}).showAnim(new d()).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[]{
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Uses the fields stored by showAmount, since this listener has no other
                        // access to that amount and order number.
                        presenter.submitIncidentals(money, 1, orderNo);
                    }
                }
        });
    }

    @Override
    public void showRefreshDone() {
        Intent intent = new Intent(this, PayResultActivity.class);
        // Double concatenation, for example 12.5 gives "12.5" and 12.0 gives "12.0".
        intent.putExtra("payResultMoney", "" + money);
        // Request code 21 must match the case in onActivityResult that triggers the refresh.
        startActivityForResult(intent, 21);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK, and request codes other than 21, are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 21:
                    onRefresh();
                    break;
            }
        }
    }

    @Override
    public void showLoadMoreDone() {
        Intent intent = new Intent(this, IncidentalRecordsActivity.class);
        startActivity(intent);
    }

    @Override
    public void showAmount(final double amount, final String orderNo) {
        // Kept in fields so hideLoading and showRefreshDone can reuse them after this dialog
        // closes.
        this.money = amount;
        this.orderNo = orderNo;
        List<PayMenuItem> menuList = new ArrayList<>();
        menuList.add(new PayMenuItem("\u652f\u4ed8\u5b9d"));
        menuList.add(new PayMenuItem("\u5fae\u4fe1"));
        // The title is a fixed prefix followed by MoneyUtils.format(amount, false).
        ListDialogHelper.show(this, new PayMenuAdapter(this, menuList), "\u5e94\u7f34\u8d39\u7528\uff1a"
                + MoneyUtils.format(amount, false), new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pay type follows the menu order: 1 = Alipay, 2 = WeChat
                int type = position + 1;
                // Type 2 is submitted only if the package is installed; otherwise hideLoading
                // offers type 1 instead.
                if (2 == type && !PhoneUtils.isPackageInstalled(IncidentalsActivity.this, "com.tencent.mm")) {
                    hideLoading();
                } else {
                    presenter.submitIncidentals(amount, type, orderNo);
                }
            }
        });
    }

    @Override
    public void showError(String incidentalId) {
        Intent intent = new Intent(this, IncidentalDetailActivity.class);
        intent.putExtra("incidentalId", incidentalId);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        presenter.loadIncidentals(currentPage);
    }

    @Override
    public boolean canLoadMore() {
        // True while fewer rows are held than the last parsed total, for example 10 of 25.
        return getPage() < totalCount;
    }

    @Override
    public void cancelLoadMore() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start and each return from another screen, so
        // the list is refetched from page 1 each time.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Resetting to 1 makes the reply clear and refill the adapter.
        presenter.loadIncidentals(currentPage);
    }
}
