/*
 * Creates OrderPayPresenter instances for Dagger. Each get() call makes a new presenter from the
 * provider's RetrofitHelper, lets the members injector fill it, and returns it. create is the
 * static equivalent of the constructor.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderPayPresenterFactory implements Factory<OrderPayPresenter> {
    private final MembersInjector<OrderPayPresenter> membersInjector;
    private final Provider<RetrofitHelper> helperProvider;

    public OrderPayPresenterFactory(
            MembersInjector<OrderPayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // These checks are active only with assertions enabled. Otherwise a null injector or
        // provider is accepted and fails at get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public OrderPayPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new OrderPayPresenter(helperProvider.get()));
    }

    public static Factory<OrderPayPresenter> create(
            MembersInjector<OrderPayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new OrderPayPresenterFactory(membersInjector, helperProvider);
    }
}
