/*
 * Injects the members of an AuthErrorActivity. injectMembers throws a NullPointerException for a
 * null activity. It then calls BaseActivityInjector twice, in a fixed order: first with the
 * HoldLicencePresenter provider, then with the ToastHelper provider. create is a static shortcut
 * for the constructor. It returns the injector typed as MembersInjector.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.audit.presenter.HoldLicencePresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthErrorActivityMembersInjector implements MembersInjector<AuthErrorActivity> {
  private final Provider<HoldLicencePresenter> presenterProvider;

  /**
   * Despite its name, this field holds the ToastHelper provider that is passed to
   * injectToastUtils.
   */
  private final Provider<ToastHelper> navigatorProvider;

  public AuthErrorActivityMembersInjector(Provider<HoldLicencePresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
    // These asserts only run when Java assertions are enabled, so in other runs a null provider is
    // stored without any check.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AuthErrorActivity> create(Provider<HoldLicencePresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
      return new AuthErrorActivityMembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AuthErrorActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers themselves are passed, not instances, so BaseActivityInjector decides when to
    // call get.
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, navigatorProvider);
  }
}
