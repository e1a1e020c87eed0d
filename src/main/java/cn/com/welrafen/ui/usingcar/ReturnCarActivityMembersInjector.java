/*
 * Supplies a ReturnCarActivity with its ReturnCarPresenter and toast helper. injectMembers hands
 * the activity to BaseActivityInjector with each provider in turn, presenter first, and create
 * only wraps the constructor.
 */
package cn.com.welrafen.ui.usingcar;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.ordercontrol.ReturnCarPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReturnCarActivityMembersInjector implements MembersInjector<ReturnCarActivity> {
  private final Provider<ReturnCarPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  /**
   * Each provider is asserted non-null and stored for every later injection; the asserts run only
   * when assertions are enabled.
   */
  public ReturnCarActivityMembersInjector(Provider<ReturnCarPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<ReturnCarActivity> create(
      Provider<ReturnCarPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    return new ReturnCarActivityMembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(ReturnCarActivity instance) {
    // A null activity throws NullPointerException before either member is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
