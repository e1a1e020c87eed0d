/*
 * Creates RelayMessagePresenter2 objects for the injection graph. Each get call takes a fresh
 * RetrofitHelper from the provider, constructs a new presenter with it and runs the members
 * injector on it before returning, so no instance is reused.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RelayMessagePresenterFactory2 implements Factory {
  private final MembersInjector<RelayMessagePresenter2> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public RelayMessagePresenterFactory2(
      MembersInjector<RelayMessagePresenter2> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // These checks only run with assertions enabled, so without them null arguments are kept as
    // they are.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public RelayMessagePresenter2 createPresenter() {
    // injectMembers applies field injection after the constructor and returns the same presenter.
    return MembersInjectors.injectMembers(membersInjector, new RelayMessagePresenter2(helperProvider.get()));
  }

  public static Factory<RelayMessagePresenter2> create(
      MembersInjector<RelayMessagePresenter2> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new RelayMessagePresenterFactory2(membersInjector, helperProvider);
  }
}
