/*
 * Attaches the five text views of an item_peccancy_record row to a RecodeItemHolder's fields and
 * clears them on unbind. Each lookup fails at once, naming the field, if the id is missing or the
 * view is not a TextView.
 */
package cn.com.welrafen.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class PeccancyRecordAdapter$RecodeItemHolder_ViewBinding implements Unbinder {
  private PeccancyRecordAdapter.RecodeItemHolder holder;

  @UiThread
  public PeccancyRecordAdapter$RecodeItemHolder_ViewBinding(PeccancyRecordAdapter.RecodeItemHolder holder,
      View source) {
    this.holder = holder;

    holder.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    holder.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    holder.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    holder.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeccancyRecordAdapter.RecodeItemHolder holder = this.holder;
    // Calling unbind twice throws, since the first call drops the holder before nulling its
    // fields.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvState = null;
    holder.tvTime = null;
    holder.tvAddress = null;
    holder.tvType = null;
    holder.tvDetail = null;
  }
}
