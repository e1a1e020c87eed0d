/*
 * Butter Knife binding that finds the pull-to-refresh list by id in the given root view and stores
 * it in DealActivity.pulltoRefreshListView. unbind clears that field again.
 */
package cn.com.welrafen.ui.wallet.deal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshListView;

public class DealActivity_ViewBinding implements Unbinder {
  private DealActivity target;

  @UiThread
  public DealActivity_ViewBinding(DealActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealActivity_ViewBinding(DealActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type.
    target.pulltoRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltoRefreshListView, "field 'pulltoRefreshListView'", PulltoRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pulltoRefreshListView = null;
  }
}
