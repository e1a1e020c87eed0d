/*
 * Creates RechargePresenter objects for Dagger. get wraps the provider's current RetrofitHelper in
 * a new presenter and returns it after the members injector has run, caching nothing between
 * calls.
 */
package cn.com.welrafen.wallet.recharge;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RechargePresenterFactory implements Factory<RechargePresenter> {
  private final MembersInjector<RechargePresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public RechargePresenterFactory(
      MembersInjector<RechargePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // Assertions guard against null arguments only when they are enabled at runtime; the fields
    // they check are final and are set only here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public RechargePresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new RechargePresenter(helperProvider.get()));
  }

  public static Factory<RechargePresenter> create(
      MembersInjector<RechargePresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new RechargePresenterFactory(membersInjector, helperProvider);
  }
}
