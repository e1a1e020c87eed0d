/*
 * Dagger component interface in ActivityScope that depends on AppComponent and declares
 * EmptyModule, listing one members-injection method per page or view type of the main activity's
 * car and relay screens. A caller builds the component, then passes each page to the matching
 * inject or injectPage overload so its injected fields are filled.
 */
package cn.com.welrafen.di.component;

import cn.com.welrafen.di.module.EmptyModule;
import cn.com.welrafen.di.scope.ActivityScope;
import cn.com.welrafen.ui.main.activity.carpage.CarDetailsPage;
import cn.com.welrafen.ui.main.activity.carpage.CarSearchPage;
import cn.com.welrafen.ui.main.activity.carpage.NearbyParkStationPage;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.main.activity.relay.InCarRelayPage;
import cn.com.welrafen.ui.main.activity.relay.InitPage;
import cn.com.welrafen.ui.main.activity.relay.PutCarPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInMatchingPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInRequestView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnMatchingPage;

import dagger.Component;

@ActivityScope
@Component(modules = {EmptyModule.class}, dependencies = AppComponent.class)
public interface MainActivityComponent {
  void inject(DefaultHomePage defaultHomePage);

  // The implementation fills it from the RentalPresenter provider.
  void inject(CarDetailsPage carDetailsPage);

  void inject(InCarPage inCarPage);

  void inject(InitPage initPage);

  void inject(PutCarPage putCarPage);

  void inject(RelayInArrivedPage relayInArrivedPage);

  void inject(RelayInMatchingPage relayInMatchingPage);

  void inject(RelayInRequestView relayInRequestView);

  // In the implementation this and injectPage(RelayReturnArrivedPage) share one RelayMessagePresenter2
  // provider.
  void inject(RelayReturnArrivedView relayReturnArrivedView);

  // Named injectPage, yet still a members-injection method, since Dagger keys on a void return and
  // a single parameter rather than on the name.
  void injectPage(RelayReturnArrivedPage relayReturnArrivedPage);

  // MainActivityComponentImpl fills this page from its RelayArrivedPresenter provider.
  void injectPage(RelayReturnMatchingPage relayReturnMatchingPage);

  void inject(InCarRelayPage inCarRelayPage);

  void inject(CarSearchPage carSearchPage);

  void inject(NearbyParkStationPage nearbyParkStationPage);

  void inject(RelayDetailPage relayDetailPage);

  void inject(StationPage stationPage);
}
