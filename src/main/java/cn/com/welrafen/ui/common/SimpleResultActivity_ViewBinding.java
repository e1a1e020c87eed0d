/*
 * Looks up the status image, content text and detail text under a root view and stores them in
 * SimpleResultActivity's fields. unbind clears them again and refuses to run twice.
 */
package cn.com.welrafen.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class SimpleResultActivity_ViewBinding implements Unbinder {

    private SimpleResultActivity target;

    @UiThread
    public SimpleResultActivity_ViewBinding(SimpleResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimpleResultActivity_ViewBinding(SimpleResultActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or belongs to a different view type, so the
        // layout must contain all three views.
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleResultActivity target = this.target;
        // target is nulled next, so a second unbind call hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStatus = null;
        target.tvContent = null;
        target.tvDetail = null;
    }
}
