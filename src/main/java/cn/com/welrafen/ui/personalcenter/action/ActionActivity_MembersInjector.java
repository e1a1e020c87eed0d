/*
 * Injects the ToastHelper into ActionActivity through SimpleActivityInjector. The activity has no
 * presenter or other injected fields, so one provider is all this injector holds.
 */
package cn.com.welrafen.ui.personalcenter.action;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionActivity_MembersInjector implements MembersInjector<ActionActivity> {
  private final Provider<ToastHelper> navigatorProvider;

  public ActionActivity_MembersInjector(Provider<ToastHelper> navigatorProvider) {
    // Checked only when JVM assertions are enabled.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ActionActivity> create(Provider<ToastHelper> navigatorProvider) {
      return new ActionActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(ActionActivity instance) {
    // Rejects a null activity before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, navigatorProvider);
  }
}
