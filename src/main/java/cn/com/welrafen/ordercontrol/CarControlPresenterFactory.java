/*
 * Creates CarControlPresenter instances on demand. get() delegates to createPresenter, which
 * builds a new presenter from the RetrofitHelper provider and then runs the members injector on
 * it. Every call returns a new instance.
 */
package cn.com.welrafen.ordercontrol;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CarControlPresenterFactory implements Factory {
    private final MembersInjector<CarControlPresenter> membersInjector;
    private final Provider<RetrofitHelper> retrofitHelperProvider;

    @Override
    public Object get() {
        return createPresenter();
    }

    public CarControlPresenterFactory(MembersInjector<CarControlPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        // These assert statements check only when the JVM runs with assertions enabled; otherwise
        // null arguments pass through unchecked.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert retrofitHelperProvider != null;
        this.retrofitHelperProvider = retrofitHelperProvider;
    }

    public CarControlPresenter createPresenter() {
        // The constructor runs first with a helper from the provider, and member injection follows
        // on the finished object.
        return MembersInjectors.injectMembers(membersInjector, new CarControlPresenter(retrofitHelperProvider.get()));
    }

    public static Factory<CarControlPresenter> create(MembersInjector<CarControlPresenter> membersInjector, Provider<RetrofitHelper> retrofitHelperProvider) {
        return new CarControlPresenterFactory(membersInjector, retrofitHelperProvider);
    }
}
