/*
 * Binds AuthResultActivity's fourteen view fields to their ids in the activity layout and clears
 * them again on unbind. No listeners are registered, so unbinding only drops references. Each
 * lookup both finds the view and checks its type, and it fails with an error naming the field if
 * the id is missing or the view has another class.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CustomImageView;

public class AuthResultActivity_ViewBinding implements Unbinder {
  private AuthResultActivity target;

  @UiThread
  public AuthResultActivity_ViewBinding(AuthResultActivity target) {
    // Using the decor view as the search root covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthResultActivity_ViewBinding(AuthResultActivity target, View source) {
    this.target = target;

    target.imgAuthStatus = Utils.findRequiredViewAsType(source, R.id.img_auth_status, "field 'imgAuthStatus'", ImageView.class);
    target.tvAuthStatus = Utils.findRequiredViewAsType(source, R.id.tv_auth_status, "field 'tvAuthStatus'", TextView.class);
    target.tvAuthDescribe = Utils.findRequiredViewAsType(source, R.id.tv_auth_describe, "field 'tvAuthDescribe'", TextView.class);
    // The resubmit control is bound as a TextView, matching its field, so the layout view only
    // needs to be a TextView or a subclass of it.
    target.btnANewAuth = Utils.findRequiredViewAsType(source, R.id.btn_a_new_auth, "field 'btnANewAuth'", TextView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tvIdNumber'", TextView.class);
    target.imgUserAutodynePortrait = Utils.findRequiredViewAsType(source, R.id.img_user_autodyne_portrait, "field 'imgUserAutodynePortrait'", CustomImageView.class);
    target.rlUserAutodynePortrait = Utils.findRequiredViewAsType(source, R.id.rl_user_autodyne_portrait, "field 'rlUserAutodynePortrait'", RelativeLayout.class);
    target.imgDrivingLicence = Utils.findRequiredViewAsType(source, R.id.img_driving_licence, "field 'imgDrivingLicence'", CustomImageView.class);
    target.rlDrivingLicence = Utils.findRequiredViewAsType(source, R.id.rl_driving_licence, "field 'rlDrivingLicence'", RelativeLayout.class);
    target.imgDrivingLicenceSecondSheet = Utils.findRequiredViewAsType(source, R.id.img_driving_licence_second_sheet, "field 'imgDrivingLicenceSecondSheet'", CustomImageView.class);
    target.rlDrivingLicenceSecondSheet = Utils.findRequiredViewAsType(source, R.id.rl_driving_licence_second_sheet, "field 'rlDrivingLicenceSecondSheet'", RelativeLayout.class);
    target.imgInHand = Utils.findRequiredViewAsType(source, R.id.img_in_hand, "field 'imgInHand'", CustomImageView.class);
    target.rlInHand = Utils.findRequiredViewAsType(source, R.id.rl_in_hand, "field 'rlInHand'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthResultActivity target = this.target;
    // After the first unbind target is null, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views be collected even while the activity object is still
    // referenced.
    target.imgAuthStatus = null;
    target.tvAuthStatus = null;
    target.tvAuthDescribe = null;
    target.btnANewAuth = null;
    target.tvUsername = null;
    target.tvIdNumber = null;
    target.imgUserAutodynePortrait = null;
    target.rlUserAutodynePortrait = null;
    target.imgDrivingLicence = null;
    target.rlDrivingLicence = null;
    target.imgDrivingLicenceSecondSheet = null;
    target.rlDrivingLicenceSecondSheet = null;
    target.imgInHand = null;
    target.rlInHand = null;
  }
}
