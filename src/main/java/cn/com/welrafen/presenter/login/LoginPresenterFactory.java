/*
 * Builds LoginPresenter instances for Dagger. Each get() call constructs a new presenter with a
 * RetrofitHelper taken from the provider, then runs the members injector on it before returning
 * it.
 */
package cn.com.welrafen.presenter.login;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenterFactory
    implements Factory
{

    private final MembersInjector<LoginPresenter> membersInjector;
    private final Provider<RetrofitHelper> provider;

    public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
        // stored and fails later in createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public LoginPresenter createPresenter()
    {
        return MembersInjectors.injectMembers(membersInjector, new LoginPresenter(provider.get()));
    }

    @Override
    public Object get()
    {
        return createPresenter();
    }

    /**
     * The object is returned as Factory<LoginPresenter>, although the class implements the raw
     * Factory, so get() is declared to return Object.
     */
    public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        return new LoginPresenterFactory(membersInjector, provider);
    }

}
