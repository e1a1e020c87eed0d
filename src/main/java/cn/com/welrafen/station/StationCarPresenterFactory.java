/*
 * Dagger factory that makes a new StationCarPresenter on each get() call. Because each presenter
 * holds its own page and car list, separately obtained instances never share paging state.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationCarPresenterFactory implements dagger.internal.Factory<StationCarPresenter> {
  private final MembersInjector<StationCarPresenter> membersInjector;
  private final javax.inject.Provider<RetrofitHelper> retrofitHelperProvider;

  public StationCarPresenterFactory(
      MembersInjector<StationCarPresenter> membersInjector,
      javax.inject.Provider<RetrofitHelper> retrofitHelperProvider) {
    // Null arguments are rejected here only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public StationCarPresenter get() {
    // The provider is asked for a RetrofitHelper on each call, and member injection then runs on
    // the new presenter.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new StationCarPresenter(retrofitHelperProvider.get()));
  }

  public static dagger.internal.Factory<StationCarPresenter> create(
      MembersInjector<StationCarPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new StationCarPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
