/*
 * Fills a WithdrawActivity's presenter and toast-helper members from two Dagger providers. The
 * static create method builds the injector; injectMembers casts its argument and passes it to
 * injectActivity, which rejects null and then hands each member to BaseActivityInjector, the
 * WithdrawPresenter first and the toast helper second.
 */
package cn.com.welrafen.ui.wallet.deposit;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.wallet.deposit.WithdrawPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawActivityMembersInjector implements MembersInjector {
  private final Provider<WithdrawPresenter> presenterProvider;

  private final Provider<ToastHelper> uiHelperProvider;

  @SuppressWarnings("unchecked") 
  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException if the object is not a WithdrawActivity, before any
    // member is touched.
    injectActivity((WithdrawActivity) instance);
  }

  public WithdrawActivityMembersInjector(
      Provider<WithdrawPresenter> presenterProvider,
      Provider<ToastHelper> uiHelperProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert uiHelperProvider != null;
    this.uiHelperProvider = uiHelperProvider;
  }

  public static MembersInjector<WithdrawActivity> create(
      Provider<WithdrawPresenter> presenterProvider,
      Provider<ToastHelper> uiHelperProvider) {  
      return new WithdrawActivityMembersInjector(presenterProvider, uiHelperProvider);
  }

  public void injectActivity(WithdrawActivity instance) {  
    // Null is rejected here, before either provider is used, so a null activity never reaches
    // BaseActivityInjector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, uiHelperProvider);
  }
}
