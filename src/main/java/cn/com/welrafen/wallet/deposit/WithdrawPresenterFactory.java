package cn.com.welrafen.wallet.deposit;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds WithdrawPresenter instances on request. Each get asks the provider for a RetrofitHelper,
 * constructs a new presenter with it, and runs the members injector over that object before
 * returning it.
 */
public final class WithdrawPresenterFactory implements Factory<WithdrawPresenter> {
  private final MembersInjector<WithdrawPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public WithdrawPresenterFactory(
      MembersInjector<WithdrawPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public WithdrawPresenter get() {
    // The provider is consulted on every call, so whether presenters share one RetrofitHelper
    // depends on how that provider is scoped.
    return MembersInjectors.injectMembers(membersInjector, new WithdrawPresenter(helperProvider.get()));
  }

  public static Factory<WithdrawPresenter> create(
      MembersInjector<WithdrawPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new WithdrawPresenterFactory(membersInjector, helperProvider);
  }
}
