/*
 * Dagger members injector for StationPage: create wraps a StationCarPresenter provider, and
 * injectMembers goes through injectPage, which hands the page and provider to
 * PresenterMembersInjector.injectPresenter.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import cn.com.welrafen.station.StationCarPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationPageMembersInjector implements MembersInjector<StationPage> {
    private final Provider<StationCarPresenter> presenterProvider;

    @Override
    public void injectMembers(StationPage instance) {
        injectPage(instance);
    }

    public StationPageMembersInjector(Provider<StationCarPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<StationPage> create(Provider<StationCarPresenter> presenterProvider) {
        return new StationPageMembersInjector(presenterProvider);
    }

    /**
     * A null page throws NullPointerException here, before injectPresenter is reached.
     */
    public void injectPage(StationPage instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
