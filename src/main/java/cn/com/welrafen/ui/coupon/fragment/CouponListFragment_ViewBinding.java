/*
 * Binds CouponListFragment.listCoupon to the list_coupon view inside a given root view and nulls
 * it on unbind.
 */
package cn.com.welrafen.ui.coupon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshRecyclerView;

public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  /**
   * This binding has only a constructor that takes an explicit source view, so the caller must
   * pass the fragment's inflated root.
   */
  @UiThread
  public CouponListFragment_ViewBinding(CouponListFragment target, View source) {
    this.target = target;

    // Throws if list_coupon is missing or is not a PulltoRefreshRecyclerView.
    target.listCoupon = Utils.findRequiredViewAsType(source, R.id.list_coupon, "field 'listCoupon'", PulltoRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared here, a second unbind fails with IllegalStateException.
    this.target = null;

    target.listCoupon = null;
  }
}
