/*
 * Fills a CouponListFragment's injected fields from three Dagger providers. create and the
 * constructor only store the providers. injectMembers sets the presenter and toast helper through
 * BaseFragmentInjector's static helpers, then assigns itemAdapter directly. injectAdapter sets
 * only the adapter.
 */
package cn.com.welrafen.ui.coupon.fragment;

import cn.com.welrafen.base.BaseFragmentInjector;
import cn.com.welrafen.coupon.CouponListPresenter;
import cn.com.welrafen.ui.adapter.CouponItemAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponListFragmentInjector implements MembersInjector<CouponListFragment> {
  private final Provider<CouponListPresenter> presenterProvider;

  private final Provider<ToastHelper> helperProvider;

  private final Provider<CouponItemAdapter> adapterProvider;

  public CouponListFragmentInjector(
      Provider<CouponListPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider,
      Provider<CouponItemAdapter> adapterProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and fails later, on get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<CouponListFragment> create(
      Provider<CouponListPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider,
      Provider<CouponItemAdapter> adapterProvider) {
    return new CouponListFragmentInjector(presenterProvider, helperProvider, adapterProvider);
  }

  @Override
  public void injectMembers(CouponListFragment instance) {
    // Null is rejected before any field is touched, so a failed call leaves nothing half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentInjector.injectPresenter(instance, presenterProvider);
    BaseFragmentInjector.injectToastUtils(instance, helperProvider);
    // initData reads itemAdapter, so injection has to finish before the fragment sets up its list.
    instance.itemAdapter = adapterProvider.get();
  }

  public static void injectAdapter(CouponListFragment instance, Provider<CouponItemAdapter> adapterProvider) {
    instance.itemAdapter = adapterProvider.get();
  }
}
