/*
 * Creates NearbyCarPresenter instances for injection. On each get it wraps a RetrofitHelper from
 * the provider in a new presenter, then runs the members injector over that presenter so its
 * injected members are set before use.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for {@link NearbyCarPresenter}.
 */
public final class NearbyCarPresenterFactory implements Factory<NearbyCarPresenter> {
  /**
   * Sets the injected members on every presenter this factory builds.
   */
  private final MembersInjector<NearbyCarPresenter> membersInjector;
  /**
   * Each get pulls from this provider, so the helper used follows the provider's own scoping.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public NearbyCarPresenterFactory(MembersInjector<NearbyCarPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Only enforced when assertions are switched on.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public NearbyCarPresenter get() {
    // Injection happens on the freshly constructed instance that is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new NearbyCarPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<NearbyCarPresenter> create(
      MembersInjector<NearbyCarPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new NearbyCarPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
