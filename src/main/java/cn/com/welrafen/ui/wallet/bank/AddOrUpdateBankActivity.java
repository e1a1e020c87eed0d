/*
 * Runs a form for adding or editing a bank card: holder name, bank picked from a list, card number
 * and branch name. loadData reads the isWithdraw, isUpdateBank and bankInfo extras, prefills the
 * fields, then asks the presenter for the bank list. showBankList builds bankBeans and finds the
 * index of the edited card's bank. Confirm validates the card number, builds a new BankInfo and
 * sends it to the presenter, which calls showBank on success. Text watchers keep the confirm
 * button in step with canConfirm, and the back key asks before discarding unsaved edits.
 */
package cn.com.welrafen.ui.wallet.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.contract.BankCardContract;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.entity.bank.BankBean;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.wallet.bank.BankPresenter;
import cn.com.welrafen.ui.wallet.deposit.WithdrawActivity;
import cn.com.welrafen.ui.widget.EditTextWithDel;
import cn.com.welrafen.ui.widget.dialog.CommonDialog;
import cn.com.welrafen.ui.widget.watcher.TextLengthWatcher;
import cn.com.welrafen.utils.KeyboardUtils;
import cn.com.welrafen.utils.MoneyUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flyco.a.h.d;
import com.flyco.dialog.listener.OnBtnClickL;

import java.util.ArrayList;
import java.util.List;

public class AddOrUpdateBankActivity extends BaseActivity<BankPresenter>
		implements
			TextWatcher,
			BankCardContract.View {

	@BindView(R.id.et_name)
	EditTextWithDel etName;
	@BindView(R.id.tv_bank)
	TextView tvBank;
	@BindView(R.id.et_bank_no)
	EditTextWithDel etBankNo;
	@BindView(R.id.et_bank_detail_name)
	EditTextWithDel etBankDetailName;
	@BindView(R.id.tv_confirm)
	TextView tvConfirm;

	/**
	 * isUpdate picks the title and the presenter call. isSaved, set after saving or giving up,
	 * lets onBackPressed skip the change check. isWithdraw opens WithdrawActivity after a save.
	 */
	private boolean isUpdate, isSaved, isWithdraw;
	/**
	 * Index into bankBeans that confirm uses. It starts at 0, so the first bank is used when
	 * nothing matched or was picked.
	 */
	private int selectedBankPosition;
	/**
	 * Card being edited, or null when adding; canConfirm and hasUnsavedChanges compare the fields
	 * against it. Confirm replaces it with the newly built card.
	 */
	private BankInfo bankInfo;
	private OptionsPickerView pickerView;
	private List<BankBean> bankBeans = new ArrayList<>();

	@Override
	protected void initViews() {
		createActivityComponent().inject(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_add_or_update_bank;
	}

	@Override
	protected void restoreState(Bundle savedInstanceState) {
		setTitle(getString(R.string.add_bank_title));

		// Disabled until canConfirm first passes; each watcher below recomputes it.
		tvConfirm.setEnabled(false);

		// The name field is wrapped in a TextLengthWatcher with length 15, and its listener
		// re-checks the confirm state after each edit.
		etName.addTextChangedListener(new TextLengthWatcher(etName, 15, new TextLengthWatcher.TextLengthListener() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateConfirmState();
			}
		}));

		etBankNo.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateConfirmState();
			}
		});

		etBankDetailName.addTextChangedListener(new TextLengthWatcher(etBankDetailName, 15, new TextLengthWatcher.TextLengthListener() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateConfirmState();
			}
		}));

		// The bank label only changes through the picker, and this activity's own afterTextChanged
		// re-checks the confirm state then.
		tvBank.addTextChangedListener(this);
	}

	@Override
	protected void loadData() {
		Intent intent = getIntent();
		if (intent != null) {
			isWithdraw = intent.getBooleanExtra("isWithdraw", false);
			isUpdate = intent.getBooleanExtra("isUpdateBank", false);
			if (isUpdate) {
				setTitle(getString(R.string.update_bank_title));
			} else {
				setTitle(getString(R.string.add_bank_title));
			}
			// Null when adding a card; showBankInfo then leaves the fields empty.
			bankInfo = (BankInfo) intent.getParcelableExtra("bankInfo");
			showBankInfo();
		}
		presenter.loadBanks();
	}

	@Override
	public void showBankInfo() {
		if (bankInfo != null) {
			etName.setText(bankInfo.getBankUserName());
			etBankNo.setText(bankInfo.getBankNo());
			etBankDetailName.setText(bankInfo.getBankDetail());
			BankBean bankBean = bankInfo.getBankBean();
			if (bankBean != null) {
				tvBank.setText(bankBean.getBankName());
			}
		}
	}

	@Override
	public void showBankList(List<Param.BanksBean> banksBeans) {
		// Each bean stores the source index i, so a null entry makes a position differ from the
		// index in bankBeans. For example [A, null, C] gives C position 2 at index 1.
		for (int i = 0; i < banksBeans.size(); i++) {
			Param.BanksBean banksBean = banksBeans.get(i);
			if (banksBean == null) continue;
			bankBeans.add(new BankBean(i,
					banksBean.getBankId(),
					banksBean.getBankName()));
		}

		// update position
		if (bankInfo != null) {
			// Without a bank id there is nothing to match, and selectedBankPosition stays 0. An id
			// with no match also leaves it unchanged.
			BankBean checkedBankBean = bankInfo.getBankBean();
			if (checkedBankBean == null || TextUtils.isEmpty(checkedBankBean.getId())) {
				return;
			}
			for (BankBean bankBean : bankBeans) {
				if (bankBean == null) continue;
				if (checkedBankBean.getId()
						.equals(bankBean.getId())) {
					selectedBankPosition = bankBean.getPosition();
					break;
				}
			}
		}
	}

	@Override
	public void showBank(BankInfo bankInfo) {
		// The saved card is posted on the RxBus and also returned as the "bankInfo" result extra.
		// When the screen was opened for a withdrawal, WithdrawActivity is started with the card.
		RxBusHelper.post(bankInfo);
		isSaved = true;
		setResult(RESULT_OK, new Intent().putExtra("bankInfo", bankInfo));
		if (isWithdraw) {
			startActivity(new Intent(AddOrUpdateBankActivity.this, WithdrawActivity.class)
					.putExtra("bankInfo", bankInfo));
		}
		goBack();
	}

	@Override
	public void showBankPicker() {
		// Hides the soft keyboard so it does not cover the picker.
		KeyboardUtils.hideCurrentKeyboard(this);
		// The picker is built on first use and reused; its option list is set only at creation.
		if (pickerView == null) {
			pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					// options1 is an index into bankBeans; setting the label fires the watcher
					// that updates the confirm button.
					selectedBankPosition = options1;
					String tx = bankBeans.get(options1).getPickerViewText();
					tvBank.setText(tx);
				}
			})
					.c("选择所属银行")
					.f(0xff333333)
					.h(14)
					.e(0xffffffff)
					.a(1.8F)
					.j(0xffececec)
					.k(0xff41c263)
					.i(17)
					.b(0xff9b9b9b)
					.a(0xff41c263)
					.g(14)
					.b(true)
					.a();

			pickerView.a(bankBeans);
		}
		// Each time the picker opens it preselects the current selectedBankPosition.
		pickerView.a(selectedBankPosition);
		pickerView.e();
	}

	@Override
	public void showGiveUpDialog() {
		final CommonDialog dialog = new CommonDialog(this);
		dialog.setTitleVisible(false)
				.setContentText("确定放弃当前操作吗？")
				.setContentGravity(1)
				.showAnim(new d())
				.show();
		dialog.setCanceledOnTouchOutside(false);
		// The first button does nothing here. The second marks the form as saved so onBackPressed
		// stops intercepting, then leaves.
		dialog.setButtonListeners(new OnBtnClickL[]{new OnBtnClickL() {
			@Override
			public void onBtnClick() {

			}
		}, new OnBtnClickL() {
			@Override
			public void onBtnClick() {
				isSaved = true;
				goBack();
			}
		}});
	}

	@OnClick({R.id.tv_bank, R.id.tv_confirm})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_bank:
				showBankPicker();
				break;
			case R.id.tv_confirm:
				String bankNo = etBankNo.getText().toString().trim();
				// A card number that MoneyUtils rejects shows a toast and stops before any
				// presenter call.
				if (!MoneyUtils.isValidBankNo(bankNo)) {
					showToastText((CharSequence) "请输入正确的银行卡号");
					break;
				}
				// Guards the get below. For example, if the bank list has not loaded yet, size 0
				// and position 0 stop the confirm silently.
				if (selectedBankPosition >= bankBeans.size()) {
					break;
				}
				bankInfo = new BankInfo();
				bankInfo.setBankUserName(etName.getText().toString().trim());
				bankInfo.setBankNo(etBankNo.getText().toString().trim());
				bankInfo.setBankDetail(etBankDetailName.getText().toString().trim());
				bankInfo.setBankBean(bankBeans.get(selectedBankPosition));
				// isUpdate decides which presenter call receives the new card.
				if (isUpdate) {
					presenter.unbindBank(bankInfo);
				} else {
					presenter.bindBank(bankInfo);
				}
				break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateConfirmState();
	}

	private void updateConfirmState() {
		tvConfirm.setEnabled(canConfirm());
	}

	/**
	 * All four values must be non-empty, and when editing at least one must differ from bankInfo.
	 * Fields prefilled with exactly its values give false, so confirm stays disabled until an
	 * edit. A missing bank bean compares as "".
	 */
	private boolean canConfirm() {
		return !TextUtils.isEmpty(etName.getText().toString().trim())
				&& !TextUtils.isEmpty(tvBank.getText().toString())
				&& !TextUtils.isEmpty(etBankNo.getText().toString().trim())
				&& !TextUtils.isEmpty(etBankDetailName.getText().toString().trim())
				&& (bankInfo == null
				|| (!etName.getText().toString().trim().equals(bankInfo.getBankUserName())
				|| !tvBank.getText().toString().trim().equals(bankInfo.getBankBean() == null ? "" : bankInfo.getBankBean().getBankName())
				|| !etBankNo.getText().toString().trim().equals(bankInfo.getBankNo())
				|| !etBankDetailName.getText().toString().trim().equals(bankInfo.getBankDetail())));
	}

	@Override
	public void onBackPressed() {
		// After a save or give-up the back key works normally; otherwise the dialog appears only
		// if something changed.
		if (isSaved) {
			super.onBackPressed();
		} else {
			if (hasUnsavedChanges()) {
				showGiveUpDialog();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * For a new card, any non-empty field counts as a change; for an edit, any field that differs
	 * from bankInfo does. It uses the same comparisons as canConfirm but without requiring every
	 * field to be filled.
	 */
	private boolean hasUnsavedChanges() {
		boolean res = false;
		if (bankInfo == null) {
			if (!TextUtils.isEmpty(etName.getText().toString().trim())
					|| !TextUtils.isEmpty(tvBank.getText().toString())
					|| !TextUtils.isEmpty(etBankNo.getText().toString().trim())
					|| !TextUtils.isEmpty(etBankDetailName.getText().toString().trim())) {
				res = true;
			}
		} else {
			if (!etName.getText().toString().trim().equals(bankInfo.getBankUserName())
					|| !tvBank.getText().toString().trim().equals(bankInfo.getBankBean() == null ? "" : bankInfo.getBankBean().getBankName())
					|| !etBankNo.getText().toString().trim().equals(bankInfo.getBankNo())
					|| !etBankDetailName.getText().toString().trim().equals(bankInfo.getBankDetail())) {
				res = true;
			}
		}
		return res;
	}
}
