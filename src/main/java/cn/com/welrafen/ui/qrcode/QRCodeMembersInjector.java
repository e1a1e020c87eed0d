/*
 * Injects a QRCodeActivity's base-class presenter, here a SettingsPresenter, and its toast helper.
 * Each comes from the provider passed at construction, and create is a static factory for the same
 * object.
 */
package cn.com.welrafen.ui.qrcode;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.settings.SettingsPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeMembersInjector implements MembersInjector<QRCodeActivity> {
  private final Provider<SettingsPresenter> presenterProvider;

  private final Provider<ToastHelper> helperProvider;

  public QRCodeMembersInjector(
      Provider<SettingsPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider) {
    // Java asserts run only when enabled, so null providers are otherwise accepted here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<QRCodeActivity> create(
      Provider<SettingsPresenter> presenterProvider,
      Provider<ToastHelper> helperProvider) {
    return new QRCodeMembersInjector(presenterProvider, helperProvider);
  }

  @Override
  public void injectMembers(QRCodeActivity instance) {
    // A null activity throws NullPointerException before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
      BaseActivityInjector.injectPresenter(instance, presenterProvider);
      BaseActivityInjector.injectToastUtils(instance, helperProvider);
  }

}
