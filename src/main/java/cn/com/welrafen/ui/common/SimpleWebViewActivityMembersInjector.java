/*
 * Performs member injection for SimpleWebViewActivity by forwarding the activity, with the
 * ToastHelper provider given at construction, to SimpleActivityInjector.injectToastUtils.
 */
package cn.com.welrafen.ui.common;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleWebViewActivityMembersInjector implements MembersInjector {
  private final Provider<ToastHelper> provider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SimpleWebViewActivity) instance);
  }

  public SimpleWebViewActivityMembersInjector(Provider<ToastHelper> provider) {
    // This check runs only when Java assertions are enabled; otherwise a null provider is accepted
    // here.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SimpleWebViewActivity> create(Provider<ToastHelper> provider) {
    return new SimpleWebViewActivityMembersInjector(provider);
  }

  public void injectActivity(
      SimpleWebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, provider);
  }
}
