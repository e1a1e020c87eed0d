/*
 * Binds IncidentalDetailActivity's views and clicks for ButterKnife. The constructor finds each
 * required view under the source, casts it into the activity's fields, and attaches debouncing
 * listeners for the order link, the pay button, and the Alipay and WeChat rows; all of these
 * forward to onViewClicked. The two rows get a listener only and no field. unbind runs once: it
 * clears the target, nulls every view field and removes the four listeners.
 */
package cn.com.welrafen.ui.wallet.incidentals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;

public class IncidentalDetailActivity_ViewBinding implements Unbinder {
  private IncidentalDetailActivity target;

  private View tvOrderIdView;

  private View linAlipayView;

  private View tvPayView;

  private View linWechatView;

  @UiThread
  public IncidentalDetailActivity_ViewBinding(IncidentalDetailActivity target) {
    // The decor view is the lookup root, so the content view must already be inflated when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncidentalDetailActivity_ViewBinding(final IncidentalDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing from the layout or the view has
    // another type, and the message names the field.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvMoneySmall = Utils.findRequiredViewAsType(source, R.id.tv_money_small, "field 'tvMoneySmall'", TextView.class);
    target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
    // A view with a click handler is first found untyped, then cast for the field, and kept so
    // that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId' and method 'onViewClicked'");
    target.tvOrderId = Utils.castView(view, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    tvOrderIdView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread
    // re-enables it. This keeps a quick double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", MultiRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linPay = Utils.findRequiredViewAsType(source, R.id.lin_pay, "field 'linPay'", LinearLayout.class);
    target.lvPayStatus = Utils.findRequiredViewAsType(source, R.id.lv_pay_status, "field 'lvPayStatus'", ListView.class);
    // The Alipay row has no field, only a listener, so the lookup message mentions the method
    // alone.
    view = Utils.findRequiredView(source, R.id.lin_alipay, "method 'onViewClicked'");
    linAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wechat, "method 'onViewClicked'");
    linWechatView = view;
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
    IncidentalDetailActivity target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvMoney = null;
    target.tvMoneySmall = null;
    target.tvCause = null;
    target.tvOrderId = null;
    target.radioGroup = null;
    target.tvPay = null;
    target.linPay = null;
    target.lvPayStatus = null;

    // Listeners are removed through the kept views, because the activity's fields are already null
    // at this point.
    tvOrderIdView.setOnClickListener(null);
    tvOrderIdView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    linAlipayView.setOnClickListener(null);
    linAlipayView = null;
    linWechatView.setOnClickListener(null);
    linWechatView = null;
  }
}
