/*
 * Withdrawal screen. It takes an optional bank card from the launching intent, asks the presenter
 * to load bank data, and shows the withdrawable amount and the card that the presenter reports
 * through showWithdrawResult. Tapping pay submits the whole shown amount, but only once a card is
 * known. Tapping the card row opens the bank edit screen, and an OK result from that screen
 * reloads the data. The presenter's showWithdrawLoading ends the flow: it opens a result page,
 * returns RESULT_OK to the caller and closes this screen.
 */
package cn.com.welrafen.ui.wallet.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.bank.BankBean;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.model.entity.deposit.WithdrawInfo;
import cn.com.welrafen.contract.WithdrawContract;
import cn.com.welrafen.wallet.deposit.WithdrawPresenter;
import cn.com.welrafen.ui.common.SimpleResultActivity;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;
import cn.com.welrafen.utils.MoneyUtils;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity<WithdrawPresenter> implements WithdrawContract.View {
    @BindView(R.id.tv_bank_name) TextView tvBankName;
    @BindView(R.id.tv_bank_no) TextView tvBankNo;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_pay) TextView tvPay;
    @BindView(R.id.lin_bank_info) LinearLayout linBankInfo;
    // 银行卡信息
    private BankInfo bankInfo;
    // 可提现金额
    private double money;

    @Override
    protected void initViews() {
        // 初始化组件并注入依赖
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.withdraw_title));

    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A card passed in by the caller is displayed only if the presenter's result has no
            // card of its own, because showWithdrawResult replaces bankInfo whenever one is
            // present.
            bankInfo = intent.getParcelableExtra("bankInfo");
        }
        presenter.loadBankList();
    }


    @Override
    public void showWithdrawResult(WithdrawInfo result) {
        // The amount is reset first, so a thaw amount that fails to parse is shown and later
        // submitted as 0. For example, "12.5" gives 12.5, while "abc" leaves 0.
        money = 0;
        try {
            money = Double.parseDouble(result.getThawAmount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvMoney.setText(MoneyUtils.format(money, false) + "元");

        WithdrawInfo.BankInfoBean dto = result.getBankInfo();
        if (null != dto) {
            bankInfo = new BankInfo();
            bankInfo.setBankUserName(dto.getUserName());
            bankInfo.setBankNo(dto.getBankCard());
            bankInfo.setBankDetail(dto.getBankName());
            bankInfo.setBankBean(new BankBean(dto.getBankId(), dto.getBank()));
        }

        if (null != bankInfo) {
            tvBankName.setText(bankInfo.getBankBean().getBankName());
            tvBankNo.setText(MoneyUtils.formatBankNo(bankInfo.getBankNo()));
        }
    }

    @Override
    public void showWithdrawLoading() {
        // Passes the current card to the result page, then sets RESULT_OK for the caller and
        // closes this screen.
        Intent intent = new Intent(this, SimpleResultActivity.class);
        intent.putExtra("bankInfo", bankInfo);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void showWithdrawFail() {
        // Opens the bank edit screen in update mode with the current card, which may be null. The
        // request code is 1.
        Intent intent = new Intent(this, AddOrUpdateBankActivity.class);
        intent.putExtra("isUpdateBank", true);
        intent.putExtra("bankInfo", bankInfo);
        startActivityForResult(intent, 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result that carries data replaces the card and reloads, whatever the request
        // code.
        if (RESULT_OK == resultCode && null != data) {
            bankInfo = data.getParcelableExtra("bankInfo");
            // 更新成功
            presenter.loadBankList();
        }
    }


    @OnClick(value = {R.id.tv_pay, R.id.lin_bank_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Without a card the tap does nothing. The amount is sent as the same formatted
                // string shown in tvMoney, without the unit.
                if (null != bankInfo) {
                    presenter.submitWithdraw(MoneyUtils.format(money, false));
                }

                break;
            case R.id.lin_bank_info:
                showWithdrawFail();
                break;
        }
    }
}
