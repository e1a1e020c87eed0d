/*
 * Sets the RelayArrivedPresenter on a RelayReturnMatchingPage. The static create wraps a provider
 * in a new injector, and injectMembers forwards to injectPage. injectPage rejects a null page,
 * then hands the page and provider to PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.RelayArrivedPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

public final class RelayReturnMatchingPageFactory implements MembersInjector<RelayReturnMatchingPage> {

    private final Provider<RelayArrivedPresenter> presenterProvider;

    public RelayReturnMatchingPageFactory(Provider<RelayArrivedPresenter> presenterProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is stored
        // without any check.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RelayReturnMatchingPage> create(Provider<RelayArrivedPresenter> presenterProvider) {
        return new RelayReturnMatchingPageFactory(presenterProvider);
    }

    @Override
    public void injectMembers(RelayReturnMatchingPage instance) {
        injectPage(instance);
    }

    public void injectPage(RelayReturnMatchingPage page) {
        // A null page throws before the provider is used.
        if (page == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectPresenter(page, presenterProvider);
    }
}
