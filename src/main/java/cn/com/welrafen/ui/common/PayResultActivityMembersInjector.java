/*
 * Injects a PayResultActivity's dependencies by handing the activity and the stored ToastHelper
 * provider to SimpleActivityInjector.injectToastUtils. The provider is kept for the injector's
 * lifetime and used on each inject call.
 */
package cn.com.welrafen.ui.common;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PayResultActivityMembersInjector implements MembersInjector {
  private final Provider<ToastHelper> provider;

  @Override
  public void injectMembers(Object instance) {
    // This untyped entry point casts, so passing any other type throws ClassCastException.
    injectActivity((PayResultActivity) instance);
  }

  public PayResultActivityMembersInjector(Provider<ToastHelper> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<PayResultActivity> create(Provider<ToastHelper> provider) {
    return new PayResultActivityMembersInjector(provider);
  }

  public void injectActivity(
      PayResultActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, provider);
  }
}
