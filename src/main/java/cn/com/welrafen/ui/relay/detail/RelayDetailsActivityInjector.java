/*
 * Fills a RelayDetailsActivity's presenter and ToastHelper from two providers through the
 * BaseActivityInjector helpers. create or the constructor builds it, and injectMembers or
 * injectActivity applies it.
 */
package cn.com.welrafen.ui.relay.detail;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.station.RelayPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RelayDetailsActivityInjector implements MembersInjector {
  private final Provider<RelayPresenter> presenterProvider;
  private final Provider<ToastHelper> helperProvider;
  @Override
  public void injectMembers(Object instance) {
    // Casts without a check, so an object of another type throws ClassCastException.
    injectActivity((RelayDetailsActivity) instance);
  }

  public RelayDetailsActivityInjector(Provider<RelayPresenter> presenterProvider, Provider<ToastHelper> helperProvider) {
    // The asserts only take effect when the JVM enables assertions.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;

  }

  public static MembersInjector<RelayDetailsActivity> create(
	  Provider<RelayPresenter> presenterProvider, Provider<ToastHelper> helperProvider) {

    return new RelayDetailsActivityInjector(presenterProvider, helperProvider);
  }

  public void injectActivity(RelayDetailsActivity relayDetailsActivity) {
    // A null activity fails here with a clear message, before either provider is used.
    if (relayDetailsActivity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(relayDetailsActivity, presenterProvider);
	BaseActivityInjector.injectToastUtils(relayDetailsActivity, helperProvider);
  }
}
