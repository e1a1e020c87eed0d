/*
 * Creates RelayArrivedPresenter objects for the injection graph. Each get call pulls a
 * RetrofitHelper from the provider, constructs a fresh presenter and applies the members injector
 * to it before returning it.
 */
package cn.com.welrafen.relay;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RelayArrivedPresenterFactory implements Factory {
  private final MembersInjector<RelayArrivedPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public RelayArrivedPresenterFactory(
      MembersInjector<RelayArrivedPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    // These checks apply only with assertions enabled, so otherwise a null is stored unchecked.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public RelayArrivedPresenter createPresenter() {
    // injectMembers performs field injection on the new presenter and returns the same object,
    // after its constructor has run.
    return MembersInjectors.injectMembers(membersInjector, new RelayArrivedPresenter(helperProvider.get()));
  }

  public static Factory<RelayArrivedPresenter> create(
      MembersInjector<RelayArrivedPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new RelayArrivedPresenterFactory(membersInjector, helperProvider);
  }
}
