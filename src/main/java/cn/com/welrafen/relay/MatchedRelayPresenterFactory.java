/*
 * Creates MatchedRelayPresenter objects for the injection graph. Each get call takes a fresh
 * RetrofitHelper from the provider, builds a new presenter with it and runs the members injector
 * on it before returning, so callers never share an instance.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MatchedRelayPresenterFactory implements Factory {
    private final MembersInjector<MatchedRelayPresenter> membersInjector;

    private final Provider<RetrofitHelper> helperProvider;

    public MatchedRelayPresenterFactory(
            MembersInjector<MatchedRelayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // Assertions are off unless the JVM enables them, in which case a null reaches the field
        // and fails later in createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public MatchedRelayPresenter createPresenter() {
        // Field injection runs after construction, and injectMembers hands back that same object.
        return MembersInjectors.injectMembers(membersInjector, new MatchedRelayPresenter(helperProvider.get()));
    }

    public static Factory<MatchedRelayPresenter> create(
            MembersInjector<MatchedRelayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new MatchedRelayPresenterFactory(membersInjector, helperProvider);
    }
}
