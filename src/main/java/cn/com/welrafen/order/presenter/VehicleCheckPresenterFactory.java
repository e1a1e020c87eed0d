/*
 * Supplies VehicleCheckPresenter instances to Dagger. Each get() call builds a new presenter from
 * a RetrofitHelper taken from the provider, then runs the members injector on it before returning
 * it.
 */
package cn.com.welrafen.order.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VehicleCheckPresenterFactory implements Factory<VehicleCheckPresenter> {
  private final MembersInjector<VehicleCheckPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public VehicleCheckPresenterFactory(
      MembersInjector<VehicleCheckPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public VehicleCheckPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new VehicleCheckPresenter(retrofitHelperProvider.get()));
  }

  /**
   * Static shortcut that returns a new factory around the same two arguments.
   */
  public static Factory<VehicleCheckPresenter> create(
      MembersInjector<VehicleCheckPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new VehicleCheckPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
