/*
 * Builds AccountPresenter instances for Dagger. Each get call takes a RetrofitHelper from the
 * provider, constructs a new presenter with it, then runs the members injector on that presenter
 * before returning it.
 */
package cn.com.welrafen.presenter2;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AccountPresenterFactory implements Factory<AccountPresenter> {
  private final MembersInjector<AccountPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public AccountPresenterFactory(
      MembersInjector<AccountPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // These checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public AccountPresenter get() {
    return MembersInjectors.injectMembers(membersInjector, new AccountPresenter(helperProvider.get()));
  }

  public static Factory<AccountPresenter> create(
      MembersInjector<AccountPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new AccountPresenterFactory(membersInjector, helperProvider);
  }
}
