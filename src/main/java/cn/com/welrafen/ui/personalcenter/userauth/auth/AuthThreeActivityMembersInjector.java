/*
 * Injects the members of an AuthThreeActivity. It checks that the activity is not null, then gives
 * BaseActivityInjector the LicenceAuditPresenter provider and the ToastHelper provider, in that
 * order. The constructor stores both providers. The static create method only wraps the
 * constructor and returns the result as a MembersInjector.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.audit.presenter.LicenceAuditPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthThreeActivityMembersInjector implements MembersInjector<AuthThreeActivity> {
  private final Provider<LicenceAuditPresenter> presenterProvider;

  /**
   * This field supplies a ToastHelper even though it is named navigatorProvider.
   */
  private final Provider<ToastHelper> navigatorProvider;

  public AuthThreeActivityMembersInjector(Provider<LicenceAuditPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
    // Without enabled assertions these lines never reject a null provider.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AuthThreeActivity> create(Provider<LicenceAuditPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
      return new AuthThreeActivityMembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AuthThreeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider objects are passed through, so this class never calls get itself.
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, navigatorProvider);
  }
}
