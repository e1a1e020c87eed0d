/*
 * Wires a record row holder's five text views from the inflated row view, and unbind clears them.
 * findRequiredViewAsType fails if an id is missing or names a view of another type. The row layout
 * therefore has to contain all five as TextViews.
 */
package cn.com.welrafen.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class AccidentRecordAdapter$RecodeItemHolder_ViewBinding implements Unbinder {
  private AccidentRecordAdapter.RecodeItemHolder target;

  @UiThread
  public AccidentRecordAdapter$RecodeItemHolder_ViewBinding(AccidentRecordAdapter.RecodeItemHolder target,
      View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentRecordAdapter.RecodeItemHolder target = this.target;
    // target is nulled straight after the check, so any later unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five references are dropped so the holder no longer keeps the row's views.
    target.tvState = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.tvType = null;
    target.tvDetail = null;
  }
}
