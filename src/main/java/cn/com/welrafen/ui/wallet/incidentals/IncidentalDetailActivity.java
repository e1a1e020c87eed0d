/*
 * Incidental-fee detail screen. It reads a fee id from the launching intent, asks the presenter
 * for the detail, and then shows either a payment panel (status 0) or a list of the payment and
 * its refunds (status 1). The radio group keeps selectedPayType at 1 for Alipay, 2 for WeChat, or
 * -1 otherwise. Tapping pay submits the amount, the type and the fee id; when the type is 2, it
 * first checks that the WeChat app is installed. The presenter answers with an Alipay order string
 * or a WeChat JSON order, and this screen hands it to PayUtils. On success it calls
 * presenter.deleteIncidental with the returned id; on failure or cancel it shows a failure dialog.
 */
package cn.com.welrafen.ui.wallet.incidentals;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.incidentals.IncidentalDetail;
import cn.com.welrafen.model.entity.incidentals.PayStatus;
import cn.com.welrafen.contract.IncidentalDetailContract;
import cn.com.welrafen.presenter.incidental.IncidentalPresenter;
import cn.com.welrafen.ui.adapter.PayStatusAdapter;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.PayUtils;
import cn.com.welrafen.utils.PhoneUtils;

import com.flyco.a.f.f;
import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;
import com.xgr.easypay.callback.IPayCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 杂费详情
 */
public class IncidentalDetailActivity extends BaseActivity<IncidentalPresenter> implements IncidentalDetailContract.IncidentalDetailView,
        MultiRadioGroup.CheckedChangeListener {
    @BindView(R.id.tv_id) TextView tvId;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_money_small) TextView tvMoneySmall;
    @BindView(R.id.tv_cause) TextView tvCause;
    @BindView(R.id.tv_order_id) TextView tvOrderId;
    @BindView(R.id.radio_group) MultiRadioGroup radioGroup;
    @BindView(R.id.tv_pay) TextView tvPay;
    @BindView(R.id.lin_pay) LinearLayout linPay;
    @BindView(R.id.lv_pay_status) ListView lvPayStatus;
    // 选择的支付类型 -1 无 1 支付宝 2 微信
    private int selectedPayType = -1;
    /**
     * Fee id from the intent. It is sent with every submit.
     */
    private String incidentalId;
    private String orderCode;
    /**
     * Set from getTroId in showDetail. It is passed as orderId when the order detail is opened.
     */
    private String tripId;
    // 付款金额
    private double payAmount;
    /**
     * Status from the detail: 0 shows the pay panel and 1 shows the payment history. Any other
     * value changes neither.
     */
    private int payStatus;
    private PayStatusAdapter payStatusAdapter;
    /**
     * Backs payStatusAdapter. Rows are appended to it in showDetail.
     */
    private List<PayStatus> payStatusList = new ArrayList<>();

    @Override
    protected void initViews() {
        // 初始化组件并注入依赖
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_incidental_detail;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // 初始化控件
        setTitle(getString(R.string.incidentals_detail_title));
        // The listener is registered before check(), so the initial check goes through
        // onCheckedChanged2. A saved balance choice falls back to Alipay, since this screen has no
        // balance option.
        radioGroup.setOnCheckedChangeListener(this);
        // Any other saved id is checked as it is. An id other than rb_alipay or rb_wechat leaves
        // selectedPayType at -1 through onCheckedChanged2.
        int savedPayType = PayUtils.getSavedPayTypeResId();
        int checkedId = savedPayType == R.id.rb_balance ? R.id.rb_alipay : savedPayType;
        radioGroup.check(checkedId);
        payStatusAdapter = new PayStatusAdapter(this);
        lvPayStatus.setAdapter(payStatusAdapter);
    }


    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Without a non-empty id nothing is fetched, and the screen keeps its empty views.
            incidentalId = intent.getStringExtra("incidentalId");

            if (!TextUtils.isEmpty(incidentalId)) {
                // 加载数据
                presenter.fetchDetail(incidentalId);
            }
        }
    }

    private String getPayTypeText(String payType) {
        // Starts at 0, so a type that cannot be parsed falls through to the default text. For
        // example, "1" gives the Alipay text, "2" the WeChat text, and "7" or "x" the
        // recharge-card text.
        int payTypeI = 0;
        try {
            payTypeI = Integer.parseInt(payType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        String result;
        switch (payTypeI) {
            case 1:
                result = "支付宝支付成功";
                break;
            case 2:
                result = "微信支付成功";
                break;
            default:
                result = "充值卡支付成功";
                break;
        }
        return result;
    }

    @Override
    public void showDetail(IncidentalDetail result) {
        tvId.setText("缴费单号：" + result.getIncidentalsNumber());
        tvTime.setText("创建时间：" + result.getCreateDate());
        // tripId, not orderCode, is what the order link later sends to the order detail.
        tripId = result.getTroId();
        orderCode = result.getOrderCode();
        tvOrderId.setText("关联行程号：" + orderCode);

        payStatus = result.getStatus();
        // A failed parse keeps the previous payAmount, which is 0 before any detail arrives. The
        // value is then shown split through MoneyUtils.formatMain and formatSmall.
        try {
            payAmount = Double.parseDouble(result.getPayAmount());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvMoney.setText(MoneyUtils.formatMain(payAmount));
        tvMoneySmall.setText(MoneyUtils.formatSmall(payAmount) + " 元");

        tvName.setText(result.getTypeName());
        tvCause.setText(result.getReason());
        switch (payStatus) {
            // 待支付
            case 0:
                linPay.setVisibility(View.VISIBLE);
                lvPayStatus.setVisibility(View.GONE);
                break;
            // 已支付
            case 1:
                linPay.setVisibility(View.GONE);
                lvPayStatus.setVisibility(View.VISIBLE);
                // The first row is the payment itself, with the text from getPayTypeText. Each
                // refund then adds a row with a fixed refund label and its reason, where a null or
                // empty reason becomes "".
                payStatusList.add(new PayStatus(result.getTypeName(), result.getPayAmount(), getPayTypeText(result.getPayType()),
                        result.getIncidentalsNumber(), result.getCreateDate()));
                List<IncidentalDetail.RefundResultDtosBean> refundList = result.getRefundResultDtos();
                if (null != refundList) {
                    for (IncidentalDetail.RefundResultDtosBean resultBean : refundList) {
                        String refundReason = resultBean.getReason();
                        if (TextUtils.isEmpty(refundReason)) {
                            refundReason = "";
                        }
                        payStatusList.add(new PayStatus("原路退款", resultBean.getAmount(), refundReason,
                                resultBean.getTransactionNumber(), resultBean.getCreateDate()));
                    }
                }
                payStatusAdapter.setItems(payStatusList);
                break;
        }
    }


    @Override
    public void showResult(String result, final String id) {
        // The id comes from the presenter together with the order, and success passes that id to
        // deleteIncidental. Failure and cancel both show the same failure dialog.
        PayUtils.payWithAlipay(this, result, new IPayCallback() {
            @Override
            public void success() {
                presenter.deleteIncidental(id);
            }

            @Override
            public void failed() {
                showNoData();
            }

            @Override
            public void cancel() {
                showNoData();
            }
        });
    }


    @Override
    public void showJsonResult(JSONObject result, final String id) {
        // Same flow as showResult, except the order is a JSON object handed to the WeChat payment
        // path.
        PayUtils.payWithWechat(this, result, new IPayCallback() {
            @Override
            public void success() {
                presenter.deleteIncidental(id);
            }

            @Override
            public void failed() {
                showNoData();
            }

            @Override
            public void cancel() {
                showNoData();
            }
        });
    }


    @Override
    public void showPaySuccess() {
        // Opens the result page with the amount, then leaves this screen through onBackPressed.
        showAmount(payAmount);
        onBackPressed();
    }


    @Override
    public void showNoData() {
        // A single-button dialog with the failure text. Touching outside it does not dismiss it.
        CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
        dialog.setTitleVisible(false)
                .setContentText(getString(R.string.pay_failed))
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .showAnim(new f()).setButtonTexts(new String[] {getString(R.string.text_confirm)}).show();
        dialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void finishPage() {
        // Shows the two-button prompt used when the WeChat app is missing. The dialog stays open
        // until a button is pressed.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleVisible(false)
                .setContentText("您尚未安装微信客户端，请选择支付宝\n支付")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setButtonTexts(new String[] {"取消", "支付宝支付"})
                .showAnim(new d()).show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL[] {new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // Checking rb_alipay also sets selectedPayType through onCheckedChanged2. Setting
                // it here as well makes the submit below use 1 in any case.
                radioGroup.check(R.id.rb_alipay);
                selectedPayType = 1;
                presenter.submitIncidental(payAmount, selectedPayType, incidentalId);
            }
        }});
    }



    @Override
    public void showError(String msg) {
        // Opens the order detail for tripId, the trip id taken from the last detail.
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("orderId", tripId);
        startActivity(intent);
    }


    @Override
    public void showAmount(double money) {
        Intent intent = new Intent(this, PayResultActivity.class);
        // The amount is sent as a string; for example, 88.5 is sent as "88.5".
        intent.putExtra("payResultMoney", "" + money);
        startActivity(intent);
    }

    @OnClick(value = {R.id.tv_order_id, R.id.tv_pay, R.id.lin_alipay, R.id.lin_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Only the WeChat choice is checked for the installed app. Alipay and -1 go
                // straight to the presenter.
                if (2 == selectedPayType) {
                    if (!PhoneUtils.isPackageInstalled(this, "com.tencent.mm")) {
                        finishPage();
                        return;
                    }
                }
                presenter.submitIncidental(payAmount, selectedPayType, incidentalId);
                break;
            case R.id.tv_order_id:
                // Opens the order detail through showError.
                showError(orderCode);
                break;
            case R.id.lin_alipay:
                // Tapping either whole row checks its radio button, which in turn updates
                // selectedPayType.
                radioGroup.check(R.id.rb_alipay);
                break;
            case R.id.lin_wechat:
                radioGroup.check(R.id.rb_wechat);
                break;
        }
    }

    @Override
    public void onCheckedChanged2(MultiRadioGroup group, int checkedId) {
        // Any id other than the two pay buttons gives -1, the "none" value.
        switch (checkedId) {
            case R.id.rb_alipay:
                selectedPayType = 1;
                break;
            case R.id.rb_wechat:
                selectedPayType = 2;
                break;
            default:
                selectedPayType = -1;
                break;
        }
    }
}
