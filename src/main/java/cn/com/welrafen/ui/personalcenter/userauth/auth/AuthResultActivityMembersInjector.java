/*
 * Injects the members of an AuthResultActivity. injectMembers refuses a null activity with a
 * NullPointerException. It then passes the AuthResultActivity and the AuditInfoPresenter provider
 * to BaseActivityInjector.injectPresenter, and then the ToastHelper provider to injectToastUtils.
 * create returns a new injector on every call, wrapping the two given providers.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.audit.presenter.AuditInfoPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthResultActivityMembersInjector implements MembersInjector<AuthResultActivity> {
  private final Provider<AuditInfoPresenter> presenterProvider;

  /**
   * The ToastHelper provider, stored under the navigator name.
   */
  private final Provider<ToastHelper> navigatorProvider;

  public AuthResultActivityMembersInjector(Provider<AuditInfoPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
    // These null checks depend on assertions being enabled at runtime.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AuthResultActivity> create(Provider<AuditInfoPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
      return new AuthResultActivityMembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AuthResultActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is injected first and the ToastHelper second, the same order used by the other
    // auth-step injectors.
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, navigatorProvider);
  }
}
