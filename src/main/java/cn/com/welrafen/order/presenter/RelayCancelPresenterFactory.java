/*
 * Provides RelayCancelPresenter instances to Dagger. get() makes a new presenter with the
 * RetrofitHelper from the provider, runs members injection on it, and returns the result. The
 * static create method builds the factory from the same two arguments.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RelayCancelPresenterFactory implements Factory<RelayCancelPresenter> {
    private final MembersInjector<RelayCancelPresenter> membersInjector;
    private final Provider<RetrofitHelper> helperProvider;

    public RelayCancelPresenterFactory(
            MembersInjector<RelayCancelPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // The assert lines check for null only when assertions are enabled. Otherwise the fields
        // may hold null, and get() fails instead.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public RelayCancelPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new RelayCancelPresenter(helperProvider.get()));
    }

    public static Factory<RelayCancelPresenter> create(
            MembersInjector<RelayCancelPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new RelayCancelPresenterFactory(membersInjector, helperProvider);
    }
}
