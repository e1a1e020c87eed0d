/*
 * Wires AuthErrorActivity's photo view and submit button to its fields. Clicks on either are
 * routed to target.onViewClicked. unbind clears the fields and listeners exactly once and throws
 * on a second call.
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

public class AuthErrorActivity_ViewBinding implements Unbinder {
  private AuthErrorActivity target;

  private View imgDriver1View;

  private View btnSubmitAuthView;

  @UiThread
  public AuthErrorActivity_ViewBinding(AuthErrorActivity target) {
    // The decor view is the search root, so views anywhere in the activity's content are found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthErrorActivity_ViewBinding(final AuthErrorActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the quoted text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.img_driver_1, "field 'imgDriver1' and method 'onViewClicked'");
    target.imgDriver1 = Utils.castView(view, R.id.img_driver_1, "field 'imgDriver1'", CustomImageView.class);
    // Kept so unbind can remove the listener.
    imgDriver1View = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap opens one camera or
    // preview screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The submit button shares onViewClicked with the photo; the handler tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.btn_submit_auth, "field 'btnSubmitAuth' and method 'onViewClicked'");
    target.btnSubmitAuth = Utils.castView(view, R.id.btn_submit_auth, "field 'btnSubmitAuth'", Button.class);
    btnSubmitAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthErrorActivity target = this.target;
    // target is cleared first, so a repeat call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDriver1 = null;
    target.btnSubmitAuth = null;

    // Detaching the listeners stops the views from keeping the activity reachable.
    imgDriver1View.setOnClickListener(null);
    imgDriver1View = null;
    btnSubmitAuthView.setOnClickListener(null);
    btnSubmitAuthView = null;
  }
}
