/*
 * Butter Knife binding for BalanceActivity. The constructor finds the grid, radio group, pay
 * button and protocol row under the source view and stores them in the activity's fields. It
 * attaches debouncing click listeners to tv_pay, lin_protocol, lin_alipay and lin_wechat, and each
 * one forwards to onViewClicked. unbind clears those fields and listeners; a second call throws
 * because target is already null.
 */
package cn.com.welrafen.ui.wallet.balance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.MyGridView;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;

public class BalanceActivity_ViewBinding implements Unbinder {
	private BalanceActivity target;

	/**
	 * References kept only so unbind can remove the click listeners; alipayView and wechatView are
	 * not stored on the activity.
	 */
	private View tvPayView;
	private View protocolView;
	private View alipayView;
	private View wechatView;

	@UiThread
	public BalanceActivity_ViewBinding(BalanceActivity target) {
		// Binds against the window's decor view, so every id is searched across the whole activity
		// layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredViewAsType fails if the id is missing or the view has a different type, so a
		// layout mismatch shows up when binding, not later.
		target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
		target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", MultiRadioGroup.class);
		// One lookup serves both the field and the click handler, which is why the same view is
		// cast and then given a listener.
		view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
		target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
		this.tvPayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_protocol, "field 'linProtocol' and method 'onViewClicked'");
		target.linProtocol = Utils.castView(view, R.id.lin_protocol, "field 'linProtocol'", LinearLayout.class);
		this.protocolView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_alipay, "method 'onViewClicked'");
		this.alipayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.lin_wechat, "method 'onViewClicked'");
		this.wechatView = view;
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
		BalanceActivity target = this.target;
		// Clearing target first makes a repeated unbind fail fast instead of touching nulled
		// views.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.gridview = null;
		target.radioGroup = null;
		target.tvPay = null;
		target.linProtocol = null;

		// Listeners are detached before the references are dropped so the views no longer call
		// back into the activity.
		this.tvPayView.setOnClickListener(null);
		this.tvPayView = null;
		this.protocolView.setOnClickListener(null);
		this.protocolView = null;
		this.alipayView.setOnClickListener(null);
		this.alipayView = null;
		this.wechatView.setOnClickListener(null);
		this.wechatView = null;
	}
}
