/*
 * Produces LoginPresenter objects: get builds a new presenter from the RetrofitHelper the provider
 * hands back, then lets the members injector fill its injected fields before returning it.
 */
package cn.com.welrafen.login;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for {@link LoginPresenter}.
 */
public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  /**
   * Applied to each presenter right after construction.
   */
  private final MembersInjector<LoginPresenter> membersInjector;
  /**
   * Looked up on every get rather than once at creation.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Null checks that only take effect when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public LoginPresenter get() {
    // A new presenter is made on each call; none are cached.
    return MembersInjectors.injectMembers(
        membersInjector, new LoginPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new LoginPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
