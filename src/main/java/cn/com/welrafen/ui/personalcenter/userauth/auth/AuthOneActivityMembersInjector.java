/*
 * Injects the members of an AuthOneActivity. After a null check that throws a
 * NullPointerException, it hands the LicenceDetailPresenter provider and then the ToastHelper
 * provider to BaseActivityInjector. Both providers are final and are kept for the life of the
 * injector, so repeated injectMembers calls reuse the same two providers.
 */
package cn.com.welrafen.ui.personalcenter.userauth.auth;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.audit.presenter.LicenceDetailPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthOneActivityMembersInjector implements MembersInjector<AuthOneActivity> {
  private final Provider<LicenceDetailPresenter> presenterProvider;

  /**
   * Despite the navigator name, this supplies a ToastHelper.
   */
  private final Provider<ToastHelper> navigatorProvider;

  public AuthOneActivityMembersInjector(Provider<LicenceDetailPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
    // These asserts only fire when assertions are enabled. Otherwise a null provider reaches
    // BaseActivityInjector unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AuthOneActivity> create(Provider<LicenceDetailPresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
      return new AuthOneActivityMembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AuthOneActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is handed over before the ToastHelper provider.
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, navigatorProvider);
  }
}
