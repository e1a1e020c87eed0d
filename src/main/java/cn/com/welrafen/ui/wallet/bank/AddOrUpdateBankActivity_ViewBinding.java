/*
 * Butter Knife binding for AddOrUpdateBankActivity. The constructor finds the name, bank,
 * card-number, branch and confirm views under the source view and assigns them to the activity's
 * fields. tv_bank and tv_confirm also get debouncing listeners that forward to onViewClicked.
 * unbind nulls the fields, detaches both listeners, and throws if called a second time.
 */
package cn.com.welrafen.ui.wallet.bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.EditTextWithDel;

public class AddOrUpdateBankActivity_ViewBinding implements Unbinder {
	private AddOrUpdateBankActivity target;

	/**
	 * Kept only so unbind can remove the click listeners from the two clickable views.
	 */
	private View tvBankView;
	private View tvConfirmView;

	@UiThread
	public AddOrUpdateBankActivity_ViewBinding(AddOrUpdateBankActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AddOrUpdateBankActivity_ViewBinding(final AddOrUpdateBankActivity target, View source) {
		this.target = target;

		View view;
		target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditTextWithDel.class);
		// Missing ids or wrong view types fail during binding; this view is both a field and a
		// click source.
		view = Utils.findRequiredView(source, R.id.tv_bank, "field 'tvBank' and method 'onViewClicked'");
		target.tvBank = Utils.castView(view, R.id.tv_bank, "field 'tvBank'", TextView.class);
		this.tvBankView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etBankNo = Utils.findRequiredViewAsType(source, R.id.et_bank_no, "field 'etBankNo'", EditTextWithDel.class);
		target.etBankDetailName = Utils.findRequiredViewAsType(source, R.id.et_bank_detail_name, "field 'etBankDetailName'", EditTextWithDel.class);
		view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
		target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
		this.tvConfirmView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		AddOrUpdateBankActivity target = this.target;
		// target is cleared first, so a second unbind throws instead of acting on released views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etName = null;
		target.tvBank = null;
		target.etBankNo = null;
		target.etBankDetailName = null;
		target.tvConfirm = null;

		// Listeners are removed before the view references are dropped, so clicks no longer reach
		// the activity.
		this.tvBankView.setOnClickListener(null);
		this.tvBankView = null;
		this.tvConfirmView.setOnClickListener(null);
		this.tvConfirmView = null;
	}
}
