package cn.com.welrafen.ui.personalcenter.userauth.auth;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.audit.presenter.DrivingLicencePresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthTwoActivityMembersInjector implements MembersInjector<AuthTwoActivity> {
  private final Provider<DrivingLicencePresenter> presenterProvider;

  private final Provider<ToastHelper> navigatorProvider;

  public AuthTwoActivityMembersInjector(Provider<DrivingLicencePresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<AuthTwoActivity> create(Provider<DrivingLicencePresenter> presenterProvider, Provider<ToastHelper> navigatorProvider) {  
      return new AuthTwoActivityMembersInjector(presenterProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AuthTwoActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, navigatorProvider);
  }
}
