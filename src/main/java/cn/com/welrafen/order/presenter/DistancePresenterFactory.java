/*
 * Builds DistancePresenter instances for Dagger. get() creates a new presenter around the
 * RetrofitHelper taken from the provider, runs the members injector over it, and returns it.
 * create wraps the constructor in a static call.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DistancePresenterFactory implements Factory<DistancePresenter> {
    private final MembersInjector<DistancePresenter> membersInjector;
    private final Provider<RetrofitHelper> helperProvider;

    public DistancePresenterFactory(
            MembersInjector<DistancePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // Both assert statements take effect only with assertions enabled. Without them, a null
        // injector or provider is kept and fails on the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public DistancePresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new DistancePresenter(helperProvider.get()));
    }

    public static Factory<DistancePresenter> create(
            MembersInjector<DistancePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new DistancePresenterFactory(membersInjector, helperProvider);
    }
}
