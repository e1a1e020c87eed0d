/*
 * Dagger members injector for NearbyParkStationPage: it holds a presenter provider and, in
 * injectMembers, hands the page and provider to PresenterMembersInjector to set the page's
 * presenter.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import cn.com.welrafen.station.NearbyStationPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NearbyParkStationPageMembersInjector implements MembersInjector<NearbyParkStationPage> {
  private final Provider<NearbyStationPresenter> presenterProvider;

  public NearbyParkStationPageMembersInjector(Provider<NearbyStationPresenter> presenterProvider) {
    // Checked only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NearbyParkStationPage> create(Provider<NearbyStationPresenter> presenterProvider) {
      return new NearbyParkStationPageMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NearbyParkStationPage instance) {
    // A null page is rejected before delegation.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
