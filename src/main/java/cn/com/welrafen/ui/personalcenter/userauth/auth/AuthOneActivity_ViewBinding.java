/*
 * Wires an AuthOneActivity to its layout through ButterKnife: the constructor finds the photo view
 * and the submit button, stores them in the activity's fields and sends clicks on both to the
 * activity's single onClick. unbind undoes each step. The binder keeps its own references to the
 * two clickable views so that it can detach their listeners later.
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

public class AuthOneActivity_ViewBinding implements Unbinder {
  private AuthOneActivity target;

  private View imgPhotoView;

  private View btnSubmitAuthView;

  @UiThread
  public AuthOneActivity_ViewBinding(AuthOneActivity target) {
    // Searching from the window's decor view lets the lookup reach any view in the activity's
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthOneActivity_ViewBinding(final AuthOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", CustomImageView.class);
    imgPhotoView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a double tap gives one onClick call.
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
    AuthOneActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.btnSubmitAuth = null;

    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    btnSubmitAuthView.setOnClickListener(null);
    btnSubmitAuthView = null;
  }
}
