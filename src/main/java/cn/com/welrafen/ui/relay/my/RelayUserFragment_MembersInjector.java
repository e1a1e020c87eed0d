/*
 * Supplies a RelayUserFragment with its presenter and toast helper through two Dagger providers.
 * The generic injectMembers entry casts its argument and delegates to injectFragment.
 * injectFragment rejects a null fragment, then hands each provider to BaseFragmentInjector,
 * presenter first and navigator second.
 */
package cn.com.welrafen.ui.relay.my;

import cn.com.welrafen.base.BaseFragmentInjector;
import cn.com.welrafen.presenter.relay.match.RelayMatchPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelayUserFragment_MembersInjector implements MembersInjector {
    @Override
    public void injectMembers(Object instance) {
        // An argument that is not a RelayUserFragment fails here with ClassCastException before
        // anything is injected.
        injectFragment((RelayUserFragment) instance);
    }

    private final Provider<RelayMatchPresenter> presenter;
    private final Provider<ToastHelper> navigator;

    /**
     * The null checks are asserts, so they take effect only when the JVM runs with assertions
     * enabled.
     */
    public RelayUserFragment_MembersInjector(Provider<RelayMatchPresenter> presenter, Provider<ToastHelper> navigator) {
        assert presenter != null;
        this.presenter = presenter;
        assert navigator != null;
        this.navigator = navigator;
    }

    public static MembersInjector<RelayUserFragment> create(Provider<RelayMatchPresenter> presenter, Provider<ToastHelper> navigator) {
        return new RelayUserFragment_MembersInjector(presenter, navigator);
    }

    public void injectFragment(RelayUserFragment fragment) {
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseFragmentInjector.injectPresenter(fragment, presenter);
            BaseFragmentInjector.injectToastUtils(fragment, navigator);
        }
    }

}
