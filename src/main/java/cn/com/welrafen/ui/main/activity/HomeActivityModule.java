/*
 * Dagger members injector for HomeActivity. create or the constructor stores providers for the
 * presenter and the toast helper, and injectActivity passes each provider to BaseActivityInjector
 * so the activity's fields get filled. The untyped injectMembers casts its argument to
 * HomeActivity first, so any other type fails with a ClassCastException.
 */
package cn.com.welrafen.ui.main.activity;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.home.HomePresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivityModule implements MembersInjector {
  private final Provider<HomePresenter> presenterProvider;
  private final Provider<ToastHelper> utilProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((HomeActivity) instance);
  }

  public HomeActivityModule(Provider<HomePresenter> presenterProvider, Provider<ToastHelper> utilProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<HomePresenter> presenterProvider, Provider<ToastHelper> utilProvider) {
    return new HomeActivityModule(presenterProvider, utilProvider);
  }

  /**
   * A null activity is rejected before either provider is used. The presenter is injected before
   * the toast helper.
   */
  public void injectActivity(HomeActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(activity, presenterProvider);
    BaseActivityInjector.injectToastUtils(activity, utilProvider);
  }
}
