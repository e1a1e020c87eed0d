package cn.com.welrafen.presenter.relay.match;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new RelayMatchPresenter on every get(): constructor argument first,
 * then member injection.
 */
public final class RelayMatchPresenterFactory
    implements Factory
{

    private final MembersInjector<RelayMatchPresenter> membersInjector;
    private final Provider<RetrofitHelper> provider;

    public RelayMatchPresenterFactory(MembersInjector<RelayMatchPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        // With assertions off these checks are skipped, and a null provider fails only when get()
        // is first called.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public RelayMatchPresenter createPresenter()
    {
        return MembersInjectors.injectMembers(membersInjector, new RelayMatchPresenter(provider.get()));
    }

    @Override
    public Object get()
    {
        return createPresenter();
    }

    public static Factory<RelayMatchPresenter> create(MembersInjector<RelayMatchPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        return new RelayMatchPresenterFactory(membersInjector, provider);
    }

}
