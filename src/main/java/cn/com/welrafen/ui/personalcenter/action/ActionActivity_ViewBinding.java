/*
 * Binds ActionActivity's web view field to the view with id webView and releases it on unbind. The
 * one-argument constructor searches the whole window's decor view.
 */
package cn.com.welrafen.ui.personalcenter.action;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.webview.MyWebView;

public class ActionActivity_ViewBinding implements Unbinder {
  private ActionActivity target;

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActionActivity_ViewBinding(ActionActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the layout lacks this id or the view found is not a
    // MyWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActionActivity target = this.target;
    // Setting target to null first makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity no longer holds the web view.
    target.webView = null;
  }
}
