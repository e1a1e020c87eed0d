/*
 * Creates CancelRelayPresenter objects for the injection graph. Each get call pulls a
 * RetrofitHelper from the provider, constructs a new presenter and runs the members injector on it
 * before returning it, so every call yields a separate instance.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CancelRelayPresenterFactory implements Factory {
  private final MembersInjector<CancelRelayPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public CancelRelayPresenterFactory(
      MembersInjector<CancelRelayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // These asserts only run with assertions enabled, so without them a null provider is accepted
    // and only fails when get is called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public CancelRelayPresenter createPresenter() {
    // injectMembers runs field injection on the freshly built object and returns that same object.
    return MembersInjectors.injectMembers(membersInjector, new CancelRelayPresenter(helperProvider.get()));
  }

  public static Factory<CancelRelayPresenter> create(
      MembersInjector<CancelRelayPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new CancelRelayPresenterFactory(membersInjector, helperProvider);
  }
}
