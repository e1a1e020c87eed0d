package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Supplies LicenceAuditPresenter instances to Dagger. get constructs a presenter with a
 * RetrofitHelper from the provider, passes it through the members injector with
 * MembersInjectors.injectMembers, and returns the injected presenter. Nothing is cached between
 * calls, so every get builds a new one. create simply calls the constructor.
 */
public final class LicenceAuditPresenterFactory implements Factory<LicenceAuditPresenter> {
  private final MembersInjector<LicenceAuditPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public LicenceAuditPresenterFactory(
      MembersInjector<LicenceAuditPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Assertions are off unless enabled on the JVM. In that case a null provider passes here and
    // fails only when get is invoked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public LicenceAuditPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new LicenceAuditPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<LicenceAuditPresenter> create(
      MembersInjector<LicenceAuditPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new LicenceAuditPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
