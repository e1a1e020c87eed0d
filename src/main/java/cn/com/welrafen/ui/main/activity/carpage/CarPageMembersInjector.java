/*
 * Hands each car search page the nearby-car presenter provider by delegating to the shared
 * presenter injector. create only wraps construction, and injectMembers rejects a null page before
 * anything is injected.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import cn.com.welrafen.station.NearbyCarPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarPageMembersInjector implements MembersInjector<CarSearchPage> {
  private final Provider<NearbyCarPresenter> presenterProvider;

  public CarPageMembersInjector(Provider<NearbyCarPresenter> presenterProvider) {
    // A plain assert runs only when JVM assertions are enabled, so without them a null provider is
    // stored unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CarSearchPage> create(Provider<NearbyCarPresenter> presenterProvider) {
    return new CarPageMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CarSearchPage instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
