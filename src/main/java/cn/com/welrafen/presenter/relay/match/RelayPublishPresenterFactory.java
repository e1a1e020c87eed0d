/*
 * Builds RelayPublishPresenter instances for Dagger. Each get() call constructs a new presenter
 * from the provider's RetrofitHelper, then applies the members injector to it, so field injection
 * follows constructor injection.
 */
package cn.com.welrafen.presenter.relay.match;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RelayPublishPresenterFactory
    implements Factory
{

    private final MembersInjector<RelayPublishPresenter> membersInjector;
    private final Provider<RetrofitHelper> provider;

    public RelayPublishPresenterFactory(MembersInjector<RelayPublishPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        // These checks run only when the JVM enables assertions; otherwise a null argument is
        // stored and fails later in createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public RelayPublishPresenter createPresenter()
    {
        return MembersInjectors.injectMembers(membersInjector, new RelayPublishPresenter(provider.get()));
    }

    @Override
    public Object get()
    {
        return createPresenter();
    }

    /**
     * The object is returned typed as Factory<RelayPublishPresenter> even though the class
     * implements the raw Factory, whose get() returns Object.
     */
    public static Factory<RelayPublishPresenter> create(MembersInjector<RelayPublishPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        return new RelayPublishPresenterFactory(membersInjector, provider);
    }

}
