/*
 * Binds ShareActivity's four share buttons from a view tree and routes each of their clicks to the
 * activity's single onClick. The constructor looks up each id, casts it into the matching Button
 * field, keeps the raw view and installs a debouncing listener. unbind reverses this for the
 * fields and listeners and can succeed only once.
 */
package cn.com.welrafen.ui.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;

public class ShareActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind, then it is nulled to mark the bindings as cleared.
     */
    private ShareActivity target;

    private View viewQqShare;
    private View viewWbShare;
    private View viewWxFriendShare;
    private View viewWxCircleOfFriendsShare;

    @UiThread
    public ShareActivity_ViewBinding(ShareActivity target) {
        // With no explicit root, lookups search the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent, and the quoted description is used in that
        // error; each of the four buttons follows the same find, cast, store and listen steps.
        view = Utils.findRequiredView(source, R.id.qq_share, "field 'qqShare' and method 'onClick'");
        target.qqShare = Utils.castView(view, R.id.qq_share, "field 'qqShare'", Button.class);
        viewQqShare = view;
        // DebouncingOnClickListener comes from ButterKnife and drops a repeat click that arrives
        // before the previous one has settled; every button shares the same onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wb_share, "field 'wbShare' and method 'onClick'");
        target.wbShare = Utils.castView(view, R.id.wb_share, "field 'wbShare'", Button.class);
        viewWbShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_friend_share, "field 'wxFriendShare' and method 'onClick'");
        target.wxFriendShare = Utils.castView(view, R.id.wx_friend_share, "field 'wxFriendShare'", Button.class);
        viewWxFriendShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_circle_of_friends_share, "field 'wxCircleOfFriendsShare' and method 'onClick'");
        target.wxCircleOfFriendsShare = Utils.castView(view, R.id.wx_circle_of_friends_share, "field 'wxCircleOfFriendsShare'", Button.class);
        viewWxCircleOfFriendsShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qqShare = null;
        target.wbShare = null;
        target.wxFriendShare = null;
        target.wxCircleOfFriendsShare = null;

        // The listeners are removed from the kept view references, because the target's Button
        // fields were already nulled above.
        viewQqShare.setOnClickListener(null);
        viewQqShare = null;
        viewWbShare.setOnClickListener(null);
        viewWbShare = null;
        viewWxFriendShare.setOnClickListener(null);
        viewWxFriendShare = null;
        viewWxCircleOfFriendsShare.setOnClickListener(null);
        viewWxCircleOfFriendsShare = null;
    }
}
