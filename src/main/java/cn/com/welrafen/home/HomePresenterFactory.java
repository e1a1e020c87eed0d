/*
 * Supplies HomePresenter to Dagger: the constructor keeps a members injector and a RetrofitHelper
 * provider, and get() combines them, constructing the presenter with the provider's helper and
 * then injecting its members.
 */
package cn.com.welrafen.home;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for {@link HomePresenter}.
 */
public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public HomePresenterFactory(MembersInjector<HomePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public HomePresenter get() {
    // Members are injected only after construction, so they are not yet set while the
    // HomePresenter constructor runs.
    return MembersInjectors.injectMembers(
        membersInjector, new HomePresenter(retrofitHelperProvider.get()));
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Works the same as calling the constructor; the static form lets callers hold the result as a
    // plain Factory.
    return new HomePresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
