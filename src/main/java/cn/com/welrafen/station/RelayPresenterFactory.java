/*
 * Makes RelayPresenter instances for the injector graph. Each get builds one from the provider's
 * RetrofitHelper and applies the members injector to it before returning.
 */
package cn.com.welrafen.station;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for {@link RelayPresenter}.
 */
public final class RelayPresenterFactory implements Factory<RelayPresenter> {
  /**
   * Injects members into each presenter once it is built.
   */
  private final MembersInjector<RelayPresenter> membersInjector;
  /**
   * Asked for a helper on every get.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public RelayPresenterFactory(MembersInjector<RelayPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // Checked only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public RelayPresenter get() {
    // Construct first, inject second, return that instance.
    return MembersInjectors.injectMembers(
        membersInjector, new RelayPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<RelayPresenter> create(
      MembersInjector<RelayPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new RelayPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
