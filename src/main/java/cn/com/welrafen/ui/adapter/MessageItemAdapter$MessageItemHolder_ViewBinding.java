/*
 * Attaches the four views of an item_message row to a MessageItemHolder's fields and detaches them
 * again. The constructor looks up each view under the source view, and unbind may follow it only
 * once.
 */
package cn.com.welrafen.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class MessageItemAdapter$MessageItemHolder_ViewBinding implements Unbinder {
  private MessageItemAdapter.MessageItemHolder holder;

  @UiThread
  public MessageItemAdapter$MessageItemHolder_ViewBinding(MessageItemAdapter.MessageItemHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // error names the field.
    holder.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    holder.imgRightArrow = Utils.findRequiredViewAsType(source, R.id.img_right_arrow, "field 'imgRightArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageItemAdapter.MessageItemHolder holder = this.holder;
    // A second unbind finds the holder already null and throws, because the first call clears the
    // reference before nulling the fields.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.tvReceiveTime = null;
    holder.tvTitle = null;
    holder.tvContent = null;
    holder.imgRightArrow = null;
  }
}
