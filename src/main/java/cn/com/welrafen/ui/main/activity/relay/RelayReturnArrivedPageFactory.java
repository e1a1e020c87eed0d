/*
 * Fills in the presenter field of a RelayReturnArrivedPage. create wraps a provider in a new
 * injector, and injectMembers and injectPage both go through a single null check. The assignment
 * itself is left to PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.relay.RelayMessagePresenter2;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

/**
 * Dagger members injector that puts a RelayMessagePresenter2 from the provider into the page.
 */
public final class RelayReturnArrivedPageFactory implements MembersInjector<RelayReturnArrivedPage> {

    private final Provider<RelayMessagePresenter2> presenterProvider;

    public RelayReturnArrivedPageFactory(Provider<RelayMessagePresenter2> presenterProvider) {
        // The assert runs only when assertions are enabled. Otherwise a null provider is stored
        // without any check.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RelayReturnArrivedPage> create(Provider<RelayMessagePresenter2> presenterProvider) {
        return new RelayReturnArrivedPageFactory(presenterProvider);
    }

    @Override
    public void injectMembers(RelayReturnArrivedPage instance) {
        injectPage(instance);
    }

    public void injectPage(RelayReturnArrivedPage page) {
        // A null page fails fast with an explicit NullPointerException before the provider is
        // touched.
        if (page == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectPresenter(page, presenterProvider);
    }
}
