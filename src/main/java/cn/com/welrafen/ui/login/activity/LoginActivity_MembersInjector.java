/*
 * Fills a LoginActivity's injected members from three providers. The presenter and toast helper go
 * through the shared BaseActivityInjector helpers, and the code-login fragment is assigned
 * straight to the activity's field.
 */
package cn.com.welrafen.ui.login.activity;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.login.LoginPresenter;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector
    implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;
  private final Provider<ToastHelper> utilsProvider;
  private final Provider<LoginByCodeFragment> fragmentProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider, Provider<LoginByCodeFragment> fragmentProvider) {
    // These asserts only run when the JVM has assertions enabled. Otherwise a null provider fails
    // later, when injectMembers calls it.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert fragmentProvider != null;
    this.fragmentProvider = fragmentProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<LoginPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider,
      Provider<LoginByCodeFragment> fragmentProvider) {
    return new LoginActivity_MembersInjector(presenterProvider, utilsProvider, fragmentProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
    instance.loginFragment = fragmentProvider.get();
  }

  /**
   * Sets only the fragment field, using the provider passed in rather than the stored one.
   */
  public static void injectFragment(LoginActivity instance, Provider<LoginByCodeFragment> provider) {
    instance.loginFragment = provider.get();
  }
}
