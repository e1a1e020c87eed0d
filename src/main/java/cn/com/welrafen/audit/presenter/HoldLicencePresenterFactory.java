package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Supplies HoldLicencePresenter instances to Dagger. get creates a presenter with a RetrofitHelper
 * drawn from the provider, runs the members injector on it via MembersInjectors.injectMembers, and
 * returns it. No caching happens, so each get call returns a fresh presenter. create is a static
 * form of the constructor.
 */
public final class HoldLicencePresenterFactory implements Factory<HoldLicencePresenter> {
  private final MembersInjector<HoldLicencePresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public HoldLicencePresenterFactory(
      MembersInjector<HoldLicencePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // The asserts are checked only when assertions are enabled. Otherwise a null provider is
    // stored and surfaces only when get runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public HoldLicencePresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new HoldLicencePresenter(retrofitHelperProvider.get()));
  }

  public static Factory<HoldLicencePresenter> create(
      MembersInjector<HoldLicencePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new HoldLicencePresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
