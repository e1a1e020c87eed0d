/*
 * Fills the injected members of an AboutUsActivity: each injectMembers call passes the ToastHelper
 * provider held since construction to SimpleActivityInjector.injectToastUtils. A null activity is
 * rejected with NullPointerException; the provider's null check is an assert, so it runs only when
 * assertions are enabled.
 */
package cn.com.welrafen.ui.personalcenter.more;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutUsActivityInjector implements MembersInjector<AboutUsActivity> {
  private final Provider<ToastHelper> utilsProvider;

  public AboutUsActivityInjector(Provider<ToastHelper> utilsProvider) {
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<AboutUsActivity> create(Provider<ToastHelper> utilsProvider) {
    return new AboutUsActivityInjector(utilsProvider);
  }

  @Override
  public void injectMembers(AboutUsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
