/*
 * Dagger members injector for PanoramaActivity that passes a StationPresenter provider and a
 * ToastHelper provider to BaseActivityInjector's static helpers; create is the factory, and
 * injectMembers does the work on each call.
 */
package cn.com.welrafen.ui.site;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.mvp.presenter.station.StationPresenter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanoramaActivityInjector implements MembersInjector<PanoramaActivity> {
  private final Provider<StationPresenter> presenter;
  private final Provider<ToastHelper> helper;

  public PanoramaActivityInjector(
      Provider<StationPresenter> presenter, Provider<ToastHelper> helper) {
    assert presenter != null;
    this.presenter = presenter;
    assert helper != null;
    this.helper = helper;
  }

  @Override
  public void injectMembers(PanoramaActivity instance) {
    // A null target is rejected with an explicit message before either provider is passed on,
    // since the constructor asserts are skipped when assertions are off.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenter);
    BaseActivityInjector.injectToastUtils(instance, helper);
  }

  public static MembersInjector<PanoramaActivity> create(
      Provider<StationPresenter> presenter, Provider<ToastHelper> helper) {
    return new PanoramaActivityInjector(presenter, helper);
  }
}
