/*
 * Dagger factory for StationPresenter: each get call constructs a new presenter with a
 * RetrofitHelper from the provider and then runs member injection on it. create is a static
 * wrapper that only calls the constructor.
 */
package cn.com.welrafen.mvp.presenter.station;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StationPresenterFactory implements Factory<StationPresenter> {
  private final MembersInjector<StationPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitProvider;

  public StationPresenterFactory(MembersInjector<StationPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    // Both arguments are guarded only by assert, which is skipped unless Java assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StationPresenter get() {
    // The provider is consulted on every call, and member injection follows construction.
    return MembersInjectors.injectMembers(
        membersInjector, new StationPresenter(retrofitProvider.get()));
  }

  public static Factory<StationPresenter> create(
      MembersInjector<StationPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    return new StationPresenterFactory(membersInjector, retrofitProvider);
  }
}
