/*
 * Dagger members injector for SiteDetailsActivity: create wraps a StationCarPresenter provider and
 * a ToastHelper provider, and injectMembers passes the presenter provider and then the toast
 * helper provider to BaseActivityInjector's static helpers for the given activity.
 */
package cn.com.welrafen.ui.site;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.mvp.presenter.station.StationCarPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SiteDetailsActivityInjector implements MembersInjector<SiteDetailsActivity> {
  private final Provider<StationCarPresenter> presenter;
  private final Provider<ToastHelper> helper;

  public SiteDetailsActivityInjector(
      Provider<StationCarPresenter> presenter, Provider<ToastHelper> helper) {
    assert presenter != null;
    this.presenter = presenter;
    assert helper != null;
    this.helper = helper;
  }

  @Override
  public void injectMembers(SiteDetailsActivity instance) {
    // Null targets stop here with a descriptive NullPointerException; the constructor asserts give
    // no protection when assertions are disabled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenter);
    BaseActivityInjector.injectToastUtils(instance, helper);
  }

  public static MembersInjector<SiteDetailsActivity> create(
      Provider<StationCarPresenter> presenter, Provider<ToastHelper> helper) {
    return new SiteDetailsActivityInjector(presenter, helper);
  }
}
