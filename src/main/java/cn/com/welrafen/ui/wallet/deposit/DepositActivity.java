/*
 * Shows the user's deposit amount, a status line and a paged list of withdraw records. A single
 * button starts paying, withdrawing or adding a bank card, depending on the state. loadData reads
 * an optional BankInfo from the intent and requests the deposit summary and the first list page.
 * It also subscribes to BankInfo events, and each event replaces the stored card. showDepositBean
 * derives the shown amount and payState, and onViewClicked reads payState to pick the next screen.
 * The pay and withdraw screens are started with request code 20, and an OK result from either
 * reloads the summary and the list.
 */
package cn.com.welrafen.ui.wallet.deposit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.contract.DepositContract2;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.model.entity.deposit.DepositInfo;
import cn.com.welrafen.ui.adapter.WithdrawAdapter;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.wallet.deposit.DepositPresenter;

import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;
import com.yalantis.phoenix.BaseRefreshView;
import com.yalantis.phoenix.PullToRefreshLayout;
import com.yalantis.phoenix.PulltoRefreshListView;

import java.text.MessageFormat;

public class DepositActivity extends BaseActivity<DepositPresenter> implements DepositContract2.View2, BaseRefreshView.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_deposit_small)
    TextView tvDepositSmall;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.pulltoRefreshListView)
    PulltoRefreshListView pulltoRefreshListView;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    private WithdrawAdapter adapter;
    /**
     * Card passed on to WithdrawActivity. While it is null, the button opens the add-card dialog
     * instead of withdrawing.
     */
    private BankInfo bankInfo;
    //当前总记录数
    private int totalCount;
    //押金支付状态
    private int payState;
    //当前页索引
    private int pageIndex = 1;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.deposit_title));
        // The menu button opens the deposit explanation page through showDepositError.
        setMenuButton(getString(R.string.deposit_explain_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDepositError();
            }
        });

        // Refreshing is done in code instead, through onRefresh in loadData and onActivityResult.
        pulltoRefreshListView.setRefreshEnable(false);
        pulltoRefreshListView.setOnRefreshListener(this);
        pulltoRefreshListView.setOnLoadMoreListener(this);
        adapter = new WithdrawAdapter(this);
        pulltoRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getParcelableExtra returns null when the extra is absent, so bankInfo stays null
            // until a BankInfo event arrives.
            bankInfo = intent.getParcelableExtra("bankInfo");
        }

        // Two separate requests: the deposit summary and page 1 of the withdraw list.
        presenter.refreshDeposits();
        onRefresh();

        // Every BankInfo event overwrites the stored card. Errors from the subscription are
        // ignored.
        subscribeEvent(BankInfo.class, new EventCallback<BankInfo>() {
            @Override
            public void onEvent(BankInfo bankInfo) {
                DepositActivity.this.bankInfo = bankInfo;
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void showDepositBean(DepositInfo.DepositBean depositBean) {
        // A null bean counts as all amounts being zero, which leads to payState 1.
        double frozenAmount = 0.0;
        double thawAmount = 0.0;
        double withdrawAmount = 0;
        if (depositBean != null) {
            frozenAmount = depositBean.getFrozenAmount();
            thawAmount = depositBean.getThawAmount();
            withdrawAmount = depositBean.getWithdrawAmount();
        }
        // deposit = frozen + thaw − withdrawn, computed with DecimalUtil. For example, frozen 99,
        // thaw 50 and withdrawn 0 give 149.
        double amount = DecimalUtil.sum(frozenAmount, thawAmount);
        double deposit = DecimalUtil.subtract2(amount, withdrawAmount);
        tvDeposit.setText(MoneyUtils.formatMain(deposit));
        tvDepositSmall.setText(MoneyUtils.formatSmall(deposit));

        // The checks run in order, and the first match wins. Frozen 99, thaw 0 and withdrawn 0
        // give deposit 99, which is not greater than frozen, so the state is 5. Frozen 99 and thaw
        // 50 give 149, so the state is 4. Frozen 0 and thaw 50 give state 3. Any withdrawn amount
        // above zero gives state 2 before the frozen checks are reached.
        if (deposit == 0) {
            payState = 1;
        } else if (withdrawAmount > 0) {
            payState = 2;
        } else if (frozenAmount == 0) {
            payState = 3;
        } else if (deposit > frozenAmount) {
            payState = 4;
        } else {
            payState = 5;
        }
        // States 2 and 5 disable the button, and only state 1 labels it for paying. States 1 and 3
        // hide the status line with INVISIBLE, so it keeps its space. The tips for states 4 and 5
        // have frozenAmount inserted by MessageFormat.
        switch (payState) {
            case 1:
                tvPay.setEnabled(true);
                tvPay.setText(getString(R.string.deposit_pay_title));
                tvStatus.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tvPay.setEnabled(false);
                tvPay.setText(getString(R.string.withdraw_title));
                tvStatus.setText(getString(R.string.deposit_tips_1));
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvPay.setEnabled(true);
                tvPay.setText(getString(R.string.withdraw_title));
                tvStatus.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tvPay.setEnabled(true);
                tvPay.setText(getString(R.string.withdraw_title));
                tvStatus.setText(MessageFormat.format(getString(R.string.deposit_tips_2), frozenAmount));
                tvStatus.setVisibility(View.VISIBLE);
                break;
            case 5:
                tvPay.setEnabled(false);
                tvPay.setText(getString(R.string.withdraw_title));
                tvStatus.setText(MessageFormat.format(getString(R.string.deposit_tips_3), frozenAmount));
                tvStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showDeposit(DepositInfo info) {
        // A reply without a withdraw part changes nothing, including totalCount.
        DepositInfo.WithdrawBean bean = info.getWithdraw();
        if (bean != null) {
            totalCount = bean.getTotalCount();
            // Page 1 replaces the rows, and later pages append and reset the load-more footer. The
            // choice depends on the current pageIndex.
            if (pageIndex < 2) {
                adapter.clearData();
                adapter.setData(bean.getList());
            } else {
                pulltoRefreshListView.delayResetLoadMore();
                adapter.addData(bean.getList());
            }
        }
    }

    @Override
    public int getDepositType() {
        // Returns the number of rows loaded so far. canLoadMore compares it with totalCount.
        return adapter.getCount();
    }

    @Override
    public void showEmptyDeposit() {
        // Request 20: an OK result from PayDepositActivity reloads this screen in
        // onActivityResult.
        startActivityForResult(new Intent(this, PayDepositActivity.class), 20);
        AnalyticsUtils.recordEvent(this, R.string.C_020602);
    }

    @Override
    public void showDepositLoading() {
        // Passes the current card under "bankInfo". onViewClicked calls this only when bankInfo is
        // non-null.
        Intent intent = new Intent(this, WithdrawActivity.class);
        intent.putExtra("bankInfo", bankInfo);
        startActivityForResult(intent, 20);
        AnalyticsUtils.recordEvent(this, R.string.C_020603);
    }

    @Override
    public void hideDepositLoading() {
        // Two-button dialog. The first button has an empty listener. The second opens
        // AddOrUpdateBankActivity with isWithdraw true, without a request code, so
        // onActivityResult does not react to it.
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleVisible(false).
                setContentText("您还未添加银行卡，添加银行\n卡后才可提现哦~")
                .setContentGravity(1)
                .setButtonTexts("取消", "去添加")
                .showAnim(new d()).show();
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setButtonListeners(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        startActivity(new Intent(DepositActivity.this, AddOrUpdateBankActivity.class).putExtra("isWithdraw", true));
                    }
                }
        );
    }

    @Override
    public void showDepositError() {
        // Opens the explanation page in SimpleWebViewActivity with a fixed title and
        // WebUrls.HELP_YJSM_URL, then records an analytics event.
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.putExtra("title", "押金说明");
        intent.putExtra("url", WebUrls.HELP_YJSM_URL);
        startActivity(intent);
        AnalyticsUtils.recordEvent(this, R.string.C_020601);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so showDeposit appends the reply.
        pageIndex++;
        presenter.loadDeposits(pageIndex);
    }

    @Override
    public boolean canLoadMore() {
        // With 10 rows loaded and totalCount 25 this returns true, so another page is requested.
        return getDepositType() < totalCount;
    }

    @Override
    public void cancelLoadMore() {
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next showDeposit replace the list.
        pageIndex = 1;
        presenter.loadDeposits(pageIndex);
    }

    @OnClick(R.id.tv_pay)
    public void onViewClicked() {
        // State 1 goes to paying. Every other state withdraws if a card is known and otherwise
        // asks the user to add one. Before any summary arrives, payState is 0, which takes the
        // default branch.
        switch (payState) {
            case 1:
                showEmptyDeposit();
                break;
            default:
                if (bankInfo == null) {
                    hideDepositLoading();
                } else {
                    showDepositLoading();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for code 20 reloads both the summary and the first page of the list,
        // and tells the wallet (request 18) to reload too.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 20:
                    presenter.refreshDeposits();
                    onRefresh();
                    // Passes RESULT_OK on to whichever activity started this one for a result.
                    setResult(Activity.RESULT_OK);
                    break;
            }
        }
    }
}
