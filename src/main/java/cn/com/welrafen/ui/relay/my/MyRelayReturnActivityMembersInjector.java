/*
 * Dagger members injector for MyRelayReturnActivity. injectMembers lets BaseActivityInjector fill
 * in the presenter and the toast helper, then sets the activity's adapter field from a third
 * provider. The static injectAdapter sets only that field.
 */
package cn.com.welrafen.ui.relay.my;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.presenter.relay.detail.MyRelayPresenter;
import cn.com.welrafen.ui.adapter.RelayPagerAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRelayReturnActivityMembersInjector implements MembersInjector<MyRelayReturnActivity> {
  private final Provider<MyRelayPresenter> presenterProvider;

  private final Provider<ToastHelper> helperProvider;

  private final Provider<RelayPagerAdapter> adapterProvider;

  public MyRelayReturnActivityMembersInjector(
          Provider<MyRelayPresenter> presenterProvider,
          Provider<ToastHelper> helperProvider,
          Provider<RelayPagerAdapter> adapterProvider) {
    // These checks only run when assertions are enabled; otherwise each provider is stored as
    // given.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MyRelayReturnActivity> create(
      Provider<MyRelayPresenter> presenterProvider, Provider<ToastHelper> helperProvider, Provider<RelayPagerAdapter> adapterProvider) {
    return new MyRelayReturnActivityMembersInjector(presenterProvider, helperProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MyRelayReturnActivity instance) {
    injectActivity(instance);
  }

  public void injectActivity(MyRelayReturnActivity instance) {
    // A null activity fails here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenterProvider);
    BaseActivityInjector.injectToastUtils(instance, helperProvider);
    // The value comes from a fresh adapterProvider.get() call, so whether it is shared depends on
    // how that provider is scoped.
    instance.adapter = adapterProvider.get();
  }

  /**
   * This static path sets only the adapter field and does no null check on the instance.
   */
  public static void injectAdapter(MyRelayReturnActivity instance, Provider<RelayPagerAdapter> adapterProvider) {
    instance.adapter = adapterProvider.get();
  }
}
