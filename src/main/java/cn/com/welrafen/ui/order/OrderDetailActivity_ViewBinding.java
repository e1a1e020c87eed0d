/*
 * Binds the order detail screen's views into fields of an OrderDetailActivity and routes clicks on
 * eight of them to the activity's single onViewClicked method, which must tell them apart by view
 * id. The constructor looks up each view by id under a source view, which defaults to the activity
 * window's decor view. The private view references it keeps let unbind detach those listeners
 * later. Construction must come after the layout is set, because every lookup is required and
 * throws on a missing or mistyped view. unbind may run once, and afterwards the activity's bound
 * fields are null.
 */
package cn.com.welrafen.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.viewgroup.MultiRadioGroup;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets it to null and uses that null to detect a
   * second call.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same view is also stored in the
   * activity's tvAccident field.
   */
  private View accidentView;

  private View violationView;

  private View orderPayView;

  private View couponView;

  private View payView;

  /**
   * The balance, alipay and wechat rows have no activity field, so these private references are
   * the only handle unbind has on them.
   */
  private View balanceView;

  private View alipayView;

  private View wechatView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the whole window's decor view as the lookup root, so the content view must already be
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view has another type. A layout change that drops one of these ids therefore
    // fails here at bind time, not later with a null field.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.ivCar = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'ivCar'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarSeatNum = Utils.findRequiredViewAsType(source, R.id.tv_car_seat_num, "field 'tvCarSeatNum'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarHandleType = Utils.findRequiredViewAsType(source, R.id.tv_car_handle_type, "field 'tvCarHandleType'", TextView.class);
    // Clickable views are looked up untyped first so that the same View can take the listener and
    // be kept for unbind; castView then types it for the activity field.
    view = Utils.findRequiredView(source, R.id.tv_accident, "field 'tvAccident' and method 'onViewClicked'");
    target.tvAccident = Utils.castView(view, R.id.tv_accident, "field 'tvAccident'", TextView.class);
    accidentView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread, so a quick double tap reaches onViewClicked once. The anonymous
    // class captures target, which ties this view to the activity until unbind clears the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_violation, "field 'tvViolation' and method 'onViewClicked'");
    target.tvViolation = Utils.castView(view, R.id.tv_violation, "field 'tvViolation'", TextView.class);
    violationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_order_pay, "field 'linOrderPay' and method 'onViewClicked'");
    target.linOrderPay = Utils.castView(view, R.id.lin_order_pay, "field 'linOrderPay'", LinearLayout.class);
    orderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRelayTip = Utils.findRequiredViewAsType(source, R.id.tv_relay_tip, "field 'tvRelayTip'", TextView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'tvCouponName'", TextView.class);
    target.tvCouponPay = Utils.findRequiredViewAsType(source, R.id.tv_coupon_pay, "field 'tvCouponPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_coupon, "field 'linCoupon' and method 'onViewClicked'");
    target.linCoupon = Utils.castView(view, R.id.lin_coupon, "field 'linCoupon'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so any view type with this id in the layout is accepted; the same
    // holds for lineRelayTip and payLayout below.
    target.viewCouponDivider = Utils.findRequiredView(source, R.id.view_coupon_divider, "field 'viewCouponDivider'");
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tvTotalPay'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", MultiRadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.ivArrowOrder = Utils.findRequiredViewAsType(source, R.id.iv_arrow_order, "field 'ivArrowOrder'", ImageView.class);
    target.linShow = Utils.findRequiredViewAsType(source, R.id.lin_show, "field 'linShow'", LinearLayout.class);
    target.ivPayType = Utils.findRequiredViewAsType(source, R.id.iv_pay_type, "field 'ivPayType'", ImageView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayTypeText = Utils.findRequiredViewAsType(source, R.id.tv_pay_type_text, "field 'tvPayTypeText'", TextView.class);
    target.linPayType = Utils.findRequiredViewAsType(source, R.id.lin_pay_type, "field 'linPayType'", LinearLayout.class);
    target.linRelayTip = Utils.findRequiredViewAsType(source, R.id.lin_relay_tip, "field 'linRelayTip'", LinearLayout.class);
    target.lineRelayTip = Utils.findRequiredView(source, R.id.line_relay_tip, "field 'lineRelayTip'");
    target.payLayout = Utils.findRequiredView(source, R.id.pay_layout, "field 'payLayout'");
    // The description names only the method: these three payment rows get a listener but no
    // activity field.
    view = Utils.findRequiredView(source, R.id.lin_balance, "method 'onViewClicked'");
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_alipay, "method 'onViewClicked'");
    alipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wechat, "method 'onViewClicked'");
    wechatView = view;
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
    OrderDetailActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity keeps no view references after
    // unbind.
    target.tvOrderId = null;
    target.tvOrderStatus = null;
    target.ivCar = null;
    target.tvCarName = null;
    target.tvCarNum = null;
    target.tvCarSeatNum = null;
    target.tvCarType = null;
    target.tvCarHandleType = null;
    target.tvAccident = null;
    target.tvViolation = null;
    target.tvOrderPay = null;
    target.linOrderPay = null;
    target.tvRelayTip = null;
    target.tvCouponName = null;
    target.tvCouponPay = null;
    target.linCoupon = null;
    target.viewCouponDivider = null;
    target.tvTotalPay = null;
    target.tvBalance = null;
    target.radioGroup = null;
    target.tvPay = null;
    target.ivArrow = null;
    target.ivArrowOrder = null;
    target.linShow = null;
    target.ivPayType = null;
    target.tvPayType = null;
    target.tvPayTypeText = null;
    target.linPayType = null;
    target.linRelayTip = null;
    target.lineRelayTip = null;
    target.payLayout = null;

    // Removing each listener releases the anonymous listener that captured the activity. These
    // views must be non-null here, which holds only if the constructor completed.
    accidentView.setOnClickListener(null);
    accidentView = null;
    violationView.setOnClickListener(null);
    violationView = null;
    orderPayView.setOnClickListener(null);
    orderPayView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    payView.setOnClickListener(null);
    payView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
  }
}
