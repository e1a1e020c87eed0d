/*
 * Wallet screen that shows the user's cash balance, a derived frozen amount and the linked bank
 * card, and routes taps to the wallet's sub-screens. After injection fills presenter, loadData
 * asks it for the wallet and subscribes to BankInfo events. showWallet and updateBankInfo both
 * switch between the add-card row and the manage-card row. The bankInfo field is shared by those
 * two paths and is handed to the deposit and card-update screens. Screens started for a result use
 * request codes 17, 18 and 19, which onActivityResult matches.
 */
package cn.com.welrafen.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.WalletContract;
import cn.com.welrafen.presenter2.AccountPresenter;
import cn.com.welrafen.eventbus.EventCallback;
import cn.com.welrafen.model.entity.bank.BankBean;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.model.entity.wallet.WalletInfo;
import cn.com.welrafen.ui.wallet.balance.BalanceActivity;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.deposit.DepositActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.wallet.invoice.ApplyForInvoiceActivity;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.DecimalUtil;
import cn.com.welrafen.utils.MoneyUtils;

public class WalletActivity extends BaseActivity<AccountPresenter> implements WalletContract.View2 {


    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_small)
    TextView tvBalanceSmall;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.lin_deposit)
    LinearLayout linDeposit;
    @BindView(R.id.lin_invoice)
    LinearLayout linInvoice;
    @BindView(R.id.lin_pay_fees)
    LinearLayout linPayFees;
    @BindView(R.id.lin_add_bank)
    LinearLayout linAddBank;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_no)
    TextView tvBankNo;
    @BindView(R.id.lin_manage_bank)
    LinearLayout linManageBank;

    /**
     * Card currently shown; null until showWallet sees a bank flag other than "0" or a BankInfo
     * event arrives, and in that case hideWallet and hideLoading pass null as the extra.
     */
    private BankInfo bankInfo;

    @Override
    protected void initViews() {
        // Fills presenter, and the toast helper, through the injector component; loadData and
        // onActivityResult call presenter, so this must have run first.
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_wallet_title));
        // The title-bar menu button reuses onWalletEmpty, so it opens the deal screen and records
        // the same analytics event as that method.
        setMenuButton(getString(R.string.deal_detail_title), v -> onWalletEmpty());
    }

    @Override
    protected void loadData() {
        presenter.loadWallet();
        // Card changes published as BankInfo events replace the stored card and redraw the card
        // rows without reloading the wallet; a null event brings the add-card row back.
        subscribeEvent(BankInfo.class, new EventCallback<BankInfo>() {
            @Override
            public void onEvent(BankInfo bankInfo) {
                WalletActivity.this.bankInfo = bankInfo;
                updateBankInfo(bankInfo);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void showWallet(WalletInfo walletInfo) {

        // Stays 0 if the cash amount string is not a number, so the balance then shows a formatted
        // zero; "12.5" parses to 12.5 and feeds both the main and the small text.
        double walletCashAmount = 0;
        try {
            walletCashAmount = Double.parseDouble(walletInfo.getUserCashAmount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvBalance.setText(MoneyUtils.formatMain(walletCashAmount));
        tvBalanceSmall.setText(MoneyUtils.formatSmall(walletCashAmount));

        // Frozen amount is DecimalUtil.sum of the frozen and thaw amounts, then
        // DecimalUtil.subtract2 with the withdraw amount, shown with a 元 suffix.
        double freezeBalance = DecimalUtil.subtract2(
                DecimalUtil.sum(walletInfo.getUserFrozenAmount(), walletInfo.getUserThawAmount()),
                walletInfo.getUserWithdrawAmount());

        tvDeposit.setText(MoneyUtils.format(freezeBalance, false) + "元");
        // Only the exact string "0" means no card; any other value, including null, builds a
        // BankInfo from the wallet's bank fields and shows the manage-card row.
        if ("0".equals(walletInfo.getBankFlag())) {
            linAddBank.setVisibility(View.VISIBLE);
            linManageBank.setVisibility(View.GONE);
        } else {
            // Overwrites any card received earlier through an event, so after a reload in this
            // branch the stored card matches the wallet data.
            bankInfo = new BankInfo(walletInfo.getUserName(), new BankBean(walletInfo.getBankId(), walletInfo.getBank()), walletInfo.getBankCard(), walletInfo.getBankName());
            linAddBank.setVisibility(View.GONE);
            linManageBank.setVisibility(View.VISIBLE);
            tvBankName.setText(bankInfo.getBankBean().getBankName());
            tvBankNo.setText(MoneyUtils.formatBankNo(bankInfo.getBankNo()));
        }
    }

    /**
     * Same row switching as the card branch of showWallet, but driven by event data; the null
     * check is the only path by which an event restores the add-card row.
     */
    private void updateBankInfo(BankInfo bankInfo) {
        if (bankInfo == null) {
            linAddBank.setVisibility(View.VISIBLE);
            linManageBank.setVisibility(View.GONE);
        } else {
            linAddBank.setVisibility(View.GONE);
            linManageBank.setVisibility(View.VISIBLE);
            tvBankName.setText(bankInfo.getBankBean().getBankName());
            tvBankNo.setText(MoneyUtils.formatBankNo(bankInfo.getBankNo()));
        }
    }

    @Override
    public void onWalletEmpty() {
        // Started without a result, so returning from the deal screen does not reload the wallet.
        startActivity(new Intent(this, DealActivity.class));
        AnalyticsUtils.recordEvent(this, R.string.C_020506);
    }

    @Override
    public void showEmptyWallet() {
        // Request code 17 identifies the balance screen in onActivityResult.
        startActivityForResult(new Intent(this, BalanceActivity.class), 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reload the wallet after returning successfully from the balance, deposit or bank screens
        if (Activity.RESULT_OK == resultCode) {
            // Codes must match those passed by showEmptyWallet (17), hideWallet (18) and
            // showDetail or hideLoading (19); changing one side alone stops the reload.
            switch (requestCode) {
                case 17:
                case 18:
                case 19:
                    presenter.loadWallet();
                    break;
            }
        }
    }

    @Override
    public void hideWallet() {
        // Hands the current card, possibly null, to the deposit screen under request code 18.
        Intent intent = new Intent(this, DepositActivity.class);
        intent.putExtra("bankInfo", bankInfo);
        startActivityForResult(intent, 18);
    }

    @Override
    public void showRecharge() {
        // Invoice and incidentals screens are started without a result, so the wallet is not
        // reloaded on return from them.
        startActivity(new Intent(this, ApplyForInvoiceActivity.class));
    }

    @Override
    public void showWithdraw() {
        startActivity(new Intent(this, IncidentalsActivity.class));
    }

    @Override
    public void showDetail() {
        // Adds a card: no bankInfo extra and no isUpdateBank flag, unlike hideLoading, but the
        // same request code 19.
        startActivityForResult(new Intent(this, AddOrUpdateBankActivity.class), 19);
    }

    @Override
    public void hideLoading() {
        // 修改银行卡
        Intent intent = new Intent(this, AddOrUpdateBankActivity.class);
        // The isUpdateBank flag and the current card are the only differences from the launch in
        // showDetail.
        intent.putExtra("isUpdateBank", true);
        intent.putExtra("bankInfo", bankInfo);
        startActivityForResult(intent, 19);
    }

    @OnClick({R.id.tv_pay, R.id.lin_deposit, R.id.lin_invoice, R.id.lin_pay_fees, R.id.lin_add_bank, R.id.lin_manage_bank})
    public void onViewClicked(View view) {
        // Each tap runs the matching navigation method and then records its analytics event; the
        // manage-card row records none.
        switch (view.getId()) {
            case R.id.tv_pay:
                showEmptyWallet();
                AnalyticsUtils.recordEvent(this, R.string.C_020501);
                break;
            case R.id.lin_deposit:
                hideWallet();
                AnalyticsUtils.recordEvent(this, R.string.C_020502);
                break;
            case R.id.lin_invoice:
                showRecharge();
                AnalyticsUtils.recordEvent(this, R.string.C_020503);
                break;
            case R.id.lin_pay_fees:
                showWithdraw();
                AnalyticsUtils.recordEvent(this, R.string.C_020504);
                break;
            case R.id.lin_add_bank:
                showDetail();
                AnalyticsUtils.recordEvent(this, R.string.C_020505);
                break;
            case R.id.lin_manage_bank:
                hideLoading();
                break;
        }
    }
}
