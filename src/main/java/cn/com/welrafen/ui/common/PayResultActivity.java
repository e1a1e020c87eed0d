/*
 * Displays a completed payment's amount and returns RESULT_OK to the caller whether the user taps
 * confirm or presses back. The amount comes from the payResultMoney extra and is formatted by
 * MoneyUtils with a currency suffix.
 */
package cn.com.welrafen.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.utils.MoneyUtils;

public class PayResultActivity extends SimpleActivity {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected void initViews() {
        createActivityComponent().injectFields(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setupToolbar(getString(R.string.pay_result), false);
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            String single = intent.getStringExtra("payResultMoney");
            tvMoney.setText(MoneyUtils.format(single, false) + " 元");
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Confirm is routed through onBackPressed so that both ways out share the same RESULT_OK
        // path.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The result is set before the superclass call so it is already in place when the activity
        // finishes.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
