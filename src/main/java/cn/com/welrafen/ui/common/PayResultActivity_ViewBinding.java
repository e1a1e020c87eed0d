/*
 * Binds PayResultActivity's money and confirm views from a root view and wires confirm clicks to
 * onViewClicked. unbind undoes all of this and may run only once.
 */
package cn.com.welrafen.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class PayResultActivity_ViewBinding implements Unbinder {

    private PayResultActivity target;

    private View confirmView;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // Without an explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        View view;
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        // Throws if the id is missing; the description names both the field and the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not call
        // onViewClicked twice.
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
        PayResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.tvConfirm = null;

        // The kept view reference lets unbind detach the click listener after the target's fields
        // are cleared.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
