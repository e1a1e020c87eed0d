/*
 * Looks up AuthThreeActivity's two licence images, two text fields and submit button by id, checks
 * each one's type and stores it in the activity; unbind clears the same five fields. No listeners
 * are attached here, because the activity wires its own.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CustomImageView;

public class AuthThreeActivity_ViewBinding implements Unbinder {
  private AuthThreeActivity target;

  @UiThread
  public AuthThreeActivity_ViewBinding(AuthThreeActivity target) {
    // The decor view is the search root, which covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthThreeActivity_ViewBinding(AuthThreeActivity target, View source) {
    this.target = target;

    target.imgDriver1 = Utils.findRequiredViewAsType(source, R.id.img_driver_1, "field 'imgDriver1'", CustomImageView.class);
    target.imgDriver2 = Utils.findRequiredViewAsType(source, R.id.img_driver_2, "field 'imgDriver2'", CustomImageView.class);
    target.edUsername = Utils.findRequiredViewAsType(source, R.id.ed_username, "field 'edUsername'", EditText.class);
    target.edIdNumber = Utils.findRequiredViewAsType(source, R.id.ed_id_number, "field 'edIdNumber'", EditText.class);
    target.btnSubmitAuth = Utils.findRequiredViewAsType(source, R.id.btn_submit_auth, "field 'btnSubmitAuth'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthThreeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDriver1 = null;
    target.imgDriver2 = null;
    target.edUsername = null;
    target.edIdNumber = null;
    target.btnSubmitAuth = null;
  }
}
