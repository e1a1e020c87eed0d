/*
 * Binds LoginByCodeFragment's annotated view fields and click handler to a view tree, and undoes
 * that in unbind. The send-code button and the protocol text both forward clicks to target.onClick
 * through debouncing listeners. Their views are kept so unbind can remove the listeners.
 */
package cn.com.welrafen.ui.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.MyEditTextLayout;
import cn.com.welrafen.ui.utils.MyEditTextWithDelLayout;

public class LoginByCodeFragment_ViewBinding implements Unbinder {
  private LoginByCodeFragment target;

  /**
   * Kept only so unbind can detach the listeners set in the constructor.
   */
  private View sendCodeView;
  private View protocolView;

  @UiThread
  public LoginByCodeFragment_ViewBinding(final LoginByCodeFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has the wrong type, so a layout
    // mismatch fails at bind time.
    target.editPhoneLayout = Utils.findRequiredViewAsType(source, R.id.edit_phone_layout, "field 'editPhoneLayout'", MyEditTextWithDelLayout.class);
    target.editCodeLayout = Utils.findRequiredViewAsType(source, R.id.edit_code_layout, "field 'editCodeLayout'", MyEditTextLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onClick'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    sendCodeView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
    target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LoginByCodeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhoneLayout = null;
    target.editCodeLayout = null;
    target.btnSendCode = null;
    target.btnLogin = null;
    target.tvUserProtocol = null;

    // Clearing the listeners drops their reference to the fragment, so the views can outlive it
    // without keeping it reachable.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
