/*
 * Fills a MyCouponActivity's injected fields from two Dagger providers. The toast helper is set
 * through SimpleActivityInjector, then tabAdapter is assigned directly. No presenter provider is
 * held, so only these two fields are set. injectAdapter sets tabAdapter alone.
 */
package cn.com.welrafen.ui.coupon.activity;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.adapter.CouponPagerAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCouponActivityInjector implements MembersInjector<MyCouponActivity> {
  private final Provider<ToastHelper> helperProvider;

  private final Provider<CouponPagerAdapter> adapterProvider;

  public MyCouponActivityInjector(
      Provider<ToastHelper> helperProvider,
      Provider<CouponPagerAdapter> adapterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, on get().
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MyCouponActivity> create(
      Provider<ToastHelper> helperProvider,
      Provider<CouponPagerAdapter> adapterProvider) {
    return new MyCouponActivityInjector(helperProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MyCouponActivity instance) {
    // Null is rejected before either field is set, so injection never stops halfway.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, helperProvider);
    instance.tabAdapter = adapterProvider.get();
  }

  /**
   * Sets only tabAdapter and leaves the toast helper as it was.
   */
  public static void injectAdapter(MyCouponActivity instance, Provider<CouponPagerAdapter> adapterProvider) {
    instance.tabAdapter = adapterProvider.get();
  }
}
