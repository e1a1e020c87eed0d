/*
 * Binds WithdrawActivity's views and click handling for ButterKnife. The constructor looks up each
 * required view under the source view and stores it in the activity's fields. It also connects the
 * pay button and the bank row to onViewClicked through debouncing listeners. unbind undoes this
 * once: it nulls the fields and detaches both listeners.
 */
package cn.com.welrafen.ui.wallet.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View tvPayView;

  private View linBankInfoView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // without these ids fails while binding.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    // The raw view is kept so that unbind can remove its listener after the activity field has
    // been cleared.
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bank_info, "field 'linBankInfo' and method 'onViewClicked'");
    target.linBankInfo = Utils.castView(view, R.id.lin_bank_info, "field 'linBankInfo'", LinearLayout.class);
    linBankInfoView = view;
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
    WithdrawActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankNo = null;
    target.tvMoney = null;
    target.tvPay = null;
    target.linBankInfo = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;
    linBankInfoView.setOnClickListener(null);
    linBankInfoView = null;
  }
}
