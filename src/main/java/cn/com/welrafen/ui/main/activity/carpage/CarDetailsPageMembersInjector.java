/*
 * Dagger members injector that gives a CarDetailsPage its RentalPresenter from the provider,
 * handing the actual field write to PresenterMembersInjector.
 */
package cn.com.welrafen.ui.main.activity.carpage;

import cn.com.welrafen.station.RentalPresenter;
import cn.com.welrafen.ui.main.activity.home.base.PresenterMembersInjector;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class CarDetailsPageMembersInjector implements MembersInjector<CarDetailsPage> {
  private final Provider<RentalPresenter> presenterProvider;

  public CarDetailsPageMembersInjector(Provider<RentalPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CarDetailsPage> create(Provider<RentalPresenter> presenterProvider) {
    return new CarDetailsPageMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CarDetailsPage instance) {
    // A null page fails fast with an explicit message instead of reaching the presenter injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PresenterMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
