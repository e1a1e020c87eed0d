/*
 * Builds ChooseCouponPresenter instances: each get takes a RetrofitHelper from the provider,
 * constructs a new presenter with it, and runs the members injector on that instance before
 * returning it.
 */
package cn.com.welrafen.coupon;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for {@link ChooseCouponPresenter}.
 */
public final class ChooseCouponPresenterFactory implements Factory<ChooseCouponPresenter> {
  /**
   * Runs on every presenter after construction to fill its injected members.
   */
  private final MembersInjector<ChooseCouponPresenter> membersInjector;
  /**
   * Queried on each get, so each presenter receives whatever instance the provider returns at that
   * moment.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public ChooseCouponPresenterFactory(MembersInjector<ChooseCouponPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // The asserts only run when assertions are enabled; otherwise a null is stored as given.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public ChooseCouponPresenter get() {
    // Order: construct, then inject members, then return that same instance.
    return MembersInjectors.injectMembers(
        membersInjector, new ChooseCouponPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<ChooseCouponPresenter> create(
      MembersInjector<ChooseCouponPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new ChooseCouponPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
