/*
 * Binds MyCouponActivity's tablayout and viewpagerCoupon to their layout views and clears both on
 * unbind.
 */
package cn.com.welrafen.ui.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // When no source view is given, both lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // Each lookup throws if its id is missing or the view has another type, so after the
    // constructor either both views are bound or an exception has been thrown.
    target.viewpagerCoupon = Utils.findRequiredViewAsType(source, R.id.viewpager_coupon, "field 'viewpagerCoupon'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail with IllegalStateException rather than
    // nulling the fields again.
    this.target = null;

    target.tablayout = null;
    target.viewpagerCoupon = null;
  }
}
