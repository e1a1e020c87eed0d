/*
 * Supplies SimpleResultActivity's dependencies. Each injection passes the activity and the stored
 * ToastHelper provider to SimpleActivityInjector.injectToastUtils, and create is a static factory
 * for the same injector.
 */
package cn.com.welrafen.ui.common;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleResultActivityMembersInjector implements MembersInjector {
  private final Provider<ToastHelper> provider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((SimpleResultActivity) instance);
  }

  public SimpleResultActivityMembersInjector(Provider<ToastHelper> provider) {
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<SimpleResultActivity> create(Provider<ToastHelper> provider) {
    return new SimpleResultActivityMembersInjector(provider);
  }

  public void injectActivity(
      SimpleResultActivity instance) {
    if (instance == null) {
      // A null activity is rejected before delegating, so the shared injector is never called with
      // null.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, provider);
  }
}
