/*
 * Fills a PayDepositActivity's presenter and toast-helper members from two Dagger providers. The
 * static create method builds the injector; injectMembers casts its argument and passes it to
 * injectActivity, which rejects null and then hands each member to BaseActivityInjector, the
 * DepositPayPresenter first and the toast helper second.
 */
package cn.com.welrafen.ui.wallet.deposit;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.wallet.deposit.DepositPayPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayDepositActivityMembersInjector implements MembersInjector {
  private final Provider<DepositPayPresenter> presenterProvider;

  private final Provider<ToastHelper> uiHelperProvider;

  @SuppressWarnings("unchecked") 
  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException if the object is not a PayDepositActivity, before any
    // member is touched.
    injectActivity((PayDepositActivity) instance);
  }

  public PayDepositActivityMembersInjector(
      Provider<DepositPayPresenter> presenterProvider,
      Provider<ToastHelper> uiHelperProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert uiHelperProvider != null;
    this.uiHelperProvider = uiHelperProvider;
  }

  public static MembersInjector<PayDepositActivity> create(
      Provider<DepositPayPresenter> presenterProvider,
      Provider<ToastHelper> uiHelperProvider) {  
      return new PayDepositActivityMembersInjector(presenterProvider, uiHelperProvider);
  }

  public void injectActivity(PayDepositActivity instance) {  
    // Null is rejected here, before either provider is used, so a null activity never reaches
    // BaseActivityInjector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, uiHelperProvider);
  }
}
