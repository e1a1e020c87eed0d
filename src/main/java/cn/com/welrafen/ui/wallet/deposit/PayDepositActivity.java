/*
 * Lets the user pay the deposit with Alipay or WeChat Pay. loadData asks DepositPayPresenter for
 * data, and showDeposit stores and shows the amount. The radio group sets payType: 1 for Alipay, 2
 * for WeChat, −1 otherwise. The pay button sends amount and payType to the presenter. Order data
 * comes back through showResult as a signed string for Alipay, or through showJsonResult as JSON
 * for WeChat, and each starts the payment through PayUtils. On success the order is queried by
 * out_trade_no, while failure or cancel shows a payment-failed dialog. showLoading18 closes the
 * screen with RESULT_OK.
 */
package cn.com.welrafen.ui.wallet.deposit;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.DepositContract;
import cn.com.welrafen.model.entity.deposit.DepositInfo;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.PayUtils;
import cn.com.welrafen.utils.PhoneUtils;
import cn.com.welrafen.wallet.deposit.DepositPayPresenter;

import com.flyco.a.f.f;
import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;
import com.xgr.easypay.callback.IPayCallback;

import org.json.JSONObject;

public class PayDepositActivity extends BaseActivity<DepositPayPresenter> implements DepositContract.DepositView, MultiRadioGroup.CheckedChangeListener {
    @BindView(R.id.radio_group)
    MultiRadioGroup radioGroup;

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_deposit_small)
    TextView tvDepositSmall;

    /**
     * Set by showDeposit. It stays 0.0 until then, and payDeposit receives 0.0 if the button is
     * pressed earlier.
     */
    private double amount;
    /**
     * −1 until the radio group reports a choice.
     */
    private int payType = -1;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_deposit;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.deposit_pay_title));
        radioGroup.setOnCheckedChangeListener(this);

        final int payTypeResId = PayUtils.getSavedPayTypeResId();
        int checkedId = R.id.rb_alipay;
        // A saved WeChat choice is restored, and balance or anything else falls back to Alipay.
        // onCheckedChanged2 maps rb_balance to -1.
        switch (payTypeResId) {
            case R.id.rb_balance:
                checkedId = R.id.rb_alipay;
                break;
            case R.id.rb_wechat:
                checkedId = payTypeResId;
                break;
        }
        radioGroup.check(checkedId);
    }

    @Override
    protected void loadData() {
        presenter.refundDeposit();
    }

    @Override
    public void showDeposit(DepositInfo.DepositBean depositBean) {
        // depositBean is dereferenced without a check, so it must not be null. The same value is
        // both shown and used as the sum to pay.
        amount = depositBean.getRealDeposit();
        tvDeposit.setText(MoneyUtils.formatMain(amount));
        tvDepositSmall.setText(MoneyUtils.formatSmall(amount));
    }

    @Override
    public void showResult(String sign, final String out_trade_no) {
        // After a successful payment, the same out_trade_no is handed to queryDeposit. Failure and
        // cancel both show the same dialog.
        PayUtils.payWithAlipay(this, sign, new IPayCallback() {
            @Override
            public void success() {
                presenter.queryDeposit(out_trade_no);
            }

            @Override
            public void failed() {
                showEmpty();
            }

            @Override
            public void cancel() {
                showEmpty();
            }
        });
    }

    @Override
    public void showJsonResult(JSONObject jsonObject, final String out_trade_no) {
        // WeChat counterpart of showResult, with the same three outcomes.
        PayUtils.payWithWechat(PayDepositActivity.this, jsonObject, new IPayCallback() {
            @Override
            public void success() {
                presenter.queryDeposit(out_trade_no);
            }

            @Override
            public void failed() {
                showEmpty();
            }

            @Override
            public void cancel() {
                showEmpty();
            }
        });
    }

    @Override
    public void showLoading18() {
        // This OK result makes DepositActivity reload on request 20.
        setResult(Activity.RESULT_OK);
        goBack();
    }

    @Override
    public void showEmpty() {
        // One-button dialog whose button gets no listener here.
        final CommonDialog commonDialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        commonDialog.setTitleVisible(false).
                setContentText(getString(R.string.pay_failed))
                .setContentGravity(1)
                .showAnim(new f())
                .setButtonTexts(getString(R.string.text_confirm))
                .show();
        commonDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void finishPage() {
        //未安装微信
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleVisible(false).
                setContentText("您尚未安装微信客户端，请选择支付宝\n支付")
                .setContentGravity(1)
                .setButtonTexts("取消", "支付宝支付")
                .showAnim(new d()).show();
        commonDialog.setCanceledOnTouchOutside(false);
        // The first button has an empty listener. The second switches the selection to Alipay,
        // sets payType to 1 directly and pays at once with the same amount.
        commonDialog.setButtonListeners(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        radioGroup.check(R.id.rb_alipay);
                        payType = 1;
                        presenter.payDeposit(amount, payType);
                    }
                }
        );
    }

    @OnClick({R.id.lin_alipay, R.id.lin_wechat, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_alipay:
                radioGroup.check(R.id.rb_alipay);
                break;
            case R.id.lin_wechat:
                radioGroup.check(R.id.rb_wechat);
                break;
            case R.id.tv_pay:
                // WeChat is chosen but the package "com.tencent.mm" is not installed, so the
                // dialog offers Alipay instead. Any other payType, including −1, goes to the
                // presenter unchanged.
                if (2 == payType && !PhoneUtils.isPackageInstalled(this, "com.tencent.mm")) {
                    finishPage();
                } else {
                    presenter.payDeposit(amount, payType);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged2(MultiRadioGroup radioGroup, @IdRes int checkedId) {
        // Ids not listed here, such as rb_balance, give −1.
        switch (checkedId) {
            case R.id.rb_alipay:
                payType = 1;
                break;
            case R.id.rb_wechat:
                payType = 2;
                break;
            default:
                payType = -1;
                break;
        }
    }
}
