/*
 * Wires the activity's five view fields to layout views by id, failing if a required view is
 * missing or has the wrong type, and routes clicks on the region text view to onViewClicked
 * through a debouncing listener. unbind clears those fields and the click listener, and calling it
 * a second time throws IllegalStateException.
 */
package cn.com.welrafen.ui.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.EditTextWithDel;

public class AddOrUpdateAddressActivity_ViewBinding implements Unbinder {
  private AddOrUpdateAddressActivity target;

  private View addressClickView;

  @UiThread
  public AddOrUpdateAddressActivity_ViewBinding(AddOrUpdateAddressActivity target) {
    // Searches the window's decor view, so every id must be in the activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrUpdateAddressActivity_ViewBinding(final AddOrUpdateAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.et_receiver_name, "field 'etReceiverName'", EditTextWithDel.class);
    target.etReceiverPhone = Utils.findRequiredViewAsType(source, R.id.et_receiver_phone, "field 'etReceiverPhone'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.tv_receiver_address, "field 'tvReceiverAddress' and method 'onViewClicked'");
    target.tvReceiverAddress = Utils.castView(view, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
    // Kept so unbind can detach the click listener later.
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.etReceiverAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_receiver_address_detail, "field 'etReceiverAddressDetail'", EditTextWithDel.class);
    target.tvReceiverPostcode = Utils.findRequiredViewAsType(source, R.id.tv_receiver_postcode, "field 'tvReceiverPostcode'", EditTextWithDel.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrUpdateAddressActivity target = this.target;
    // target doubles as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etReceiverName = null;
    target.etReceiverPhone = null;
    target.tvReceiverAddress = null;
    target.etReceiverAddressDetail = null;
    target.tvReceiverPostcode = null;

    addressClickView.setOnClickListener(null);
    addressClickView = null;
  }
}
