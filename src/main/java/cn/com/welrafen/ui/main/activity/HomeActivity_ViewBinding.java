/*
 * Binds the views of HomeActivity's layout to the activity's fields, and later clears them. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * each ID under the given root and casts the view to the field's type. unbind nulls the same
 * fields and the stored activity reference, so each binding can be cleared only once. Adding a
 * bound field means adding a lookup here and a matching null assignment in unbind.
 */
package cn.com.welrafen.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CircleImageView;

import com.amap.api.maps.MapView;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, and that null is how a second unbind is detected.
   */
  private HomeActivity activity;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity activity) {
    // The decor view is the root of the whole window, so views placed by setContentView are found,
    // but only if the content view was set before this runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity activity, View source) {
    this.activity = activity;

    // Each lookup throws if the ID is absent under source or the view is not of the requested
    // class. The quoted field name appears in the error message.
    activity.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    activity.fl_group_view = Utils.findRequiredViewAsType(source, R.id.fl_group_view, "field 'fl_group_view'", FrameLayout.class);
    activity.home_drawer_layout = Utils.findRequiredViewAsType(source, R.id.home_drawer_layout, "field 'home_drawer_layout'", DrawerLayout.class);
    activity.lyDistance = Utils.findRequiredViewAsType(source, R.id.ly_distance, "field 'lyDistance'", LinearLayout.class);
    activity.tvWalletMoney = Utils.findRequiredViewAsType(source, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    activity.lyWallet = Utils.findRequiredViewAsType(source, R.id.ly_wallet, "field 'lyWallet'", LinearLayout.class);
    activity.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    activity.lyCoupon = Utils.findRequiredViewAsType(source, R.id.ly_coupon, "field 'lyCoupon'", LinearLayout.class);
    activity.lyMessage = Utils.findRequiredViewAsType(source, R.id.ly_message, "field 'lyMessage'", LinearLayout.class);
    activity.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    activity.lySupport = Utils.findRequiredViewAsType(source, R.id.ly_support, "field 'lySupport'", LinearLayout.class);
    activity.lyInviteFriend = Utils.findRequiredViewAsType(source, R.id.ly_invite_friend, "field 'lyInviteFriend'", LinearLayout.class);
    activity.lyIMoreFeatures = Utils.findRequiredViewAsType(source, R.id.ly_more_features, "field 'lyIMoreFeatures'", LinearLayout.class);
    activity.imgAdvertisement = Utils.findRequiredViewAsType(source, R.id.img_advertisement, "field 'imgAdvertisement'", ImageView.class);
    // The view at img_user_icon must be a CircleImageView, not a plain ImageView, or this lookup
    // fails.
    activity.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'imgUserIcon'", CircleImageView.class);
    activity.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    activity.tvUserAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_auth_status, "field 'tvUserAuthStatus'", TextView.class);
    activity.lyLogin = Utils.findRequiredViewAsType(source, R.id.ly_login, "field 'lyLogin'", LinearLayout.class);
    activity.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    activity.lyNoLogin = Utils.findRequiredViewAsType(source, R.id.ly_no_login, "field 'lyNoLogin'", LinearLayout.class);
    activity.rlUserTop = Utils.findRequiredViewAsType(source, R.id.rl_user_top, "field 'rlUserTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared. A repeated call then
    // throws instead of silently clearing again.
    HomeActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Nulling each field drops the activity's references to the views of its window.
    activity.mapView = null;
    activity.fl_group_view = null;
    activity.home_drawer_layout = null;
    activity.lyDistance = null;
    activity.tvWalletMoney = null;
    activity.lyWallet = null;
    activity.tvCouponCount = null;
    activity.lyCoupon = null;
    activity.lyMessage = null;
    activity.tvMessage = null;
    activity.lySupport = null;
    activity.lyInviteFriend = null;
    activity.lyIMoreFeatures = null;
    activity.imgAdvertisement = null;
    activity.imgUserIcon = null;
    activity.tvUserPhone = null;
    activity.tvUserAuthStatus = null;
    activity.lyLogin = null;
    activity.btnLogin = null;
    activity.lyNoLogin = null;
    activity.rlUserTop = null;
  }
}
