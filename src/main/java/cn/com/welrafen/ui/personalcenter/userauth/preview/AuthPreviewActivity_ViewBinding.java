/*
 * Connects AuthPreviewActivity's view fields to its layout and routes both button clicks to its
 * onClick. The constructor looks up each required view and installs a debouncing click listener on
 * each button. unbind reverses all of this and can run only once.
 */
package cn.com.welrafen.ui.personalcenter.userauth.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.github.chrisbanes.photoview.PhotoView;

public class AuthPreviewActivity_ViewBinding implements Unbinder {
  private AuthPreviewActivity target;

  /**
   * The button views are kept here so unbind can still detach their click listeners after the
   * activity's own fields have been nulled.
   */
  private View viewReTake;

  private View viewBack;

  @UiThread
  public AuthPreviewActivity_ViewBinding(AuthPreviewActivity target) {
    // With no explicit source view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthPreviewActivity_ViewBinding(final AuthPreviewActivity target, View source) {
    this.target = target;

    View view;
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", PhotoView.class);
    view = Utils.findRequiredView(source, R.id.btn_re_take, "field 'btnReTake' and method 'onClick'");
    target.btnReTake = Utils.castView(view, R.id.btn_re_take, "field 'btnReTake'", Button.class);
    viewReTake = view;
    // DebouncingOnClickListener drops rapid repeat taps. Both buttons share target.onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", Button.class);
    viewBack = view;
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
    AuthPreviewActivity target = this.target;
    // Clearing target first means a second unbind throws instead of nulling fields and listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview = null;
    target.btnReTake = null;
    target.btnBack = null;

    viewReTake.setOnClickListener(null);
    viewReTake = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
