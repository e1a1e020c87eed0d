/*
 * Shows the details and review status of one invoice application. loadData reads the "invoiceId"
 * extra, shows it and asks the presenter for the detail. The presenter then calls
 * showInvoiceDetail, which fills the recipient, address, title and amount lines and picks the
 * status display. Missing text fields become empty strings after their labels, and an empty
 * content falls back to a string resource.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.InvoiceDetailContract;
import cn.com.welrafen.model.entity.invoice.InvoiceDetail;
import cn.com.welrafen.presenter.billing.InvoiceDetailPresenter;

public class MakeInvoiceDetailActivity extends BaseActivity<InvoiceDetailPresenter> implements InvoiceDetailContract.InvoiceDetailView {
    @BindView(R.id.tv_make_time)
    TextView tvMakeTime;
    @BindView(R.id.tv_result_time)
    TextView tvResultTime;
    @BindView(R.id.iv_check_result)
    ImageView ivCheckResult;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_postcode)
    TextView tvPostcode;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_taxpayer_no)
    TextView tvTaxpayerNo;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_reject_reason)
    TextView tvRejectReason;
    @BindView(R.id.tv_reject_reason_text)
    TextView tvRejectReasonText;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_make_invoice_detail;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.invoice_make_detail_title));
    }

    @Override
    protected void loadData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without a non-empty id nothing is loaded and the views keep their layout defaults.
            String invoiceId = intent.getStringExtra("invoiceId");
            if (!TextUtils.isEmpty(invoiceId)) {
                tvId.setText(invoiceId);
                presenter.loadInvoiceDetail(invoiceId);
            }
        }
    }

    @Override
    public void showInvoiceDetail(InvoiceDetail invoiceDetail) {
        // Drops the last three characters of the time, so "12:30:45" becomes "12:30". createTime
        // must be non-null and at least three characters long, or this throws.
        tvMakeTime.setText(invoiceDetail.getCreateTime().substring(0, invoiceDetail.getCreateTime().length() - 3));

        String invoiceId = invoiceDetail.getInvoiceNumber();
        // Replaces the id shown in loadData with the invoice number from the response.
        tvId.setText(invoiceId);

        String name = invoiceDetail.getRecipients();
        tvName.setText("收件人：" + (TextUtils.isEmpty(name) ? "" : name));

        String phone = invoiceDetail.getRecipientsNumber();
        tvPhone.setText(TextUtils.isEmpty(phone) ? "" : phone);

        String address = invoiceDetail.getConsigneeAddress();
        tvAddress.setText("收货地址：" + (TextUtils.isEmpty(address) ? "" : address));

        String postcode = invoiceDetail.getPostCode();
        tvPostcode.setText("邮政编码：" + (TextUtils.isEmpty(postcode) ? "" : postcode));

        String head = invoiceDetail.getInvoiceTitle();
        tvHead.setText("发票抬头：" + (TextUtils.isEmpty(head) ? "" : head));

        String taxpayerNo = invoiceDetail.getTaxpayerNumber();
        tvTaxpayerNo.setText("纳税人识别号：" + (TextUtils.isEmpty(taxpayerNo) ? "" : taxpayerNo));

        String money = invoiceDetail.getInvoiceAmount();
        tvMoney.setText("开票金额：" + (TextUtils.isEmpty(money) ? "" : money) + "元");

        String content = invoiceDetail.getInvoiceContent();
        // An empty content falls back to the same resource string the apply screen submits as
        // content.
        tvContent.setText("开票内容：" + (TextUtils.isEmpty(content) ? getString(R.string.invoice_info) : content));

        int status;
        // An unparseable status counts as 0, the pending state.
        try {
            status = Integer.parseInt(invoiceDetail.getStatus());
        } catch (NumberFormatException e) {
            status = 0;
            e.printStackTrace();
        }
        // Any value other than 0, 1 and 2 matches no case and leaves the status views as laid out.
        switch (status) {
            case 0:
                //待审核
                tvResultTime.setText("");
                line.setBackgroundColor(getResources().getColor(R.color.common_line_color_cdcdd3));
                ivCheckResult.setImageResource(R.mipmap.iv_wait_check);
                tvRejectReason.setVisibility(View.GONE);
                tvRejectReasonText.setVisibility(View.GONE);
                break;
            case 2:
                //审核通过
                tvResult.setText(getString(R.string.invoice_y));
                // updateTime is trimmed like createTime and has the same length precondition.
                tvResultTime.setText(invoiceDetail.getUpdateTime().substring(0, invoiceDetail.getUpdateTime().length() - 3));
                line.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                ivCheckResult.setImageResource(R.mipmap.iv_checked);
                tvRejectReason.setVisibility(View.GONE);
                tvRejectReasonText.setVisibility(View.GONE);
                break;
            case 1:
                //审核未通过
                tvResult.setText(getString(R.string.invoice_n));
                tvResultTime.setText(invoiceDetail.getUpdateTime().substring(0, invoiceDetail.getUpdateTime().length() - 3));
                line.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                ivCheckResult.setImageResource(R.mipmap.iv_check_fail);
                // Only the rejected state shows the reason row; an empty remark shows as blank.
                tvRejectReason.setVisibility(View.VISIBLE);
                tvRejectReasonText.setVisibility(View.VISIBLE);
                String rejectReason = invoiceDetail.getRemark();
                tvRejectReason.setText(TextUtils.isEmpty(rejectReason) ? "" : rejectReason);
                break;
        }
    }
}
