/*
 * Dagger factory that builds a SettingsPresenter from the RetrofitHelper provider and then runs
 * the members injector on the new instance. Each get call constructs a new presenter, and create
 * only wraps the constructor.
 */
package cn.com.welrafen.e.i.settings;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitProvider;

  public SettingsPresenterFactory(MembersInjector<SettingsPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    // Both dependencies are checked only by assert, so the null checks run only when Java
    // assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsPresenter get() {
    // The provider is queried on every get, and member injection runs after construction, so
    // injected members are set once the constructor has returned.
    return MembersInjectors.injectMembers(
        membersInjector, new SettingsPresenter(retrofitProvider.get()));
  }

  public static Factory<SettingsPresenter> create(
      MembersInjector<SettingsPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    return new SettingsPresenterFactory(membersInjector, retrofitProvider);
  }
}
