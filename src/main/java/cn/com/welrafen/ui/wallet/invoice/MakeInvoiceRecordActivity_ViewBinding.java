/*
 * Butter Knife binding that finds the PulltoRefreshListView under a source view, assigns it to
 * MakeInvoiceRecordActivity's field, and clears that field on unbind. The one-argument form uses
 * the window's decor view as the source.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshListView;

public class MakeInvoiceRecordActivity_ViewBinding implements Unbinder {
  private MakeInvoiceRecordActivity target;

  @UiThread
  public MakeInvoiceRecordActivity_ViewBinding(MakeInvoiceRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeInvoiceRecordActivity_ViewBinding(MakeInvoiceRecordActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a PulltoRefreshListView.
    target.pulltoRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltoRefreshListView, "field 'pulltoRefreshListView'", PulltoRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeInvoiceRecordActivity target = this.target;
    // Unbinding twice throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pulltoRefreshListView = null;
  }
}
