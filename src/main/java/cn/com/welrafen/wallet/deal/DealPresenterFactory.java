package cn.com.welrafen.wallet.deal;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Creates DealPresenter objects for Dagger by pulling a RetrofitHelper from the provider on every
 * get, constructing the presenter with it, and running the members injector on the new object
 * before it is returned.
 */
public final class DealPresenterFactory implements Factory<DealPresenter> {
  private final MembersInjector<DealPresenter> membersInjector;

  private final Provider<RetrofitHelper> helperProvider;

  public DealPresenterFactory(
      MembersInjector<DealPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public DealPresenter get() {
    // injectMembers returns the same instance it was given after running the injector on it, so
    // callers get a fully injected presenter.
    return MembersInjectors.injectMembers(membersInjector, new DealPresenter(helperProvider.get()));
  }

  public static Factory<DealPresenter> create(
      MembersInjector<DealPresenter> membersInjector, Provider<RetrofitHelper> helperProvider) {
    return new DealPresenterFactory(membersInjector, helperProvider);
  }
}
