/*
 * Dagger factory for StationCarPresenter. get asks the RetrofitHelper provider for a helper,
 * constructs a new presenter with it, and then runs the members injector on the result. Because
 * each call makes a fresh instance, its paging state starts at zero. create is a static wrapper
 * around the constructor.
 */
package cn.com.welrafen.mvp.presenter.station;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StationCarPresenterFactory implements Factory<StationCarPresenter> {
  private final MembersInjector<StationCarPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitProvider;

  public StationCarPresenterFactory(MembersInjector<StationCarPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    // The null checks are asserts, so they take effect only when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StationCarPresenter get() {
    // Member injection is applied after the constructor runs, and the provider is queried on every
    // call.
    return MembersInjectors.injectMembers(
        membersInjector, new StationCarPresenter(retrofitProvider.get()));
  }

  public static Factory<StationCarPresenter> create(
      MembersInjector<StationCarPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    return new StationCarPresenterFactory(membersInjector, retrofitProvider);
  }
}
