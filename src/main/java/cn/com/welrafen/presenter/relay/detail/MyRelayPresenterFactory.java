/*
 * Builds MyRelayPresenter instances for Dagger. Each get() call creates a new presenter from the
 * provider's RetrofitHelper, then runs the members injector on it, so any field injection happens
 * after construction.
 */
package cn.com.welrafen.presenter.relay.detail;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyRelayPresenterFactory
    implements Factory
{

    private final MembersInjector<MyRelayPresenter> membersInjector;
    private final Provider<RetrofitHelper> provider;

    public MyRelayPresenterFactory(MembersInjector<MyRelayPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        // The asserts only take effect with assertions enabled; otherwise a null argument is kept
        // and fails later when createPresenter calls it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public MyRelayPresenter createPresenter()
    {
        return MembersInjectors.injectMembers(membersInjector, new MyRelayPresenter(provider.get()));
    }

    @Override
    public Object get()
    {
        return createPresenter();
    }

    /**
     * The object is exposed as Factory<MyRelayPresenter> while the class implements the raw
     * Factory type, whose get() returns Object.
     */
    public static Factory<MyRelayPresenter> create(MembersInjector<MyRelayPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        return new MyRelayPresenterFactory(membersInjector, provider);
    }

}
