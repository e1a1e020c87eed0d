/*
 * Supplies VehiclePresenter instances to Dagger. Each get() builds a new presenter around the
 * provider's RetrofitHelper, applies the members injector, and returns it. create is a static way
 * to build this factory.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VehiclePresenterFactory implements Factory<VehiclePresenter> {
    private final MembersInjector<VehiclePresenter> membersInjector;
    private final Provider<RetrofitHelper> helperProvider;

    public VehiclePresenterFactory(
            MembersInjector<VehiclePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        // The null checks work only with assertions enabled. Without them, a null argument is
        // stored and fails later, in get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert helperProvider != null;
        this.helperProvider = helperProvider;
    }

    @Override
    public VehiclePresenter get() {
        return MembersInjectors.injectMembers(
                membersInjector, new VehiclePresenter(helperProvider.get()));
    }

    public static Factory<VehiclePresenter> create(
            MembersInjector<VehiclePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
        return new VehiclePresenterFactory(membersInjector, helperProvider);
    }
}
