/*
 * Lets the user request an invoice against an available amount fetched by the presenter, entering
 * a title, an optional taxpayer number and an amount, and choosing a mailing address. Every resume
 * asks the presenter for invoice info, and showInvoiceInfo stores availableAmount and
 * selectedAddress and fills the address block. Each text change and each address result re-runs
 * updateConfirmButton, which keeps the confirm button enabled only while all inputs are valid.
 * Confirming opens a dialog whose second button submits through the presenter. The view callbacks
 * start the address, result, record and help screens, and results with request codes 22 to 24 feed
 * back into the form.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.InvoiceContract;
import cn.com.welrafen.model.entity.address.AddressItem;
import cn.com.welrafen.model.entity.invoice.InitInvoiceInfo;
import cn.com.welrafen.presenter.billing.InvoiceApplyPresenter;
import cn.com.welrafen.ui.common.SimpleResultActivity;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.widget.EditTextWithDel;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.utils.AnalyticsUtils;
import cn.com.welrafen.utils.MoneyUtils;

import com.flyco.dialog.listener.OnBtnClickL;

public class ApplyForInvoiceActivity extends BaseActivity<InvoiceApplyPresenter> implements InvoiceContract.InvoiceApplyView,EditTextWithDel.OnTextChangedListener {
    @BindView(R.id.et_invoice_rise)
    EditTextWithDel etInvoiceRise;
    @BindView(R.id.et_invoice_taxpayer_num)
    EditTextWithDel etInvoiceTaxpayerNum;
    @BindView(R.id.et_invoice_max_money)
    EditTextWithDel etInvoiceMaxMoney;
    @BindView(R.id.tv_receive_username)
    TextView tvReceiveUsername;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.rel_manage_address)
    RelativeLayout relManageAddress;
    @BindView(R.id.lin_add_address)
    LinearLayout linAddAddress;
    @BindView(R.id.tv_invoice_explain)
    TextView tvInvoiceExplain;
    @BindView(R.id.tv_invoice_money)
    TextView tvInvoiceMoney;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;

    /**
     * Null until the server supplies an address or an address screen returns one. While it is null
     * the confirm button stays disabled and the submitted address id is empty.
     */
    private AddressItem selectedAddress;//当前选中地址
    /**
     * Parsed from the server's invoice amount and used as the cap on the entered amount. It starts
     * at 0, which keeps the confirm button disabled until info arrives.
     */
    private double availableAmount;//可开发票金额


    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_invoice;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        setTitle(getString(R.string.invoice_apply_title));
        // The menu button opens the invoice record list through showSuccess, which also records an
        // analytics event.
        setMenuButton(getString(R.string.invoice_record_title), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSuccess();
            }
        });

        // Starts disabled. After this only updateConfirmButton enables or disables it, and the
        // amount listener can only disable it.
        tvConfirm.setEnabled(false);
        // Title and taxpayer edits only re-check the button, through this activity's
        // afterTextChanged. The amount field gets its own listener below, which also cleans up the
        // input.
        etInvoiceTaxpayerNum.setTextChangedListener(this);
        etInvoiceRise.setTextChangedListener(this);
        etInvoiceMaxMoney.setTextChangedListener(new EditTextWithDel.OnTextChangedListener() {
            @Override
            public void afterTextChanged(Editable s) {
                double money = 0;
                String inputValue = s.toString();
                try{
                    money = Double.parseDouble(inputValue);
                }catch (NumberFormatException e){
                    // Empty or partial text such as "" or "." ends up here and leaves money at 0.
                    e.printStackTrace();
                }
                // updateConfirmButton also applies the cap, so the check below only adds the
                // toast. Unparseable
                // text leaves money at 0, so no toast is shown.
                updateConfirmButton();
                if (money > availableAmount) {
                    showToastText("开票金额大于可开金额");
                    tvConfirm.setEnabled(false);
                }

                //去掉多余的前导0
                if(inputValue.startsWith("0") && inputValue.length()>1 && (inputValue.indexOf(".")!=1)){
                    // Example: "05" starts with 0, is longer than one character and has no dot at
                    // index 1, so the 0 is dropped and "5" remains. "0.5" has its dot at index 1,
                    // so it is kept.
                    s.delete(0,1);
                }

                //最多保留两位小数
                int index = inputValue.indexOf(".");
                // Example: "1.234" has its dot at index 1 and 5 - 1 - 1 = 3 decimals, so delete(4,
                // 5) removes the third decimal and leaves "1.23". A dot at index 0 is left alone.
                if(index > 0){
                    if(inputValue.length() - index -1> 2){
                        s.delete(index+3,index+4);
                    }
                }

            }
        });

    }


    //验证开票金额
    private boolean isMaxMoneyValid() {
        // Empty or unparseable text counts as 0 and fails. The amount may not exceed
        // availableAmount.
        double maxMoney = 0;
        try {
            maxMoney = Double.parseDouble(etInvoiceMaxMoney.getText().toString().trim());
        } catch (Exception e) {

        }
        return (maxMoney > 0 && maxMoney <= availableAmount);
    }


    /**
     * A taxpayer number is optional. Empty text passes; otherwise the trimmed text may have at
     * most 20 characters, so 21 characters disables the button.
     */
    private boolean isTaxpayerNumValid() {
        String taxpayerNum = etInvoiceTaxpayerNum.getText().toString().trim();
        return (TextUtils.isEmpty(taxpayerNum) || taxpayerNum.length() <= 20);
    }

    /**
     * Enables confirm only when the available amount is positive, the title and amount are
     * non-empty, an address is chosen, the amount lies in (0, availableAmount] and the taxpayer
     * number passes. Any single failure disables it. Example: with availableAmount 150, an amount
     * of 150 passes and 150.01 fails.
     */
    private void updateConfirmButton() {
        if (!(availableAmount > 0) ||
                TextUtils.isEmpty(etInvoiceRise.getText().toString().trim()) ||
                TextUtils.isEmpty(etInvoiceMaxMoney.getText().toString().trim()) ||
                selectedAddress == null ||
                !isMaxMoneyValid() ||
                !isTaxpayerNumValid()) {
            tvConfirm.setEnabled(false);
        } else {
            tvConfirm.setEnabled(true);
        }
    }


    /**
     * Loading happens in onResume instead, so it also reruns after returning from other screens.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including after the address and result screens return.
        presenter.loadInvoiceInfo();
    }

    @Override
    public void showInvoiceInfo(InitInvoiceInfo info) {
        // If the amount string cannot be parsed, availableAmount keeps its previous value, which
        // is 0 on the first load.
        try {
            availableAmount = Double.parseDouble(info.getInvoiceAmt());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        tvInvoiceMoney.setText("可开发票金额：" + MoneyUtils.format(availableAmount, false) + "元");
        etInvoiceMaxMoney.setHint("最高可开" +
                MoneyUtils.format(availableAmount, false) +"元");

        tvCoupon.setText("满200元包邮");

        // An ads flag of "0" hides any address and clears the selection. The add-address entry
        // shows and the button stays disabled.
        if ("0".equals(info.getAdsFlag())) {
            linAddAddress.setVisibility(View.VISIBLE);
            relManageAddress.setVisibility(View.GONE);
            selectedAddress = null;
        } else {
            selectedAddress = info.getAddress();
            if(selectedAddress == null){
                //没有邮寄地址
                linAddAddress.setVisibility(View.VISIBLE);
                relManageAddress.setVisibility(View.GONE);
            }else{
                //有邮寄地址
                linAddAddress.setVisibility(View.GONE);
                relManageAddress.setVisibility(View.VISIBLE);
                tvReceiveUsername.setText("收件人：" + selectedAddress.getRecipients());
                tvUserPhone.setText(selectedAddress.getTel());
                tvAddress.setText(selectedAddress.getProvince() + selectedAddress.getCity() + selectedAddress.getDistrict() + selectedAddress.getAddressDetail());
            }
        }
        // Re-checked here because availableAmount and selectedAddress may both have changed.
        updateConfirmButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Android delivers this before onResume, so the presenter
        // reload in onResume comes after it.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 22 comes from the add-address screen and 23 from the manage screen; both return
                // the chosen address under "invoiceAddress". Only the field and the button state
                // change here; the address text views are filled by showInvoiceInfo.
                case 22:
                case 23:
                    if (data != null) {
                        selectedAddress = (AddressItem) data.getParcelableExtra("invoiceAddress");
                        updateConfirmButton();
                    }
                    break;
                // 24 comes from the result screen. The form is cleared and the info reloaded, so
                // the new available amount is shown.
                case 24:
                    //重置数据
                    etInvoiceRise.setText("");
                    etInvoiceMaxMoney.setText("");
                    etInvoiceTaxpayerNum.setText("");
                    presenter.loadInvoiceInfo();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Opens the add-address screen; its result comes back with request code 22.
     */
    @Override
    public void showInvoiceLoading() {
        //增加收货地址
        startActivityForResult(new Intent(this, AddOrUpdateAddressActivity.class), 22);
    }

    /**
     * Opens the address manager with the current selection, which may be null; its result comes
     * back with code 23.
     */
    @Override
    public void showInvoiceError() {
        //管理收货地址
        startActivityForResult(new Intent(this, ManageAddressActivity.class).putExtra("invoiceAddress", selectedAddress), 23);
    }

    /**
     * Opens the result screen. Returning from it with RESULT_OK resets the form through code 24.
     */
    @Override
    public void hideInvoiceLoading() {
        startActivityForResult(new Intent(this, SimpleResultActivity.class), 24);
    }

    @Override
    public void showSuccess() {
        //开票记录
        startActivity(new Intent(this, MakeInvoiceRecordActivity.class));
        AnalyticsUtils.recordEvent(ApplyForInvoiceActivity.this, R.string.C_020703);
    }

    @Override
    public void showEmpty() {
        //开票说明
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.putExtra("title", "开票说明");
        intent.putExtra("url", WebUrls.HELP_KQSM_URL);
        startActivity(intent);
        AnalyticsUtils.recordEvent(ApplyForInvoiceActivity.this, R.string.C_020702);
    }

    /**
     * Asks for confirmation before submitting. Touching outside the dialog does not dismiss it,
     * the first button's listener does nothing, and the second one submits.
     */
    @Override
    public void showNoInvoice() {
        final CommonDialog dialog = new CommonDialog(ApplyForInvoiceActivity.this);

        dialog.setTitleVisible(false)
                .setContentText("开票金额满200包邮，不满200我们\n将为您安排到付")
                .setContentGravity(Gravity.CENTER_HORIZONTAL)
                .setButtonTexts("取消", "确认开票")
                .showAnim(new com.flyco.a.h.d())
                .show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setButtonListeners(new OnBtnClickL() {
                                      @Override
                                      public void onBtnClick() {

                                      }
                                  },
                new OnBtnClickL() {
                    // Submits the trimmed amount, title and taxpayer number, the address id (or ""
                    // when there is no address or no id) and the content string. The field values
                    // are read at click time, not when the dialog opened.
                    @Override
                    public void onBtnClick() {
                        //确认开票
                        presenter.submitInvoice(etInvoiceMaxMoney.getText().toString().trim(),
                                etInvoiceRise.getText().toString().trim(),
                                etInvoiceTaxpayerNum.getText().toString().trim(),
                                selectedAddress == null ? "" : (TextUtils.isEmpty(selectedAddress.getId()) ? "" : selectedAddress.getId()),
                                getString(R.string.invoice_info));
                    }
                }
        );
    }


    /**
     * Clicks arrive through the binding's debounced listeners; confirm also records an analytics
     * event.
     */
    @OnClick({R.id.tv_confirm, R.id.lin_add_address, R.id.rel_manage_address, R.id.tv_invoice_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                //点击确认开票事件
                showNoInvoice();
                AnalyticsUtils.recordEvent(ApplyForInvoiceActivity.this, R.string.C_020701);
                break;
            case R.id.lin_add_address:
                //点击写收货地址事件
                showInvoiceLoading();
                break;
            case R.id.rel_manage_address:
                //点击修改收货地址事件
                showInvoiceError();
                break;
            case R.id.tv_invoice_explain:
                //开票说明
                showEmpty();
                break;
        }
    }

    /**
     * Shared by the title and taxpayer fields.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateConfirmButton();
    }


    @Override
    public void onBackPressed() {
        // Only the three text fields count as unsaved input; a chosen address alone does not bring
        // up the prompt.
        if (hasUnsavedInput()) {
            CommonDialog dialog = new CommonDialog(ApplyForInvoiceActivity.this);
            dialog.setTitleVisible(false)
                    .setContentText("确定放弃当前操作吗？")
                    .setContentGravity(Gravity.CENTER_HORIZONTAL)
                    .showAnim(new com.flyco.a.h.d())
                    .show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setButtonListeners(new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {

                                          }
                                      }, new OnBtnClickL() {
                                          @Override
                                          public void onBtnClick() {
                                              // The second button finishes without calling
                                              // super.onBackPressed; the first leaves the activity
                                              // open.
                                              finish();
                                          }
                                      }
            );
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasUnsavedInput() {
        return !TextUtils.isEmpty(etInvoiceRise.getText().toString().trim()) ||
                !TextUtils.isEmpty(etInvoiceMaxMoney.getText().toString().trim()
                ) || !TextUtils.isEmpty(etInvoiceTaxpayerNum.getText().toString().trim());

    }
}
