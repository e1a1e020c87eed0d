/*
 * Fills a NearbyParkStationActivity's injected fields from three Dagger providers. create builds
 * the injector, and injectMembers hands the presenter and toast helper providers to
 * BaseActivityInjector's static helpers and then assigns the adapter field itself, calling get()
 * on the adapter provider at injection time.
 */
package cn.com.welrafen.ui.site;

import cn.com.welrafen.base.BaseActivityInjector;
import cn.com.welrafen.station.NearbyStationPresenter;
import cn.com.welrafen.ui.adapter.NearbyParkStationAdapter;
import cn.com.welrafen.ui.utils.ToastHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyParkStationInjector implements MembersInjector<NearbyParkStationActivity> {
  private final Provider<NearbyStationPresenter> presenter;
  private final Provider<ToastHelper> helper;
  private final Provider<NearbyParkStationAdapter> adapter;

  public NearbyParkStationInjector(
      Provider<NearbyStationPresenter> presenter,
      Provider<ToastHelper> helper,
      Provider<NearbyParkStationAdapter> adapter) {
    // These asserts only run when Java assertions are enabled, so the null check in injectMembers
    // is the one guard that always executes.
    assert presenter != null;
    this.presenter = presenter;
    assert helper != null;
    this.helper = helper;
    assert adapter != null;
    this.adapter = adapter;
  }

  @Override
  public void injectMembers(NearbyParkStationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseActivityInjector.injectPresenter(instance, presenter);
    BaseActivityInjector.injectToastUtils(instance, helper);
    // The adapter is written straight into the activity's stationAdapter field rather than through
    // a BaseActivityInjector helper.
    instance.stationAdapter = adapter.get();
  }

  public static MembersInjector<NearbyParkStationActivity> create(
      Provider<NearbyStationPresenter> presenter,
      Provider<ToastHelper> helper,
      Provider<NearbyParkStationAdapter> adapter) {
    return new NearbyParkStationInjector(presenter, helper, adapter);
  }

  /**
   * Static variant that sets only the adapter; it has no null check, so a null instance fails with
   * a plain NullPointerException on the assignment.
   */
  public static void injectAdapter(
      NearbyParkStationActivity instance, Provider<NearbyParkStationAdapter> adapter) {
    instance.stationAdapter = adapter.get();
  }
}
