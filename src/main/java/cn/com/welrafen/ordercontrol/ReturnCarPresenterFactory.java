/*
 * Creates ReturnCarPresenter instances on demand. get() delegates to createPresenter, which
 * constructs a presenter with a RetrofitHelper from the provider and then applies the members
 * injector. A new presenter is returned on every call.
 */
package cn.com.welrafen.ordercontrol;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ReturnCarPresenterFactory implements Factory {
    private final MembersInjector<ReturnCarPresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public ReturnCarPresenterFactory(MembersInjector<ReturnCarPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // Non-null checks apply only when assertions are enabled at runtime.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public ReturnCarPresenter createPresenter() {
        // Construction happens before injection, so injected members are set on the already built
        // presenter.
        return MembersInjectors.injectMembers(membersInjector, new ReturnCarPresenter(retrofitHelperProvider.get()));
    }

    public static Factory<ReturnCarPresenter> create(MembersInjector<ReturnCarPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new ReturnCarPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
