/*
 * Connects PeccancyDetailActivity's list field to the view with id list_peccancy_record and clears
 * it again on unbind. Each binding serves one activity.
 */
package cn.com.welrafen.ui.peccancy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshRecyclerView;

public class PeccancyDetailActivity_ViewBinding implements Unbinder {
  private PeccancyDetailActivity target;

  @UiThread
  public PeccancyDetailActivity_ViewBinding(PeccancyDetailActivity target) {
    // With no root given it searches the window's decor view, so the activity's layout must
    // already be inflated or the lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeccancyDetailActivity_ViewBinding(PeccancyDetailActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing or the view is not a
    // PulltoRefreshRecyclerView; the quoted field name appears in that message.
    target.listPeccancyRecord = Utils.findRequiredViewAsType(source, R.id.list_peccancy_record, "field 'listPeccancyRecord'", PulltoRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeccancyDetailActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPeccancyRecord = null;
  }
}
