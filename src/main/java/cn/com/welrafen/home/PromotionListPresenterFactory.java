/*
 * Creates PromotionListPresenter objects on demand: get() takes a RetrofitHelper from the stored
 * provider, constructs the presenter with it and passes the result through the members injector,
 * returning that same instance.
 */
package cn.com.welrafen.home;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory that builds a PromotionListPresenter from the RetrofitHelper its provider
 * supplies.
 */
public final class PromotionListPresenterFactory implements Factory<PromotionListPresenter> {
  private final MembersInjector<PromotionListPresenter> membersInjector;

  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public PromotionListPresenterFactory(
      MembersInjector<PromotionListPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // With assertions disabled these checks do nothing, so a null provider only shows up as a
    // NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public PromotionListPresenter get() {
    // No instance is cached here, so two calls give two separate presenters.
    return MembersInjectors.injectMembers(
        membersInjector, new PromotionListPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<PromotionListPresenter> create(
      MembersInjector<PromotionListPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new PromotionListPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
