package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Supplies DrivingLicencePresenter instances to Dagger. get builds a presenter around a
 * RetrofitHelper from the provider, applies the members injector through
 * MembersInjectors.injectMembers, and returns the injected object. No instance is kept, so every
 * get call makes a new presenter. create only wraps the constructor.
 */
public final class DrivingLicencePresenterFactory implements Factory<DrivingLicencePresenter> {
  private final MembersInjector<DrivingLicencePresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public DrivingLicencePresenterFactory(
      MembersInjector<DrivingLicencePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts take effect only with JVM assertions enabled. Without them, a null provider is
    // accepted here and fails later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public DrivingLicencePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new DrivingLicencePresenter(retrofitHelperProvider.get()));
  }

  public static Factory<DrivingLicencePresenter> create(
      MembersInjector<DrivingLicencePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new DrivingLicencePresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
