/*
 * ButterKnife binding for WalletActivity: the constructor finds each annotated view in the source
 * view, stores it into the activity's fields, and gives the six clickable views a debouncing
 * listener that forwards to onViewClicked. The clickable views are also kept in this object so
 * unbind can detach their listeners. unbind clears every field and listener and may succeed only
 * once per binding.
 */
package cn.com.welrafen.ui.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private WalletActivity target;

  /**
   * Clickable views are held apart from the activity fields because unbind nulls those fields
   * before it detaches the listeners.
   */
  private View viewTvPay;

  private View viewLinDeposit;

  private View viewLinInvoice;

  private View viewLinPayFees;

  private View viewLinAddBank;

  private View viewLinManageBank;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceSmall = Utils.findRequiredViewAsType(source, R.id.tv_balance_small, "field 'tvBalanceSmall'", TextView.class);
    // Clickable views are found once and then cast, so the same instance is stored in the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    viewTvPay = view;
    // The debouncing listener drops taps that arrive before it re-enables, so a quick double tap
    // does not start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_deposit, "field 'linDeposit' and method 'onViewClicked'");
    target.linDeposit = Utils.castView(view, R.id.lin_deposit, "field 'linDeposit'", LinearLayout.class);
    viewLinDeposit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_invoice, "field 'linInvoice' and method 'onViewClicked'");
    target.linInvoice = Utils.castView(view, R.id.lin_invoice, "field 'linInvoice'", LinearLayout.class);
    viewLinInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_pay_fees, "field 'linPayFees' and method 'onViewClicked'");
    target.linPayFees = Utils.castView(view, R.id.lin_pay_fees, "field 'linPayFees'", LinearLayout.class);
    viewLinPayFees = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_add_bank, "field 'linAddBank' and method 'onViewClicked'");
    target.linAddBank = Utils.castView(view, R.id.lin_add_bank, "field 'linAddBank'", LinearLayout.class);
    viewLinAddBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bank name and number are plain fields with no click handler; taps are taken by the enclosing
    // manage-card row.
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNo = Utils.findRequiredViewAsType(source, R.id.tv_bank_no, "field 'tvBankNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_manage_bank, "field 'linManageBank' and method 'onViewClicked'");
    target.linManageBank = Utils.castView(view, R.id.lin_manage_bank, "field 'linManageBank'", LinearLayout.class);
    viewLinManageBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read null, so activity code that runs after unbinding
    // must not touch them.
    target.tvBalance = null;
    target.tvBalanceSmall = null;
    target.tvPay = null;
    target.tvDeposit = null;
    target.linDeposit = null;
    target.linInvoice = null;
    target.linPayFees = null;
    target.linAddBank = null;
    target.tvBankName = null;
    target.tvBankNo = null;
    target.linManageBank = null;

    // Detaching listeners removes each view's reference back to target through the anonymous
    // listener classes.
    viewTvPay.setOnClickListener(null);
    viewTvPay = null;
    viewLinDeposit.setOnClickListener(null);
    viewLinDeposit = null;
    viewLinInvoice.setOnClickListener(null);
    viewLinInvoice = null;
    viewLinPayFees.setOnClickListener(null);
    viewLinPayFees = null;
    viewLinAddBank.setOnClickListener(null);
    viewLinAddBank = null;
    viewLinManageBank.setOnClickListener(null);
    viewLinManageBank = null;
  }
}
