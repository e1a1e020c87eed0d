/*
 * Binds the activity's view fields by looking up each id under a root view and casting it to the
 * field's type, then clears those fields again on unbind.
 */
package cn.com.welrafen.ui.relay.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CircleImageView;

public class MyRelayReturnActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MyRelayReturnActivity target;

  @UiThread
  public MyRelayReturnActivity_ViewBinding(MyRelayReturnActivity target) {
    // Uses the window's decor view as the lookup root, so any id in the activity's whole view tree
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRelayReturnActivity_ViewBinding(MyRelayReturnActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type; the quoted field name goes into the error
    // message when the id is missing or the view has another type.
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTipText = Utils.findRequiredViewAsType(source, R.id.tv_tip_text, "field 'tvTipText'", TextView.class);
    target.ivMyPicture = Utils.findRequiredViewAsType(source, R.id.iv_my_picture, "field 'ivMyPicture'", CircleImageView.class);
    target.tvMyAddress = Utils.findRequiredViewAsType(source, R.id.tv_my_address, "field 'tvMyAddress'", TextView.class);
    target.tvMyAddressRange = Utils.findRequiredViewAsType(source, R.id.tv_my_address_range, "field 'tvMyAddressRange'", TextView.class);
    target.tvMyTime = Utils.findRequiredViewAsType(source, R.id.tv_my_time, "field 'tvMyTime'", TextView.class);
    target.tvMyTimeRange = Utils.findRequiredViewAsType(source, R.id.tv_my_time_range, "field 'tvMyTimeRange'", TextView.class);
    target.switch_relay_voice = Utils.findRequiredViewAsType(source, R.id.switch_relay_voice, "field 'switch_relay_voice'", Switch.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpagerRelay = Utils.findRequiredViewAsType(source, R.id.viewpager_relay, "field 'viewpagerRelay'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears target before nulling the fields, so a second unbind throws IllegalStateException
    // instead of running again; because of @CallSuper, subclasses overriding this must call super.
    MyRelayReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity no longer holds its views after unbind.
    target.tvTip = null;
    target.tvTipText = null;
    target.ivMyPicture = null;
    target.tvMyAddress = null;
    target.tvMyAddressRange = null;
    target.tvMyTime = null;
    target.tvMyTimeRange = null;
    target.switch_relay_voice = null;
    target.tablayout = null;
    target.viewpagerRelay = null;
  }
}
