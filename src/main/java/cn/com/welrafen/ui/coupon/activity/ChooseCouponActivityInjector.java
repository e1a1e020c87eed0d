/*
 * Fills a ChooseCouponActivity's injected fields from three Dagger providers. create and the
 * constructor only store the providers. injectMembers then sets the presenter and toast helper
 * through BaseActivityInjector's static helpers and assigns couponAdapter directly, in that order.
 * injectAdapter sets only the adapter.
 */
package cn.com.welrafen.ui.coupon.activity;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.coupon.ChooseCouponPresenter;
import cn.com.welrafen.ui.adapter.CouponAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCouponActivityInjector implements MembersInjector<ChooseCouponActivity> {
  private final Provider<ChooseCouponPresenter> presenterProvider;

  private final Provider<ToastHelper> helperProvider;

  private final Provider<CouponAdapter> adapterProvider;

  public ChooseCouponActivityInjector(
      Provider<ChooseCouponPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider,
      Provider<CouponAdapter> adapterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, on get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ChooseCouponActivity> create(
      Provider<ChooseCouponPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider,
      Provider<CouponAdapter> adapterProvider) {
    return new ChooseCouponActivityInjector(presenterProvider, helperProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ChooseCouponActivity instance) {
    // Null is rejected before any field is touched, so a failed call never leaves the activity
    // partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, helperProvider);
    // The provider is asked on every call, so whether activities share an adapter depends on how
    // that provider is scoped.
    instance.couponAdapter = adapterProvider.get();
  }

  public static void injectAdapter(ChooseCouponActivity instance, Provider<CouponAdapter> adapterProvider) {
    instance.couponAdapter = adapterProvider.get();
  }
}
