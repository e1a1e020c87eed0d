/*
 * Dagger members injector for RelayDetailPage: create wraps a RelayPresenter provider, and
 * injectMembers goes through injectPage, which hands the page and provider to
 * PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import cn.com.welrafen.station.RelayPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelayDetailPageMembersInjector implements MembersInjector<RelayDetailPage> {
    private final Provider<RelayPresenter> presenterProvider;

    @Override
    public void injectMembers(RelayDetailPage instance) {
        injectPage(instance);
    }

    public RelayDetailPageMembersInjector(Provider<RelayPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RelayDetailPage> create(Provider<RelayPresenter> presenterProvider) {
        return new RelayDetailPageMembersInjector(presenterProvider);
    }

    /**
     * A null page throws NullPointerException here, before injectPresenter is reached.
     */
    public void injectPage(RelayDetailPage instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
