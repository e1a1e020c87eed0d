/*
 * Butter Knife binding for PayDepositActivity. It finds the radio group, the pay button and the
 * two amount views. The pay button and the Alipay and WeChat rows each get their own debouncing
 * listener that calls onViewClicked with the clicked view. The three clickable views are kept in
 * fields so unbind can detach their listeners after clearing the activity's fields.
 */
package cn.com.welrafen.ui.wallet.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;

public class PayDepositActivity_ViewBinding implements Unbinder {
  private PayDepositActivity target;

  private View linAlipayView;

  private View linWechatView;

  private View tvPayView;

  @UiThread
  public PayDepositActivity_ViewBinding(PayDepositActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayDepositActivity_ViewBinding(final PayDepositActivity target, View source) {
    this.target = target;

    View view;
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", MultiRadioGroup.class);
    // Found as a plain View so that one reference serves as the field value, the listener target
    // and the saved view for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, and onViewClicked switches on its id.
        target.onViewClicked(v);
      }
    });
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvDepositSmall = Utils.findRequiredViewAsType(source, R.id.tv_deposit_small, "field 'tvDepositSmall'", TextView.class);
    // The Alipay and WeChat rows have no activity field. They are held here only so that unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.lin_alipay, "method 'onViewClicked'");
    linAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wechat, "method 'onViewClicked'");
    linWechatView = view;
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
    PayDepositActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.tvPay = null;
    target.tvDeposit = null;
    target.tvDepositSmall = null;

    // Each of the three listeners is removed, so none of these views calls into the activity after
    // unbind.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    linAlipayView.setOnClickListener(null);
    linAlipayView = null;
    linWechatView.setOnClickListener(null);
    linWechatView = null;
  }
}
