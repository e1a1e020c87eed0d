/*
 * Butter Knife binding that fills MoreDetailActivity's @BindView fields from a view tree and
 * clears them again on unbind. Every lookup is required, so binding fails at once if a view is
 * missing or has the wrong type. The error then names the quoted field.
 */
package cn.com.welrafen.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class MoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which marks the bindings as cleared.
   */
  private MoreDetailActivity target;

  @UiThread
  public MoreDetailActivity_ViewBinding(MoreDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreDetailActivity_ViewBinding(MoreDetailActivity target, View source) {
    this.target = target;

    target.llExpenseList = Utils.findRequiredViewAsType(source, R.id.ll_expense_list, "field 'llExpenseList'", LinearLayout.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvUsageDuration = Utils.findRequiredViewAsType(source, R.id.tv_usage_duration, "field 'tvUsageDuration'", TextView.class);
    target.tvPickCarTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_car_time, "field 'tvPickCarTime'", TextView.class);
    target.tvPickCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_pick_car_address, "field 'tvPickCarAddress'", TextView.class);
    target.tvReturnCarTime = Utils.findRequiredViewAsType(source, R.id.tv_return_car_time, "field 'tvReturnCarTime'", TextView.class);
    target.tvReturnCarAddress = Utils.findRequiredViewAsType(source, R.id.tv_return_car_address, "field 'tvReturnCarAddress'", TextView.class);
    target.btnDownloadServiceOrder = Utils.findRequiredViewAsType(source, R.id.btn_download_service_order, "field 'btnDownloadServiceOrder'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds references to its views after
    // unbinding.
    target.llExpenseList = null;
    target.tvOrderType = null;
    target.tvUsageDuration = null;
    target.tvPickCarTime = null;
    target.tvPickCarAddress = null;
    target.tvReturnCarTime = null;
    target.tvReturnCarAddress = null;
    target.btnDownloadServiceOrder = null;
  }
}
