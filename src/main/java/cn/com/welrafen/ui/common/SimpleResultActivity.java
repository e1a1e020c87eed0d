/*
 * Shows a submission-success page in one of two modes. By default it confirms an invoice request;
 * when a BankInfo parcelable arrives in the bankInfo extra, it confirms a withdrawal instead.
 * Leaving through back or the finish menu button returns RESULT_OK. In withdrawal mode it also
 * posts the BankInfo on RxBusHelper.
 */
package cn.com.welrafen.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.entity.bank.BankInfo;

public class SimpleResultActivity extends SimpleActivity {

    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    /**
     * Null unless the page is in withdrawal mode; onBackPressed uses it to decide whether to post.
     */
    private BankInfo bankInfo;

    @Override
    protected void initViews() {
        createActivityComponent().injectFields(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_result;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The finish button goes through onBackPressed, so it posts and sets the result exactly as
        // the back key does.
        setMenuButton(getString(R.string.text_finish), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void loadData() {
        // The invoice texts are set first as defaults and are overwritten below when bank info is
        // present.
        setupToolbar(getString(R.string.commit_success),false);
        ivStatus.setImageResource(R.mipmap.iv_invoice_submit);
        tvContent.setText("发票申请已提交成功");
        tvDetail.setText("审核通过后我们会将发票的物流信息以短信方式\n通知到您，请耐心等候");
        Intent intent = getIntent();
        if (intent != null) {
            bankInfo = intent.getParcelableExtra("bankInfo");
            // a bank info extra means this page reports a withdrawal instead of an invoice request
            if (bankInfo != null) {
                setupToolbar(getString(R.string.withdraw_result_title),false);
                ivStatus.setImageResource(R.mipmap.iv_simple_result);
                tvContent.setText("提现申请已提交成功");
                tvDetail.setText("预计将在7-30个工作日 内打款，届时我们将会\n以短信的方式通知到您,请耐心等待~");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Posting happens before setResult and the superclass call, so subscribers are notified
        // before the page closes.
        if (bankInfo != null) {
            RxBusHelper.post(bankInfo);
        }
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
