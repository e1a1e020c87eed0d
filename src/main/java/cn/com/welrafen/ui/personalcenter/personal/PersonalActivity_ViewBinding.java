/*
 * Wires PersonalActivity's views to its fields and click handler. The constructor looks up each
 * view by id under source, stores it in the activity and routes clicks on the avatar row and the
 * status row to target.onClick. unbind undoes this exactly once: it clears the fields and
 * listeners, and a second call throws.
 */
package cn.com.welrafen.ui.personalcenter.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.CircleImageView;

public class PersonalActivity_ViewBinding implements Unbinder {
  private PersonalActivity target;

  private View lyUserIconView;

  private View rlUserAttestationStatusView;

  @UiThread
  public PersonalActivity_ViewBinding(PersonalActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type. The quoted text names the field
    // in that error.
    target.imgUserIcon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'imgUserIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_user_icon, "field 'lyUserIcon' and method 'onClick'");
    target.lyUserIcon = Utils.castView(view, R.id.ly_user_icon, "field 'lyUserIcon'", RelativeLayout.class);
    // Kept so unbind can detach the listener later.
    lyUserIconView = view;
    // Butterknife's debouncing listener suppresses rapid repeated clicks before calling the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAttestationStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_attestation_status, "field 'tvUserAttestationStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_attestation_status, "field 'rlUserAttestationStatus' and method 'onClick'");
    target.rlUserAttestationStatus = Utils.castView(view, R.id.rl_user_attestation_status, "field 'rlUserAttestationStatus'", RelativeLayout.class);
    rlUserAttestationStatusView = view;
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
    PersonalActivity target = this.target;
    // target is nulled before the fields are cleared, so any repeat call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserIcon = null;
    target.lyUserIcon = null;
    target.tvUserPhone = null;
    target.tvUserAttestationStatus = null;
    target.rlUserAttestationStatus = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // listener classes.
    lyUserIconView.setOnClickListener(null);
    lyUserIconView = null;
    rlUserAttestationStatusView.setOnClickListener(null);
    rlUserAttestationStatusView = null;
  }
}
