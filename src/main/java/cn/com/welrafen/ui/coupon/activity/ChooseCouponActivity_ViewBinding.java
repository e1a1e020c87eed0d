/*
 * Binds ChooseCouponActivity.listCoupon to the view with id list_coupon and clears the field again
 * on unbind.
 */
package cn.com.welrafen.ui.coupon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class ChooseCouponActivity_ViewBinding implements Unbinder {
  private ChooseCouponActivity target;

  @UiThread
  public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
    // When no source view is given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ListView, so the layout and the field must
    // stay in step.
    target.listCoupon = Utils.findRequiredViewAsType(source, R.id.list_coupon, "field 'listCoupon'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCouponActivity target = this.target;
    // Because the first unbind cleared target, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCoupon = null;
  }
}
