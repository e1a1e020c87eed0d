/*
 * Implements MainActivityComponent by building a RetrofitHelper provider from the AppComponent,
 * one presenter provider per presenter type on top of it, and one members injector per page or
 * view type on top of each presenter provider. The Builder requires an AppComponent; the private
 * constructor then runs initialize once, which assigns every field in dependency order. Each
 * inject or injectPage method only forwards its argument to the injector prepared in initialize.
 * The RelayMessagePresenter2 provider is the only presenter provider that feeds two injectors.
 */
package cn.com.welrafen.di.component;

import cn.com.welrafen.di.module.EmptyModule;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.station.MarkerPresenterFactory;
import cn.com.welrafen.station.NearbyCarPresenter;
import cn.com.welrafen.station.NearbyCarPresenterFactory;
import cn.com.welrafen.station.NearbyStationPresenter;
import cn.com.welrafen.station.NearbyStationPresenterFactory;
import cn.com.welrafen.station.RentalPresenter;
import cn.com.welrafen.station.StationCarPresenter;
import cn.com.welrafen.station.StationCarPresenterFactory;
import cn.com.welrafen.relay.CancelRelayDialogPresenter;
import cn.com.welrafen.relay.CancelRelayDialogPresenterFactory;
import cn.com.welrafen.relay.CancelRelayPresenter;
import cn.com.welrafen.relay.CancelRelayPresenterFactory;
import cn.com.welrafen.relay.MatchedRelayPresenter;
import cn.com.welrafen.relay.MatchedRelayPresenterFactory;
import cn.com.welrafen.relay.RelayArrivedPresenter;
import cn.com.welrafen.relay.RelayArrivedPresenterFactory;
import cn.com.welrafen.relay.RelayDetailPresenter;
import cn.com.welrafen.relay.RelayDetailPresenterFactory;
import cn.com.welrafen.relay.RelayInfoPresenter;
import cn.com.welrafen.relay.RelayInfoPresenterFactory;
import cn.com.welrafen.relay.RelayMessagePresenter;
import cn.com.welrafen.relay.RelayMessagePresenter2;
import cn.com.welrafen.relay.RelayMessagePresenterFactory;
import cn.com.welrafen.relay.RelayMessagePresenterFactory2;
import cn.com.welrafen.relay.RelayPresenter;
import cn.com.welrafen.relay.RelayPresenterFactory;
import cn.com.welrafen.relay.VoiceMatchedPresenter;
import cn.com.welrafen.relay.VoiceMatchedPresenterFactory;
import cn.com.welrafen.ui.main.activity.carpage.CarDetailsPage;
import cn.com.welrafen.ui.main.activity.carpage.CarDetailsPageMembersInjector;
import cn.com.welrafen.ui.main.activity.carpage.CarSearchPage;
import cn.com.welrafen.ui.main.activity.carpage.CarPageMembersInjector;
import cn.com.welrafen.ui.main.activity.carpage.NearbyParkStationPage;
import cn.com.welrafen.ui.main.activity.carpage.NearbyParkStationPageMembersInjector;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPageMembersInjector;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPageMembersInjector;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage_MembersInjector;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.main.activity.relay.InCarPageInjector;
import cn.com.welrafen.ui.main.activity.relay.InCarRelayPage;
import cn.com.welrafen.ui.main.activity.relay.InCarRelayPageInjector;
import cn.com.welrafen.ui.main.activity.relay.InitPage;
import cn.com.welrafen.ui.main.activity.relay.InitPageInjector;
import cn.com.welrafen.ui.main.activity.relay.PutCarPage;
import cn.com.welrafen.ui.main.activity.relay.PutCarPageInjector;
import cn.com.welrafen.ui.main.activity.relay.RelayInArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInArrivedPageInjector;
import cn.com.welrafen.ui.main.activity.relay.RelayInMatchingPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInMatchingPageInjector;
import cn.com.welrafen.ui.main.activity.relay.RelayInRequestView;
import cn.com.welrafen.ui.main.activity.relay.RelayInRequestViewMembersInjector;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedPageFactory;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedViewMembersInjector;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnMatchingPage;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnMatchingPageFactory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainActivityComponentImpl implements MainActivityComponent {
  /**
   * Handed to every presenter factory in initialize, so it is assigned first.
   */
  private Provider<RetrofitHelper> retrofitHelperProvider;

  /**
   * Supplies RelayMessagePresenter; only the DefaultHomePage injector reads it.
   */
  private Provider<RelayMessagePresenter> repositoryProvider;

  private MembersInjector<DefaultHomePage> repositoryMembersInjector;

  /**
   * Supplies StationCarPresenter for StationPage.
   */
  private Provider<StationCarPresenter> serviceProvider;

  private MembersInjector<StationPage> serviceMembersInjector;

  /**
   * Supplies NearbyCarPresenter to the CarSearchPage injector held in fragmentMembersInjector.
   */
  private Provider<NearbyCarPresenter> apiProvider;

  private MembersInjector<CarSearchPage> fragmentMembersInjector;

  /**
   * Supplies the relay-package RelayPresenter for InCarPage.
   */
  private Provider<RelayPresenter> cacheProvider;

  private MembersInjector<InCarPage> cacheMembersInjector;

  /**
   * Supplies RelayDetailPresenter, which goes to PutCarPage, not to RelayDetailPage.
   */
  private Provider<RelayDetailPresenter> loaderProvider;

  private MembersInjector<PutCarPage> loaderMembersInjector;

  /**
   * Supplies RentalPresenter, built through MarkerPresenterFactory, for CarDetailsPage.
   */
  private Provider<RentalPresenter> presenterProvider;

  private MembersInjector<CarDetailsPage> presenterMembersInjector;

  /**
   * Supplies RelayInfoPresenter for InitPage.
   */
  private Provider<RelayInfoPresenter> dataSourceProvider;

  private MembersInjector<InitPage> dataSourceMembersInjector;

  /**
   * Station-package RelayPresenter, a separate type from the one in cacheProvider; it feeds
   * RelayDetailPage.
   */
  private Provider<cn.com.welrafen.station.RelayPresenter> mapperProvider;

  private MembersInjector<RelayDetailPage> mapperMembersInjector;

  /**
   * Supplies MatchedRelayPresenter for RelayInRequestView.
   */
  private Provider<MatchedRelayPresenter> modelProvider;

  private MembersInjector<RelayInRequestView> modelMembersInjector;

  /**
   * Supplies CancelRelayDialogPresenter for RelayInMatchingPage.
   */
  private Provider<CancelRelayDialogPresenter> helperProvider;

  private MembersInjector<RelayInMatchingPage> helperMembersInjector;

  /**
   * Supplies CancelRelayPresenter for RelayInArrivedPage.
   */
  private Provider<CancelRelayPresenter> adapterProvider;

  private MembersInjector<RelayInArrivedPage> adapterMembersInjector;

  /**
   * Supplies VoiceMatchedPresenter for InCarRelayPage.
   */
  private Provider<VoiceMatchedPresenter> viewProvider;

  private MembersInjector<InCarRelayPage> viewMembersInjector;

  /**
   * Supplies RelayArrivedPresenter to the RelayReturnMatchingPage injector held in
   * couponListMembersInjector.
   */
  private Provider<RelayArrivedPresenter> userProvider;

  private MembersInjector<RelayReturnMatchingPage> couponListMembersInjector;

  /**
   * Supplies NearbyStationPresenter to the NearbyParkStationPage injector held in
   * initiateRelayMembersInjector.
   */
  private Provider<NearbyStationPresenter> relayProvider;

  private MembersInjector<NearbyParkStationPage> initiateRelayMembersInjector;

  /**
   * Read by both orderListMembersInjector and orderDetailMembersInjector.
   */
  private Provider<RelayMessagePresenter2> orderProvider;

  private MembersInjector<RelayReturnArrivedView> orderListMembersInjector;

  private MembersInjector<RelayReturnArrivedPage> orderDetailMembersInjector;

  private MainActivityComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Runs once from the private constructor; no injector field is set until this returns, so every
   * inject method depends on it having finished.
   */
  private void initialize(final Builder builder) {  
    // Asks the AppComponent on every get instead of caching; a null RetrofitHelper throws
    // NullPointerException with the message below at that get.
    this.retrofitHelperProvider = new Factory<RetrofitHelper>() {
      private final AppComponent appComponent = builder.appComponent;

      @Override
      public RetrofitHelper get() {
        return Preconditions.checkNotNull(
            appComponent.getRetrofitHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // The noOp injector means no fields of the presenter itself are injected, leaving
    // retrofitHelperProvider as its only input; no DoubleCheck wraps it, so this component adds no
    // caching of its own.
    this.repositoryProvider =
        RelayMessagePresenterFactory.create(
            MembersInjectors.<RelayMessagePresenter>noOp(),
            retrofitHelperProvider);

    // create receives the provider field's current value, so each injector must be built after the
    // provider it takes; moving it above that assignment would pass null.
    this.repositoryMembersInjector =
        DefaultHomePage_MembersInjector.create(
            repositoryProvider);

    this.serviceProvider =
        StationCarPresenterFactory.create(
            MembersInjectors.<StationCarPresenter>noOp(),
            retrofitHelperProvider);

    this.serviceMembersInjector =
        StationPageMembersInjector.create(
            serviceProvider);

    this.apiProvider =
        NearbyCarPresenterFactory.create(
            MembersInjectors.<NearbyCarPresenter>noOp(),
            retrofitHelperProvider);

    this.fragmentMembersInjector =
        CarPageMembersInjector.create(
            apiProvider);

    this.cacheProvider =
        RelayPresenterFactory.create(
            MembersInjectors.<RelayPresenter>noOp(),
            retrofitHelperProvider);

    this.cacheMembersInjector =
        InCarPageInjector.create(
            cacheProvider);

    this.loaderProvider =
        RelayDetailPresenterFactory.create(
            MembersInjectors.<RelayDetailPresenter>noOp(),
            retrofitHelperProvider);

    this.loaderMembersInjector =
        PutCarPageInjector.create(
            loaderProvider);

    // Fills the RentalPresenter field through MarkerPresenterFactory; the CarDetailsPage injector
    // below takes it.
    this.presenterProvider =
        MarkerPresenterFactory.create(
            MembersInjectors.<RentalPresenter>noOp(),
            retrofitHelperProvider);

    this.presenterMembersInjector =
        CarDetailsPageMembersInjector.create(
            presenterProvider);

    this.dataSourceProvider =
        RelayInfoPresenterFactory.create(
            MembersInjectors.<RelayInfoPresenter>noOp(),
            retrofitHelperProvider);

    this.dataSourceMembersInjector =
        InitPageInjector.create(
            dataSourceProvider);

    // Fully qualified because the simple name RelayPresenter and its factory are already imported
    // from the relay package for cacheProvider.
    this.mapperProvider =
        cn.com.welrafen.station.RelayPresenterFactory.create(
            MembersInjectors.<cn.com.welrafen.station.RelayPresenter>noOp(),
            retrofitHelperProvider);

    this.mapperMembersInjector =
        RelayDetailPageMembersInjector.create(
            mapperProvider);

    this.modelProvider =
        MatchedRelayPresenterFactory.create(
            MembersInjectors.<MatchedRelayPresenter>noOp(),
            retrofitHelperProvider);

    this.modelMembersInjector =
        RelayInRequestViewMembersInjector.create(
            modelProvider);

    this.helperProvider =
        CancelRelayDialogPresenterFactory.create(
            MembersInjectors.<CancelRelayDialogPresenter>noOp(),
            retrofitHelperProvider);

    this.helperMembersInjector =
        RelayInMatchingPageInjector.create(
            helperProvider);

    this.adapterProvider =
        CancelRelayPresenterFactory.create(
            MembersInjectors.<CancelRelayPresenter>noOp(),
            retrofitHelperProvider);

    this.adapterMembersInjector =
        RelayInArrivedPageInjector.create(
            adapterProvider);

    this.viewProvider =
        VoiceMatchedPresenterFactory.create(
            MembersInjectors.<VoiceMatchedPresenter>noOp(),
            retrofitHelperProvider);

    this.viewMembersInjector =
        InCarRelayPageInjector.create(
            viewProvider);

    this.userProvider =
        RelayArrivedPresenterFactory.create(
            MembersInjectors.<RelayArrivedPresenter>noOp(),
            retrofitHelperProvider);

    // The value from RelayReturnMatchingPageFactory.create is stored and used as the page's
    // MembersInjector.
    this.couponListMembersInjector =
        RelayReturnMatchingPageFactory.create(
            userProvider);

    this.relayProvider =
        NearbyStationPresenterFactory.create(
            MembersInjectors.<NearbyStationPresenter>noOp(),
            retrofitHelperProvider);

    this.initiateRelayMembersInjector =
        NearbyParkStationPageMembersInjector.create(
            relayProvider);

    // Assigned before both injectors below, which each receive this same provider object.
    this.orderProvider =
        RelayMessagePresenterFactory2.create(
            MembersInjectors.<RelayMessagePresenter2>noOp(),
            retrofitHelperProvider);

    this.orderListMembersInjector =
        RelayReturnArrivedViewMembersInjector.create(
            orderProvider);

    this.orderDetailMembersInjector =
        RelayReturnArrivedPageFactory.create(
            orderProvider);
  }

  /**
   * Forwards to the injector built in initialize, which draws from repositoryProvider.
   */
  @Override
  public void inject(DefaultHomePage defaultHomePage) {  
    repositoryMembersInjector.injectMembers(defaultHomePage);
  }

  @Override
  public void inject(StationPage stationPage) {  
    serviceMembersInjector.injectMembers(stationPage);
  }

  @Override
  public void inject(CarSearchPage carSearchPage) {  
    fragmentMembersInjector.injectMembers(carSearchPage);
  }

  @Override
  public void inject(InCarPage inCarPage) {  
    cacheMembersInjector.injectMembers(inCarPage);
  }

  @Override
  public void inject(PutCarPage putCarPage) {  
    loaderMembersInjector.injectMembers(putCarPage);
  }

  /**
   * This page takes the station-package RelayPresenter; RelayDetailPresenter goes to PutCarPage
   * instead.
   */
  @Override
  public void inject(RelayDetailPage relayDetailPage) {  
    mapperMembersInjector.injectMembers(relayDetailPage);
  }

  /**
   * Fills a CarDetailsPage from the RentalPresenter provider.
   */
  @Override
  public void inject(CarDetailsPage carDetailsPage) {  
    presenterMembersInjector.injectMembers(carDetailsPage);
  }

  @Override
  public void inject(InitPage initPage) {  
    dataSourceMembersInjector.injectMembers(initPage);
  }

  @Override
  public void inject(RelayInArrivedPage relayInArrivedPage) {  
    adapterMembersInjector.injectMembers(relayInArrivedPage);
  }

  @Override
  public void inject(RelayInMatchingPage relayInMatchingPage) {  
    helperMembersInjector.injectMembers(relayInMatchingPage);
  }

  @Override
  public void inject(RelayInRequestView relayInRequestView) {  
    modelMembersInjector.injectMembers(relayInRequestView);
  }

  @Override
  public void inject(RelayReturnArrivedView relayReturnArrivedView) {  
    orderListMembersInjector.injectMembers(relayReturnArrivedView);
  }

  /**
   * Uses its own injector from RelayReturnArrivedPageFactory, distinct from the one the view
   * overload uses.
   */
  @Override
  public void injectPage(RelayReturnArrivedPage relayReturnArrivedPage) {  
    orderDetailMembersInjector.injectMembers(relayReturnArrivedPage);
  }

  /**
   * Filled through userProvider, so the page receives a RelayArrivedPresenter.
   */
  @Override
  public void injectPage(RelayReturnMatchingPage relayReturnMatchingPage) {  
    couponListMembersInjector.injectMembers(relayReturnMatchingPage);
  }

  @Override
  public void inject(InCarRelayPage inCarRelayPage) {  
    viewMembersInjector.injectMembers(inCarRelayPage);
  }

  /**
   * Filled with a NearbyStationPresenter from relayProvider.
   */
  @Override
  public void inject(NearbyParkStationPage nearbyParkStationPage) {  
    initiateRelayMembersInjector.injectMembers(nearbyParkStationPage);
  }

  /**
   * Holds only the AppComponent; an EmptyModule may be passed in but is never stored.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {  
    }

    /**
     * Throws IllegalStateException naming AppComponent when it was never set; otherwise each call
     * builds a new component with its own set of providers.
     */
    public MainActivityComponent build() {  
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new MainActivityComponentImpl(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder emptyModule(EmptyModule emptyModule) {  
      // Still throws NullPointerException for a null module even though the value is discarded.
      Preconditions.checkNotNull(emptyModule);
      return this;
    }

    /**
     * A null argument fails here rather than in build; calling this twice keeps the last value.
     */
    public Builder appComponent(AppComponent appComponent) {  
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
