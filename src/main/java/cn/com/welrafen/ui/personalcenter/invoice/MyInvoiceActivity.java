/*
 * Acts as the view side of the fee-calculation contract on an invoice screen with a total, two
 * clickable invoice options and an explanation text. showFee writes the formatted total. showError
 * builds the explanation text from the message it receives. A returning activity result that
 * carries data asks the presenter to calculate again. initViews, restoreState and loadData do no
 * work here.
 */
package cn.com.welrafen.ui.personalcenter.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.FeeCalculateContract;
import cn.com.welrafen.utils.DecimalUtil;

/**
 * describe: 我的发票Activity
 */

public class MyInvoiceActivity extends BaseActivity<FeeCalculateContract.FeeCalculatePresenter>
        implements FeeCalculateContract.FeeCalculateView {
    /**
     * Holds the last amount passed to showFee, unformatted.
     */
    private double totalAmount;
    @BindView(R.id.tv_invoice_total)
    TextView tvInvoiceTotal;
    /**
     * 按订单开票
     */
    @BindView(R.id.order_invoice)
    TextView orderInvoice;
    /**
     * 按金额开票
     */
    @BindView(R.id.money_invoice)
    TextView moneyInvoice;
    /**
     * 开票说明
     */
    @BindView(R.id.tv_invoice_explain)
    TextView tvInvoiceExplain;
    /**
     * Holds the last message passed to showError.
     */
    private String orderNumber;


    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_invoice;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }


    @OnClick({R.id.order_invoice, R.id.money_invoice})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;
        }
    }

    /**
     * 显示计费方法
     */
    @Override
    public void showFee(double amount) {
        totalAmount = amount;
        // DecimalUtil.format turns the raw double into display text, while totalAmount keeps the
        // raw value.
        tvInvoiceTotal.setText(DecimalUtil.format(amount));
    }

    @Override
    public void showError(String errorMessage) {
        orderNumber = errorMessage;
        String text = getResources().getString(R.string.invoice_explain);
        // invoice_explain is a format string; the same message fills both the first and second
        // format arguments.
        tvInvoiceExplain.setText(String.format(text, errorMessage, errorMessage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Recalculates after any returning result that carries an intent, whatever the request or
        // result code. A result without data leaves the shown fee unchanged.
        if (data != null) {
            presenter.calculate();
        }
    }
}
