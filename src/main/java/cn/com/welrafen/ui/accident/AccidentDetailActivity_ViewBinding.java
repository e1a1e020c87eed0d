/*
 * Binds and releases the activity's one view field. The constructor looks up the pull-to-refresh
 * list by id, either in the window's decor view or in a root view that is passed in, and stores it
 * on the activity. unbind clears it.
 */
package cn.com.welrafen.ui.accident;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshRecyclerView;

public class AccidentDetailActivity_ViewBinding implements Unbinder {
  private AccidentDetailActivity target;

  @UiThread
  public AccidentDetailActivity_ViewBinding(AccidentDetailActivity target) {
    // Looking up from the decor view only works after the activity's layout has been set;
    // otherwise the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccidentDetailActivity_ViewBinding(AccidentDetailActivity target, View source) {
    this.target = target;

    target.listAccidentRecord = Utils.findRequiredViewAsType(source, R.id.list_accident_record, "field 'listAccidentRecord'", PulltoRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccidentDetailActivity target = this.target;
    // Clearing target right after this check makes unbind one-shot: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listAccidentRecord = null;
  }
}
