/*
 * Fills the injected members of a MoreActivity from two providers, one for SettingsPresenter and
 * one for ToastHelper, which are kept from the constructor or the create factory. Each
 * injectMembers call rejects a null activity with NullPointerException, then passes the presenter
 * provider and then the toast provider to BaseActivityInjector. The constructor's null checks are
 * asserts, so they run only when assertions are enabled.
 */
package cn.com.welrafen.ui.personalcenter.more;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.e.i.settings.SettingsPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MoreActivityInjector implements MembersInjector<MoreActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<ToastHelper> utilsProvider;

  public MoreActivityInjector(
      Provider<SettingsPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<MoreActivity> create(
      Provider<SettingsPresenter> presenterProvider,
      Provider<ToastHelper> utilsProvider) {
    return new MoreActivityInjector(presenterProvider, utilsProvider);
  }

  @Override
  public void injectMembers(MoreActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, utilsProvider);
  }
}
