/*
 * Butter Knife binding for the guide dialog: it finds the two guide images and the content view by
 * id and writes them into the dialog's fields, and unbind clears them. The dialog's bindViews
 * triggers this through ButterKnife.bind.
 */
package cn.com.welrafen.ui.order.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class ValidateCarGuideDialog_ViewBinding implements Unbinder {
  private ValidateCarGuideDialog target;

  @UiThread
  public ValidateCarGuideDialog_ViewBinding(ValidateCarGuideDialog target) {
    // When only the dialog is given, the window's decor view is used as the root for the id
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateCarGuideDialog_ViewBinding(ValidateCarGuideDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.mGuideStepOne = Utils.findRequiredViewAsType(source, R.id.validate_car_1, "field 'mGuideStepOne'", ImageView.class);
    target.mGuideStepTwo = Utils.findRequiredViewAsType(source, R.id.validate_car_2, "field 'mGuideStepTwo'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCarGuideDialog target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGuideStepOne = null;
    target.mGuideStepTwo = null;
    target.mContentView = null;
  }
}
