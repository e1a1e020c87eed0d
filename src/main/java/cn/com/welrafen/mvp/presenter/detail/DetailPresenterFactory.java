/*
 * Dagger factory for DetailPresenter: get builds a new presenter from the RetrofitHelper provider
 * and then runs member injection on it. create is a static shortcut to the constructor and adds no
 * caching.
 */
package cn.com.welrafen.mvp.presenter.detail;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<DetailPresenter> {
  private final MembersInjector<DetailPresenter> membersInjector;
  private final Provider<RetrofitHelper> retrofitProvider;

  public DetailPresenterFactory(MembersInjector<DetailPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    // The arguments are checked only by assert, which does nothing unless Java assertions are
    // enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DetailPresenter get() {
    // Construction comes first and member injection second, and the provider is asked for a helper
    // on every call.
    return MembersInjectors.injectMembers(
        membersInjector, new DetailPresenter(retrofitProvider.get()));
  }

  public static Factory<DetailPresenter> create(
      MembersInjector<DetailPresenter> membersInjector, Provider<RetrofitHelper> retrofitProvider) {
    return new DetailPresenterFactory(membersInjector, retrofitProvider);
  }
}
