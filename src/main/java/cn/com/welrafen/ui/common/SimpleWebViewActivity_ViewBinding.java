/*
 * Fills SimpleWebViewActivity's webView and progressBar fields from a root view, requiring both
 * ids to exist. It clears them in unbind, which throws if called a second time.
 */
package cn.com.welrafen.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.utils.webview.MyWebView;

public class SimpleWebViewActivity_ViewBinding implements Unbinder {
  private SimpleWebViewActivity target;

  @UiThread
  public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target) {
    // Uses the decor view as the root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SimpleWebViewActivity_ViewBinding(SimpleWebViewActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.webView_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the activity's progressBar null checks make late page callbacks skip their bar
    // updates.
    target.webView = null;
    target.progressBar = null;
  }
}
