/*
 * Binds ReturnCarActivity's return-car text view to its field and routes taps on the cancel view
 * to onViewClicked; unbind clears both, and only once.
 */
package cn.com.welrafen.ui.usingcar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class ReturnCarActivity_ViewBinding implements Unbinder {
  private ReturnCarActivity target;

  private View tvCancelView;

  @UiThread
  public ReturnCarActivity_ViewBinding(ReturnCarActivity target) {
    // Looks up both ids across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnCarActivity_ViewBinding(final ReturnCarActivity target, View source) {
    this.target = target;

    View view;
    // Only stored here; the activity attaches its own throttled click handler to this view in
    // loadData.
    target.tvReturnCar = Utils.findRequiredViewAsType(source, R.id.tv_return_car, "field 'tvReturnCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // The clicked view is passed on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnCarActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvReturnCar = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
