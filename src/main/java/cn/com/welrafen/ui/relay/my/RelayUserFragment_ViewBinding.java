/*
 * Butter Knife binding for RelayUserFragment. The constructor looks up listView and tv_no_data in
 * the inflated view and assigns them to the fragment; unbind clears them and drops the target.
 */
package cn.com.welrafen.ui.relay.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class RelayUserFragment_ViewBinding implements Unbinder {
  private RelayUserFragment target;

  @UiThread
  public RelayUserFragment_ViewBinding(RelayUserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field name given here appears in that message.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayUserFragment target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.tv_no_data = null;
  }
}
