/*
 * Injects a MyDistanceActivity with a DistancePresenter provider and a ToastHelper provider. The
 * providers are captured once, by the constructor or by create. On each injectMembers call they
 * are forwarded to BaseActivityInjector, presenter before toast helper.
 */
package cn.com.welrafen.ui.order;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.order.presenter.DistancePresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyDistanceActivityMembersInjector implements MembersInjector<MyDistanceActivity> {
  private final Provider<DistancePresenter> presenterProvider;

  private final Provider<ToastHelper> helperProvider;

  public MyDistanceActivityMembersInjector(
      Provider<DistancePresenter> presenterProvider, Provider<ToastHelper> helperProvider) {
    // The null checks are Java asserts, active only when assertions are switched on.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<MyDistanceActivity> create(
      Provider<DistancePresenter> presenterProvider, Provider<ToastHelper> helperProvider) {
    return new MyDistanceActivityMembersInjector(presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(MyDistanceActivity instance) {
    // A null activity throws before any injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, helperProvider);
  }
}
