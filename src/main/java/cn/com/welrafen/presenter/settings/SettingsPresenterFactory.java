/*
 * Builds SettingsPresenter instances for Dagger. Each get() call makes a new presenter from the
 * provider's RetrofitHelper, then runs the members injector on it, so injected fields are set only
 * after the constructor has finished.
 */
package cn.com.welrafen.presenter.settings;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPresenterFactory
    implements Factory
{

    private final MembersInjector<SettingsPresenter> membersInjector;
    private final Provider<RetrofitHelper> provider;

    public SettingsPresenterFactory(MembersInjector<SettingsPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        // The asserts only run with assertions enabled; without them a null argument is stored and
        // fails later in createPresenter.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert provider != null;
        this.provider = provider;
    }

    public SettingsPresenter createPresenter()
    {
        return MembersInjectors.injectMembers(membersInjector, new SettingsPresenter(provider.get()));
    }

    @Override
    public Object get()
    {
        return createPresenter();
    }

    /**
     * The object is exposed as Factory<SettingsPresenter> while the class implements the raw
     * Factory type, so get() is declared to return Object.
     */
    public static Factory<SettingsPresenter> create(MembersInjector<SettingsPresenter> membersInjector, Provider<RetrofitHelper> provider)
    {
        return new SettingsPresenterFactory(membersInjector, provider);
    }

}
