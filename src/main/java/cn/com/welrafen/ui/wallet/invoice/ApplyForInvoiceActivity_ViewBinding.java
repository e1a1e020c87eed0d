/*
 * Wires the activity's view fields and click handlers to the inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each required view by id and casts it to the field's
 * type. Four of those views get a debouncing listener that forwards to onViewClicked. The same
 * four are kept in fields so unbind can remove their listeners after nulling the activity's view
 * fields.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.EditTextWithDel;

public class ApplyForInvoiceActivity_ViewBinding implements Unbinder {
  private ApplyForInvoiceActivity target;

  private View viewTvConfirm;

  private View viewTvInvoiceExplain;

  private View viewLinAddAddress;

  private View viewRelManageAddress;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public ApplyForInvoiceActivity_ViewBinding(ApplyForInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A required lookup throws when an id is absent or has the wrong type, so the layout must
   * contain every bound id.
   */
  @UiThread
  public ApplyForInvoiceActivity_ViewBinding(final ApplyForInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.tvInvoiceMoney = Utils.findRequiredViewAsType(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.etInvoiceRise = Utils.findRequiredViewAsType(source, R.id.et_invoice_rise, "field 'etInvoiceRise'", EditTextWithDel.class);
    target.etInvoiceTaxpayerNum = Utils.findRequiredViewAsType(source, R.id.et_invoice_taxpayer_num, "field 'etInvoiceTaxpayerNum'", EditTextWithDel.class);
    target.etInvoiceMaxMoney = Utils.findRequiredViewAsType(source, R.id.et_invoice_max_money, "field 'etInvoiceMaxMoney'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.lin_add_address, "field 'linAddAddress' and method 'onViewClicked'");
    target.linAddAddress = Utils.castView(view, R.id.lin_add_address, "field 'linAddAddress'", LinearLayout.class);
    viewLinAddAddress = view;
    // Debouncing drops rapid repeat clicks. All four listeners share onViewClicked, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvReceiveUsername = Utils.findRequiredViewAsType(source, R.id.tv_receive_username, "field 'tvReceiveUsername'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_manage_address, "field 'relManageAddress' and method 'onViewClicked'");
    target.relManageAddress = Utils.castView(view, R.id.rel_manage_address, "field 'relManageAddress'", RelativeLayout.class);
    viewRelManageAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invoice_explain, "field 'tvInvoiceExplain' and method 'onViewClicked'");
    target.tvInvoiceExplain = Utils.castView(view, R.id.tv_invoice_explain, "field 'tvInvoiceExplain'", TextView.class);
    viewTvInvoiceExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * May run only once: a second call finds target null and throws. Nulling target first is what
   * makes that check work.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyForInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvoiceMoney = null;
    target.tvCoupon = null;
    target.etInvoiceRise = null;
    target.etInvoiceTaxpayerNum = null;
    target.etInvoiceMaxMoney = null;
    target.linAddAddress = null;
    target.tvReceiveUsername = null;
    target.tvUserPhone = null;
    target.tvAddress = null;
    target.relManageAddress = null;
    target.tvConfirm = null;
    target.tvInvoiceExplain = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewLinAddAddress.setOnClickListener(null);
    viewLinAddAddress = null;
    viewRelManageAddress.setOnClickListener(null);
    viewRelManageAddress = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
    viewTvInvoiceExplain.setOnClickListener(null);
    viewTvInvoiceExplain = null;
  }
}
