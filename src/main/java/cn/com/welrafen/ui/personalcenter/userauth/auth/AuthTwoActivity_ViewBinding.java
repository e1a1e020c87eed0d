/*
 * Connects AuthTwoActivity's two CustomImageView fields and its submit Button to views found by
 * id. Clicks on all three are routed to the activity's onClick through DebouncingOnClickListener.
 * Each view is required and cast to its field type. The views are kept here so unbind can detach
 * their listeners. unbind clears the fields and listeners once, and any second call throws.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CustomImageView;

public class AuthTwoActivity_ViewBinding implements Unbinder {
  private AuthTwoActivity target;

  private View imgDriver1View;

  private View imgDriver2View;

  private View btnSubmitAuthView;

  @UiThread
  public AuthTwoActivity_ViewBinding(AuthTwoActivity target) {
    // The one-argument form uses the window decor view as the root, so the layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthTwoActivity_ViewBinding(final AuthTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails for a missing id. The description string names the field and method
    // used in that error.
    view = Utils.findRequiredView(source, R.id.img_driver_1, "field 'imgDriver1' and method 'onClick'");
    target.imgDriver1 = Utils.castView(view, R.id.img_driver_1, "field 'imgDriver1'", CustomImageView.class);
    imgDriver1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_driver_2, "field 'imgDriver2' and method 'onClick'");
    target.imgDriver2 = Utils.castView(view, R.id.img_driver_2, "field 'imgDriver2'", CustomImageView.class);
    imgDriver2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_auth, "field 'btnSubmitAuth' and method 'onClick'");
    target.btnSubmitAuth = Utils.castView(view, R.id.btn_submit_auth, "field 'btnSubmitAuth'", Button.class);
    btnSubmitAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthTwoActivity target = this.target;
    // The target reference doubles as the bound flag. It is nulled first, so a repeated unbind
    // hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDriver1 = null;
    target.imgDriver2 = null;
    target.btnSubmitAuth = null;

    // Removing each listener stops later clicks from reaching the released activity.
    imgDriver1View.setOnClickListener(null);
    imgDriver1View = null;
    imgDriver2View.setOnClickListener(null);
    imgDriver2View = null;
    btnSubmitAuthView.setOnClickListener(null);
    btnSubmitAuthView = null;
  }
}
