package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Supplies LicenceDetailPresenter instances to Dagger. get makes a presenter from a RetrofitHelper
 * supplied by the provider, runs the members injector on it through
 * MembersInjectors.injectMembers, and returns the outcome. The factory holds no instance, so each
 * get call creates a new presenter. create is a static wrapper around the constructor.
 */
public final class LicenceDetailPresenterFactory implements Factory<LicenceDetailPresenter> {
  private final MembersInjector<LicenceDetailPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public LicenceDetailPresenterFactory(
      MembersInjector<LicenceDetailPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These checks run only with JVM assertions enabled. Otherwise a null provider is stored and
    // causes a failure on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public LicenceDetailPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new LicenceDetailPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<LicenceDetailPresenter> create(
      MembersInjector<LicenceDetailPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new LicenceDetailPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
