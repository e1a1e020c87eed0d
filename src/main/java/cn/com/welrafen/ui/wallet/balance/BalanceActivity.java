/*
 * Runs the wallet recharge screen, where the user picks an amount from a grid and a payment method
 * from a radio group, then pays with Alipay or WeChat. loadData asks the presenter for the
 * recharge options. showRechargeList fills the grid and preselects the first option. The pay
 * button sends the shared amount and payType fields to presenter.loadRecharge. The presenter
 * answers through showRechargeResult with an Alipay order string, or through showPayResult with a
 * WeChat JSON order. A successful payment submits the recharge id, and onRechargeSuccess then
 * returns RESULT_OK and closes the screen.
 */
package cn.com.welrafen.ui.wallet.balance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.config.ApiConfig;
import cn.com.welrafen.model.entity.PayItem;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.contract.RechargeContract;
import cn.com.welrafen.wallet.recharge.RechargePresenter;
import cn.com.welrafen.ui.adapter.PayItemAdapter;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.widget.MyGridView;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;
import cn.com.welrafen.utils.PayUtils;
import cn.com.welrafen.utils.PhoneUtils;

import com.flyco.a.f.f;
import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;
import com.xgr.easypay.callback.IPayCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BalanceActivity
		extends
			BaseActivity<RechargePresenter>
		implements
			RechargeContract.View,
			PayItemAdapter.OnPayChangedListener,
			MultiRadioGroup.CheckedChangeListener {

	@BindView(R.id.gridview)
	MyGridView gridview;
	@BindView(R.id.radio_group)
	MultiRadioGroup radioGroup;
	@BindView(R.id.tv_pay)
	TextView tvPay;
	@BindView(R.id.lin_protocol)
	LinearLayout linProtocol;

	/**
	 * Payment method code: 1 for Alipay, 2 for WeChat, -1 when the checked id matches neither. It
	 * is set by onCheckedChanged2 and by the Alipay fallback in showWechatNotInstalledDialog, and
	 * is passed to loadRecharge unchanged.
	 */
	private int payType = -1;
	/**
	 * Last amount parsed by onPayChanged from a PayItem's content; it stays 0.0 until a parse
	 * succeeds.
	 */
	private double amount;

	/**
	 * Options only ever get appended here, and the same list instance is handed to the adapter.
	 */
	private List<PayItem> items = new ArrayList<>();
	private PayItemAdapter adapter;


	@Override
	protected void initViews() {
		createActivityComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_balance;
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		setTitle(getString(R.string.balance_title));

		// The listener is registered before the check below, so any change callback that check
		// produces reaches onCheckedChanged2 and sets payType.
		radioGroup.setOnCheckedChangeListener(this);

		adapter = new PayItemAdapter(this, this);
		gridview.setAdapter(adapter);

		int resId = PayUtils.getSavedPayTypeResId();
		// Recharge offers no balance option, so a saved balance choice falls back to Alipay.
		if (resId == R.id.rb_balance) {
			resId = R.id.rb_alipay;
		}
		radioGroup.check(resId);
	}

	@Override
	protected void loadData() {
		presenter.loadRechargeList();
	}

	/**
	 * 初始化充值数目
	 *
	 * @param rechargesBeans 充值信息
	 */
	@Override
	public void showRechargeList(List<Param.RechargesBean> rechargesBeans) {
		// Null entries are skipped, but i still counts them, so only a non-null entry at index 0
		// is preselected. For example [null, A, B] yields A and B both unselected, and
		// onPayChanged is never called.
		for (int i = 0; i < rechargesBeans.size(); i++) {
			Param.RechargesBean rechargesBean = rechargesBeans.get(i);
			if (rechargesBean == null) continue;
			if (i == 0) {
				items.add(new PayItem(rechargesBean.getRemark(), rechargesBean.getContent(), 0, true));
				// Preselecting the first option enables the pay button and sets amount, so the
				// user can pay without tapping the grid.
				onPayChanged(true, rechargesBean.getContent());
			} else {
				items.add(new PayItem(rechargesBean.getRemark(), rechargesBean.getContent(), 0));
			}
		}
		adapter.setItems(items);
	}

	/**
	 * 支付宝支付
	 */
	@Override
	public void showRechargeResult(String rechargeStr, final String rechargeId) {
		// Success confirms the order by submitting rechargeId to the presenter; failure and
		// cancellation both show the same failure dialog.
		PayUtils.payWithAlipay(this, rechargeStr, new IPayCallback() {
			@Override
			public void success() {
				presenter.submitRecharge(rechargeId);
			}

			@Override
			public void failed() {
				showPayFailedDialog();
			}

			@Override
			public void cancel() {
				showPayFailedDialog();
			}
		});
	}

	/**
	 * 微信支付
	 */
	@Override
	public void showPayResult(JSONObject rechargeStr, final String rechargeId) {
		// Same flow as the Alipay path, but the WeChat order arrives as a JSONObject.
		PayUtils.payWithWechat(this, rechargeStr, new IPayCallback() {
			@Override
			public void success() {
				presenter.submitRecharge(rechargeId);
			}

			@Override
			public void failed() {
				showPayFailedDialog();
			}

			@Override
			public void cancel() {
				showPayFailedDialog();
			}
		});
	}

	@Override
	public void onRechargeSuccess() {
		showToastText((CharSequence) "充值成功");
		// The result is set before goBack so the starting activity receives RESULT_OK.
		setResult(RESULT_OK);
		goBack();
	}

	/**
	 * 支付失败提示
	 */
	@Override
	public void showPayFailedDialog() {
		// Single-button dialog with no button listener attached here.
		final CommonDialog dialog = new CommonDialog(this, CommonDialog.DialogType.ONE);
		dialog.setTitleVisible(false)
				.setContentText(getString(R.string.pay_failed))
				.setContentGravity(1)
				.showAnim(new f())
				.setButtonTexts(new String[]{getString(R.string.text_confirm)})
				.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 跳转至协议页面
	 */
	@Override
	public void openRechargeProtocol() {
		Intent intent = new Intent(this, SimpleWebViewActivity.class);
		intent.putExtra("title", "samplecar充值服务协议");
		intent.putExtra("url", ApiConfig.RECHARGE_PROTOCOL_URL);
		startActivity(intent);
	}

	/**
	 * 微信支付，请安装微信客户端
	 */
	@Override
	public void showWechatNotInstalledDialog() {
		// Two-button dialog: the first listener does nothing, and the second switches the payment
		// to Alipay and requests an order at once.
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setTitleVisible(false)
				.setContentText("您尚未安装微信客户端，请选择支付宝\n支付")
				.setContentGravity(1)
				.setButtonTexts(new String[]{"取消", "支付宝支付"})
				.showAnim(new d())
				.show();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setButtonListeners(new OnBtnClickL[]{new OnBtnClickL() {
			@Override
			public void onBtnClick() {    // 取消

			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {    // 支付宝支付
				radioGroup.check(R.id.rb_alipay);
				// payType is set directly rather than waiting for the radio callback, so the
				// request below uses Alipay's code 1.
				payType = 1;
				presenter.loadRecharge(amount, payType);
			}
		}});
	}

	@Override
	public void onPayChanged(boolean isPay, String amount) {
		tvPay.setEnabled(isPay);
		try {
			// A non-numeric string such as "abc" throws, the exception is only printed, and amount
			// keeps its previous value.
			this.amount = Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCheckedChanged2(MultiRadioGroup group, int checkedId) {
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

	@OnClick({R.id.tv_pay, R.id.lin_protocol, R.id.lin_alipay, R.id.lin_wechat})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_pay:
				// With WeChat chosen (2) and the "com.tencent.mm" package absent, the user gets
				// the fallback dialog instead of an order request. Every other payType, including
				// -1, goes straight to the presenter.
				if (2 == payType && !PhoneUtils.isPackageInstalled(this, "com.tencent.mm")) {
					showWechatNotInstalledDialog();
				} else {
					presenter.loadRecharge(amount, payType);
				}
				break;
			case R.id.lin_protocol:
				openRechargeProtocol();
				break;
			// Tapping a whole method row checks its radio button, so payType is still set only
			// through onCheckedChanged2.
			case R.id.lin_alipay:
				radioGroup.check(R.id.rb_alipay);
				break;
			case R.id.lin_wechat:
				radioGroup.check(R.id.rb_wechat);
				break;
		}
	}
}
