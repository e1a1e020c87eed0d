/*
 * Butter Knife binding for MakeInvoiceDetailActivity: the constructor looks up sixteen views under
 * a source view and stores each in a field of the activity, and unbind sets those same fields and
 * the stored target back to null. The one-argument constructor takes the activity window's decor
 * view as the source, so the activity's layout has to be in place before the binding is built. A
 * binding can be unbound only once, because the target reference doubles as the bound flag.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class MakeInvoiceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the binding is live; unbind clears it.
   */
  private MakeInvoiceDetailActivity target;

  @UiThread
  public MakeInvoiceDetailActivity_ViewBinding(MakeInvoiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeInvoiceDetailActivity_ViewBinding(MakeInvoiceDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the requested
    // class; the quoted text names the field in that error.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // line is kept as a plain View, so its lookup makes no type check.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ivCheckResult = Utils.findRequiredViewAsType(source, R.id.iv_check_result, "field 'ivCheckResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvMakeTime = Utils.findRequiredViewAsType(source, R.id.tv_make_time, "field 'tvMakeTime'", TextView.class);
    target.tvResultTime = Utils.findRequiredViewAsType(source, R.id.tv_result_time, "field 'tvResultTime'", TextView.class);
    target.tvRejectReasonText = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason_text, "field 'tvRejectReasonText'", TextView.class);
    target.tvRejectReason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tvRejectReason'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPostcode = Utils.findRequiredViewAsType(source, R.id.tv_postcode, "field 'tvPostcode'", TextView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvTaxpayerNo = Utils.findRequiredViewAsType(source, R.id.tv_taxpayer_no, "field 'tvTaxpayerNo'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeInvoiceDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding none of the views this binding set.
    target.tvId = null;
    target.line = null;
    target.ivCheckResult = null;
    target.tvResult = null;
    target.tvMakeTime = null;
    target.tvResultTime = null;
    target.tvRejectReasonText = null;
    target.tvRejectReason = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvPostcode = null;
    target.tvHead = null;
    target.tvTaxpayerNo = null;
    target.tvMoney = null;
    target.tvContent = null;
  }
}
