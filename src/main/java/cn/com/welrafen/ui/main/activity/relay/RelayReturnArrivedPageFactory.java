package cn.com.welrafen.ui.main.activity.relay;

import javax.inject.Provider;

import cn.com.welrafen.mvp.presenter.home.relay.RelayReCostPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

/**
 * Dagger members injector that puts a RelayReCostPresenter from the provider into the page.
 */
public final class RelayReturnArrivedPageFactory implements MembersInjector<RelayReturnArrivedPage> {

    private final Provider<RelayReCostPresenter> presenterProvider;

    public RelayReturnArrivedPageFactory(Provider<RelayReCostPresenter> presenterProvider) {
        // Checked only when Java assertions are enabled.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<RelayReturnArrivedPage> create(Provider<RelayReCostPresenter> presenterProvider) {
        return new RelayReturnArrivedPageFactory(presenterProvider);
    }

    @Override
    public void injectMembers(RelayReturnArrivedPage instance) {
        injectPage(instance);
    }

    public void injectPage(RelayReturnArrivedPage page) {
        // A null page fails fast before any injection happens.
        if (page == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        PresenterMembersInjector.injectPresenter(page, presenterProvider);
    }
}
