/*
 * Dagger members injector for WalletActivity: it keeps providers for the presenter and the toast
 * helper and, when injectMembers runs, passes each to BaseActivityInjector, which fills the
 * base-class fields.
 */
package cn.com.welrafen.ui.wallet;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter2.AccountPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {
  private final Provider<AccountPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public WalletActivity_MembersInjector(
      Provider<AccountPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // as is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<WalletActivity> create(
      Provider<AccountPresenter> presenterProvider, Provider<ToastHelper> utilsProvider) {
    return new WalletActivity_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    // Rejects a null activity before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
