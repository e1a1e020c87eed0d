/*
 * Fills a DepositActivity's presenter and toast-helper members from two Dagger providers. The
 * static create method builds the injector; injectMembers casts its argument and passes it to
 * injectActivity, which rejects null and then hands each member to BaseActivityInjector, presenter
 * first and toast helper second.
 */
package cn.com.welrafen.ui.wallet.deposit;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.wallet.deposit.DepositPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositActivityMembersInjector implements MembersInjector {
  private final Provider<DepositPresenter> presenterProvider;

  private final Provider<ToastHelper> uiHelperProvider;

  @SuppressWarnings("unchecked") 
  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException if the object is not a DepositActivity, before any member
    // is touched.
    injectActivity((DepositActivity) instance);
  }

  public DepositActivityMembersInjector(
      Provider<DepositPresenter> presenterProvider,
      Provider<ToastHelper> uiHelperProvider) {  
    // These checks run only when assertions are enabled, so at run time they cannot be relied on
    // to reject null providers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert uiHelperProvider != null;
    this.uiHelperProvider = uiHelperProvider;
  }

  public static MembersInjector<DepositActivity> create(
      Provider<DepositPresenter> presenterProvider,
      Provider<ToastHelper> uiHelperProvider) {  
      return new DepositActivityMembersInjector(presenterProvider, uiHelperProvider);
  }

  public void injectActivity(DepositActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, uiHelperProvider);
  }
}
