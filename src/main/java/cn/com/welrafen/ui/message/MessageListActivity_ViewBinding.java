/*
 * Binds MessageListActivity.listMessage to the view with id list_message and clears it again on
 * unbind. unbind works once: it drops its target, so a second call throws.
 */
package cn.com.welrafen.ui.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshRecyclerView;

public class MessageListActivity_ViewBinding implements Unbinder {
  private MessageListActivity target;

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    // With no root view given, the window's decor view is used, so the whole activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageListActivity_ViewBinding(MessageListActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or the view is not a PulltoRefreshRecyclerView, so a
    // layout mismatch fails at bind time.
    target.listMessage = Utils.findRequiredViewAsType(source, R.id.list_message, "field 'listMessage'", PulltoRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListActivity target = this.target;
    // target is cleared below, so calling unbind a second time reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMessage = null;
  }
}
