/*
 * Fills a ShareActivity's toast helper from a Provider by passing it to SimpleActivityInjector.
 */
package cn.com.welrafen.ui.share;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareActivity_MembersInjector
        implements MembersInjector {
    @Override
    public void injectMembers(Object instance) {
        // The untyped entry point casts, so passing any other type throws ClassCastException
        // before injection starts.
        injectShareActivity((ShareActivity) instance);
    }

    private final Provider<ToastHelper> presenterProvider;

    public ShareActivity_MembersInjector(Provider<ToastHelper> presenterProvider) {
        // This check runs only when JVM assertions are enabled; otherwise a null provider is
        // stored as is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ShareActivity> create(Provider<ToastHelper> presenterProvider) {
        return new ShareActivity_MembersInjector(presenterProvider);
    }

    public void injectShareActivity(ShareActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is handed over rather than a value taken from it here.
        SimpleActivityInjector.injectToastUtils(instance, presenterProvider);
    }

}
