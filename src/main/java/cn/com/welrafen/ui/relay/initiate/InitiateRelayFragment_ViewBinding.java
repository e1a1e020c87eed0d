/*
 * Binds the fragment's listView and tv_no_data fields to views found by id under source, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or of the wrong
 * type. A second unbind throws IllegalStateException, because the first one sets target to null.
 */
package cn.com.welrafen.ui.relay.initiate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class InitiateRelayFragment_ViewBinding implements Unbinder {
  private InitiateRelayFragment target;

  @UiThread
  public InitiateRelayFragment_ViewBinding(InitiateRelayFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InitiateRelayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_no_data = null;
  }
}
