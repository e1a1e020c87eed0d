/*
 * Hands out NearbyStationPresenter instances: get constructs a presenter from the provider's
 * RetrofitHelper and, before returning it, passes it through the members injector so its injected
 * members are filled.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for {@link NearbyStationPresenter}.
 */
public final class NearbyStationPresenterFactory implements Factory<NearbyStationPresenter> {
  /**
   * Completes each new presenter after its constructor has run.
   */
  private final MembersInjector<NearbyStationPresenter> membersInjector;
  /**
   * Consulted once per get; no helper is stored by this factory.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public NearbyStationPresenterFactory(
      MembersInjector<NearbyStationPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts have no effect unless assertions are enabled at runtime.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public NearbyStationPresenter get() {
    // Returns a new, member-injected presenter on every call.
    return MembersInjectors.injectMembers(
        membersInjector, new NearbyStationPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<NearbyStationPresenter> create(
      MembersInjector<NearbyStationPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new NearbyStationPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
