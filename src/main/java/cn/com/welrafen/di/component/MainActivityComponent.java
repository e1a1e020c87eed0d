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

/**
 * Activity-scoped. EmptyModule supplies no instances, so each presenter comes from its own factory
 * with the RetrofitHelper exposed by AppComponent.
 */
@ActivityScope
@Component(modules = {EmptyModule.class}, dependencies = AppComponent.class)
public interface MainActivityComponent {
  void injectDefaultHomePage(DefaultHomePage defaultHomePage);

  // Takes a CarDetailsPage despite the name. The implementation fills it from the RentalPresenter
  // provider.
  void injectMainActivity(CarDetailsPage carDetailsPage);

  void injectInCarPage(InCarPage inCarPage);

  void injectInitPage(InitPage initPage);

  void injectPutCarPage(PutCarPage putCarPage);

  void injectRelayInArrivedPage(RelayInArrivedPage relayInArrivedPage);

  void injectRelayInMatchingPage(RelayInMatchingPage relayInMatchingPage);

  void injectRelayInRequestView(RelayInRequestView relayInRequestView);

  // In the implementation this and injectRelayReturnArrivedPage share one RelayMessagePresenter2
  // provider.
  void injectRelayReturnArrivedView(RelayReturnArrivedView relayReturnArrivedView);

  void injectRelayReturnArrivedPage(RelayReturnArrivedPage relayReturnArrivedPage);

  void injectRelayReturnMatchingPage(RelayReturnMatchingPage relayReturnMatchingPage);

  void injectInCarRelayPage(InCarRelayPage inCarRelayPage);

  void injectCarSearchPage(CarSearchPage carSearchPage);

  void injectNearbyParkStationPage(NearbyParkStationPage nearbyParkStationPage);

  void injectRelayDetailPage(RelayDetailPage relayDetailPage);

  void injectStationPage(StationPage stationPage);
}
