/*
 * Creates CancelRelayDialogPresenter objects for the injection graph. Each get call takes a fresh
 * RetrofitHelper from the provider, constructs a new presenter with it and runs the members
 * injector on that presenter before returning it, so no instance is shared between calls.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CancelRelayDialogPresenterFactory implements Factory {
  private final MembersInjector<CancelRelayDialogPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public CancelRelayDialogPresenterFactory(
          MembersInjector<CancelRelayDialogPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null is stored and
    // only fails later, inside createPresenter.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public CancelRelayDialogPresenter createPresenter() {
    // MembersInjectors.injectMembers applies the injector to the new object and returns that same
    // object, so field injection always follows the constructor.
    return MembersInjectors.injectMembers(membersInjector, new CancelRelayDialogPresenter(helperProvider.get()));
  }

  public static Factory<CancelRelayDialogPresenter> create(
          MembersInjector<CancelRelayDialogPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new CancelRelayDialogPresenterFactory(membersInjector, helperProvider);
  }
}
