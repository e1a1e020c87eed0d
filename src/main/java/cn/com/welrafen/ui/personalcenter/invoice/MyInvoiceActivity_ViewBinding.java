/*
 * Binds MyInvoiceActivity's four text views and sends clicks on the two invoice options to the
 * activity's single onClick, which tells them apart by view id. The clickable views are also kept
 * in fields, so unbind can remove their listeners as well as clear the activity's fields.
 */
package cn.com.welrafen.ui.personalcenter.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class MyInvoiceActivity_ViewBinding implements Unbinder {
  private MyInvoiceActivity target;

  /**
   * Kept so unbind can detach this view's click listener; the activity's own field is cleared
   * separately.
   */
  private View orderInvoiceView;

  private View moneyInvoiceView;

  @UiThread
  public MyInvoiceActivity_ViewBinding(MyInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvoiceActivity_ViewBinding(final MyInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvInvoiceTotal = Utils.findRequiredViewAsType(source, R.id.tv_invoice_total, "field 'tvInvoiceTotal'", TextView.class);
    // findRequiredView followed by castView keeps the raw view for the listener below. Either step
    // throws IllegalStateException on a missing id or a wrong type.
    view = Utils.findRequiredView(source, R.id.order_invoice, "field 'orderInvoice' and method 'onClick'");
    target.orderInvoice = Utils.castView(view, R.id.order_invoice, "field 'orderInvoice'", TextView.class);
    orderInvoiceView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the enabled flag, shared
    // by all such listeners, is reset on the next main-thread pass. A quick double tap therefore
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_invoice, "field 'moneyInvoice' and method 'onClick'");
    target.moneyInvoice = Utils.castView(view, R.id.money_invoice, "field 'moneyInvoice'", TextView.class);
    moneyInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInvoiceExplain = Utils.findRequiredViewAsType(source, R.id.tv_invoice_explain, "field 'tvInvoiceExplain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceTotal = null;
    target.orderInvoice = null;
    target.moneyInvoice = null;
    target.tvInvoiceExplain = null;

    // Removing the listeners drops their captured reference to the activity, so these views no
    // longer call onClick after unbind.
    orderInvoiceView.setOnClickListener(null);
    orderInvoiceView = null;
    moneyInvoiceView.setOnClickListener(null);
    moneyInvoiceView = null;
  }
}
