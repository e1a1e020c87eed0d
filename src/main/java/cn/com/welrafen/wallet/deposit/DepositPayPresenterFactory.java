/*
 * Produces a new DepositPayPresenter on each get. The provider supplies the RetrofitHelper for its
 * constructor, and the members injector then completes the remaining injection on that object
 * before it is returned.
 */
package cn.com.welrafen.wallet.deposit;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DepositPayPresenterFactory implements Factory<DepositPayPresenter> {
  private final MembersInjector<DepositPayPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public DepositPayPresenterFactory(
      MembersInjector<DepositPayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // Null arguments are rejected here only when assertions are on; without them the factory is
    // still built, and the failure moves to the first get call.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public DepositPayPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new DepositPayPresenter(helperProvider.get()));
  }

  public static Factory<DepositPayPresenter> create(
      MembersInjector<DepositPayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new DepositPayPresenterFactory(membersInjector, helperProvider);
  }
}
