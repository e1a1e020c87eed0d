/*
 * Fills a LoginByCodeFragment's presenter and toast helper from two providers, both through the
 * BaseFragmentInjector helpers.
 */
package cn.com.welrafen.ui.login.fragment;

import cn.com.welrafen.base.BaseFragmentInjector;
import cn.com.welrafen.login.LoginPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginByCodeFragment_MembersInjector
    implements MembersInjector<LoginByCodeFragment> {
  private final Provider<LoginPresenter> presenterProvider;
  private final Provider<ToastHelper> utilsProvider;

  public LoginByCodeFragment_MembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    // These asserts only run when assertions are enabled, so a null provider may otherwise only
    // fail inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<LoginByCodeFragment> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    return new LoginByCodeFragment_MembersInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(LoginByCodeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentInjector.injectPresenter(instance, presenterProvider);
    BaseFragmentInjector.injectToastUtils(instance, utilsProvider);
  }
}
