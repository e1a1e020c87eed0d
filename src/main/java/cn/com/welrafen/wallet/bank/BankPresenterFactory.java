/*
 * Supplies BankPresenter instances for Dagger. get creates a new presenter from the RetrofitHelper
 * the provider currently returns and passes it through the members injector before returning it,
 * so no instance is cached here.
 */
package cn.com.welrafen.wallet.bank;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BankPresenterFactory implements Factory<BankPresenter> {
  private final MembersInjector<BankPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public BankPresenterFactory(
      MembersInjector<BankPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // Checked only with assertions enabled; the fields are final, so the provider and injector
    // cannot be swapped after construction.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public BankPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new BankPresenter(helperProvider.get()));
  }

  public static Factory<BankPresenter> create(
      MembersInjector<BankPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new BankPresenterFactory(membersInjector, helperProvider);
  }
}
