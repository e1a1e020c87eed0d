/*
 * Supplies AuditInfoPresenter instances to Dagger. get builds a presenter from a RetrofitHelper
 * taken from the provider, runs the members injector on it through MembersInjectors.injectMembers,
 * and returns the result. Nothing is cached, so each get call yields a new presenter. create is a
 * static shortcut for the constructor.
 */
package cn.com.welrafen.audit.presenter;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AuditInfoPresenterFactory implements Factory<AuditInfoPresenter> {
  private final MembersInjector<AuditInfoPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public AuditInfoPresenterFactory(
      MembersInjector<AuditInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails only when get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public AuditInfoPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new AuditInfoPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<AuditInfoPresenter> create(
      MembersInjector<AuditInfoPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new AuditInfoPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
