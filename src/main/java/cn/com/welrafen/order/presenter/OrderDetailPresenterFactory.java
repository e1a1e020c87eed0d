/*
 * Produces OrderDetailPresenter instances for Dagger. Every get() constructs a fresh presenter
 * with the RetrofitHelper from helperProvider, passes it through the members injector, and returns
 * it. create offers the same construction as a static method.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OrderDetailPresenterFactory implements Factory<OrderDetailPresenter> {
    private final MembersInjector<OrderDetailPresenter> membersInjector;
    private final Provider<RetrofitHelper> helperProvider;

    public OrderDetailPresenterFactory(
            MembersInjector<OrderDetailPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // These checks do nothing unless the JVM runs with assertions enabled. In that case a null
        // argument is kept and only fails later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public OrderDetailPresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new OrderDetailPresenter(helperProvider.get()));
    }

    public static Factory<OrderDetailPresenter> create(
            MembersInjector<OrderDetailPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new OrderDetailPresenterFactory(membersInjector, helperProvider);
    }
}
