/*
 * Butter Knife binding for ManageAddressActivity: it finds the add-address row, list and empty
 * text under a source view, stores them in the activity, and routes clicks on the row to
 * onViewClicked. unbind clears the fields and removes that click listener.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class ManageAddressActivity_ViewBinding implements Unbinder {
  private ManageAddressActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View linAddAddressView;

  @UiThread
  public ManageAddressActivity_ViewBinding(ManageAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageAddressActivity_ViewBinding(final ManageAddressActivity target, View source) {
    this.target = target;

    View view;
    // The add-address view is fetched once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.lin_add_address, "field 'linAddAddress' and method 'onViewClicked'");
    target.linAddAddress = Utils.castView(view, R.id.lin_add_address, "field 'linAddAddress'", LinearLayout.class);
    linAddAddressView = view;
    // A debouncing listener drops a rapid repeat click, so one tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageAddressActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linAddAddress = null;
    target.listView = null;
    target.tvNoData = null;

    // Removing the listener stops the row from calling back into an activity whose bindings are
    // gone.
    linAddAddressView.setOnClickListener(null);
    linAddAddressView = null;
  }
}
