/*
 * Wires a coupon row holder's nine views from the inflated row, and unbind clears them. The left
 * edge is looked up as a plain View. The others are checked and cast to TextView, ImageView or
 * LinearLayout. A missing id or the wrong view type makes construction fail, so the coupon row
 * layout has to supply all nine. unbind clears target first and throws if called a second time.
 */
package cn.com.welrafen.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class CouponItemAdapter$CouponItemHolder_ViewBinding implements Unbinder {
  private CouponItemAdapter.CouponItemHolder target;

  @UiThread
  public CouponItemAdapter$CouponItemHolder_ViewBinding(CouponItemAdapter.CouponItemHolder target,
      View source) {
    this.target = target;

    // Looked up without a type check because the field is a plain View; the adapter only sets its
    // background colour.
    target.viewLeftEdge = Utils.findRequiredView(source, R.id.view_left_edge, "field 'viewLeftEdge'");
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    target.tvExpiredDate = Utils.findRequiredViewAsType(source, R.id.tv_expired_date, "field 'tvExpiredDate'", TextView.class);
    target.imgSpreadCondition = Utils.findRequiredViewAsType(source, R.id.img_spread_condition, "field 'imgSpreadCondition'", ImageView.class);
    target.tvConditionDesc = Utils.findRequiredViewAsType(source, R.id.tv_condition_desc, "field 'tvConditionDesc'", TextView.class);
    target.llConditionDesc = Utils.findRequiredViewAsType(source, R.id.ll_condition_desc, "field 'llConditionDesc'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItemAdapter.CouponItemHolder target = this.target;
    // Guards against a second unbind; target is nulled next, so a repeat call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All nine references are dropped so the holder stops holding the row's views.
    target.viewLeftEdge = null;
    target.tvAmount = null;
    target.tvUnit = null;
    target.tvName = null;
    target.tvCondition = null;
    target.tvExpiredDate = null;
    target.imgSpreadCondition = null;
    target.tvConditionDesc = null;
    target.llConditionDesc = null;
  }
}
