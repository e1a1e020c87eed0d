/*
 * Butter Knife binding for DepositActivity. It looks up the three text views, the list and the pay
 * button by id in the given root. Pay-button clicks reach onViewClicked through a debouncing
 * listener. unbind clears every field and detaches that listener, and it may run only once.
 */
package cn.com.welrafen.ui.wallet.deposit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

import com.yalantis.phoenix.PulltoRefreshListView;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  private View tvPayView;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvDepositSmall = Utils.findRequiredViewAsType(source, R.id.tv_deposit_small, "field 'tvDepositSmall'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.pulltoRefreshListView = Utils.findRequiredViewAsType(source, R.id.pulltoRefreshListView, "field 'pulltoRefreshListView'", PulltoRefreshListView.class);
    // The pay button is found as a plain View first. The same reference then gets the click
    // listener and is kept in tvPayView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread.
    // This keeps a fast double tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeposit = null;
    target.tvDepositSmall = null;
    target.tvStatus = null;
    target.pulltoRefreshListView = null;
    target.tvPay = null;

    // Detaches the listener so the view no longer calls into the activity.
    tvPayView.setOnClickListener(null);
    tvPayView = null;
  }
}
