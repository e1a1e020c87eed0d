/*
 * Dagger members injector for MyRelayCancelActivity. It holds one ToastHelper provider and, when
 * asked to inject, passes the activity and that provider to
 * SimpleActivityInjector.injectToastUtils.
 */
package cn.com.welrafen.ui.relay.my;

import cn.com.welrafen.base.SimpleActivityInjector;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRelayCancelActivityMembersInjector implements MembersInjector<MyRelayCancelActivity> {
  private final Provider<ToastHelper> presenterProvider;

  public MyRelayCancelActivityMembersInjector(Provider<ToastHelper> presenterProvider) {
    // This check only runs when assertions are enabled; otherwise the provider is stored as given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyRelayCancelActivity> create(Provider<ToastHelper> presenterProvider) {
      return new MyRelayCancelActivityMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyRelayCancelActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(MyRelayCancelActivity instance) {
    // A null activity fails here, before the provider is ever used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    SimpleActivityInjector.injectToastUtils(instance, presenterProvider);
  }
}
