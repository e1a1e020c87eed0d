/*
 * Supplies CouponListPresenter instances to the dependency graph. Every get constructs a fresh
 * presenter around a RetrofitHelper from the provider, then applies the members injector to it
 * before handing it out.
 */
package cn.com.welrafen.coupon;

import cn.com.welrafen.model.http.RetrofitHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for {@link CouponListPresenter}.
 */
public final class CouponListPresenterFactory implements Factory<CouponListPresenter> {
  /**
   * Fills the injected members of each newly built presenter.
   */
  private final MembersInjector<CouponListPresenter> membersInjector;
  /**
   * Asked on every get; the factory holds no RetrofitHelper of its own.
   */
  private final Provider<RetrofitHelper> retrofitHelperProvider;

  public CouponListPresenterFactory(MembersInjector<CouponListPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    // These checks run only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert retrofitHelperProvider != null;
    this.retrofitHelperProvider = retrofitHelperProvider;
  }

  @Override
  public CouponListPresenter get() {
    // Members are injected after the constructor has run, on the instance that is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new CouponListPresenter(retrofitHelperProvider.get()));
  }

  public static Factory<CouponListPresenter> create(
      MembersInjector<CouponListPresenter> membersInjector,
      Provider<RetrofitHelper> retrofitHelperProvider) {
    return new CouponListPresenterFactory(membersInjector, retrofitHelperProvider);
  }
}
