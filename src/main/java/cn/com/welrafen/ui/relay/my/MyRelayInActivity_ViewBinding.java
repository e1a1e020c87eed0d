/*
 * Binds nine header and pager views of the MyRelayInActivity layout to the activity's fields, with
 * no click listeners. The constructor must run after the content view is set, since each lookup
 * throws if its id is missing or its view has another type. unbind clears the fields and may be
 * called only once.
 */
package cn.com.welrafen.ui.relay.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CircleImageView;

public class MyRelayInActivity_ViewBinding implements Unbinder {
  private MyRelayInActivity target;

  @UiThread
  public MyRelayInActivity_ViewBinding(MyRelayInActivity target) {
    // Uses the decor view as the search root, so any id in the window's view hierarchy is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRelayInActivity_ViewBinding(MyRelayInActivity target, View source) {
    this.target = target;

    target.ivMyPicture = Utils.findRequiredViewAsType(source, R.id.iv_my_picture, "field 'ivMyPicture'", CircleImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTipText = Utils.findRequiredViewAsType(source, R.id.tv_tip_text, "field 'tvTipText'", TextView.class);
    target.tvMyAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
    target.tvMyAddressRange = Utils.findRequiredViewAsType(source, R.id.tv_my_address_range, "field 'tvMyAddressRange'", TextView.class);
    target.tvMyTime = Utils.findRequiredViewAsType(source, R.id.tv_my_time, "field 'tvMyTime'", TextView.class);
    target.tvMyTimeRange = Utils.findRequiredViewAsType(source, R.id.tv_my_time_range, "field 'tvMyTimeRange'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpagerRelay = Utils.findRequiredViewAsType(source, R.id.viewpager_relay, "field 'viewpagerRelay'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRelayInActivity target = this.target;
    // The cleared target marks the binding as used up; a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that writes to them, such as
    // showRelayDetail, must not run after unbind.
    target.ivMyPicture = null;
    target.tvTip = null;
    target.tvTipText = null;
    target.tvMyAddress = null;
    target.tvMyAddressRange = null;
    target.tvMyTime = null;
    target.tvMyTimeRange = null;
    target.tablayout = null;
    target.viewpagerRelay = null;
  }
}
