/*
 * Builds the object graph that fills the injectable fields of the app's screens, implementing
 * ActivityComponent with Dagger's Provider, DoubleCheck and MembersInjector types. A Builder must
 * be given both an ActivityModule and an AppComponent. build() hands the Builder to the private
 * constructor, which runs initialize and then initialize2 to wire each provider and injector once.
 * RetrofitHelper, ToastHelper and LoginByCodeFragment are fetched from the AppComponent and feed
 * the per-screen presenter factories and injectors. The Activity and every list or pager adapter
 * are cached for the life of one component instance. Each inject, injectFields or injectActivity
 * method only passes its activity to a prebuilt MembersInjector, so no wiring happens at injection
 * time.
 */
package cn.com.welrafen.di.component;

import android.app.Activity;

import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.di.module.ActivityModule;
import cn.com.welrafen.di.module.ProvideAccidentRecordAdapterFactory;
import cn.com.welrafen.di.module.ProvideActivityFactory;
import cn.com.welrafen.di.module.ProvideDefaultItemAdapterFactory;
import cn.com.welrafen.di.module.ProvideFragmentListAdapterFactory;
import cn.com.welrafen.di.module.ProvideMessageItemAdapterFactory;
import cn.com.welrafen.di.module.ProvidePeccancyRecordAdapterFactory;
import cn.com.welrafen.di.module.ProvidePromotionItemAdapterFactory;
import cn.com.welrafen.di.module.ProvideSelectItemAdapterFactory;
import cn.com.welrafen.di.module.ProvideTabPagerAdapterFactory;
import cn.com.welrafen.model.http.RetrofitHelper;
import cn.com.welrafen.ui.accident.AccidentDetailActivity;
import cn.com.welrafen.ui.accident.AccidentDetailActivityInjector;
import cn.com.welrafen.ui.adapter.AccidentRecordAdapter;
import cn.com.welrafen.ui.adapter.CouponAdapter;
import cn.com.welrafen.ui.adapter.MessageItemAdapter;
import cn.com.welrafen.ui.adapter.CouponPagerAdapter;
import cn.com.welrafen.ui.adapter.NearbyParkStationAdapter;
import cn.com.welrafen.ui.adapter.PeccancyRecordAdapter;
import cn.com.welrafen.ui.adapter.PromotionItemAdapter;
import cn.com.welrafen.ui.adapter.RelayPagerAdapter;
import cn.com.welrafen.ui.camera.CameraActivity;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.common.PayResultActivityMembersInjector;
import cn.com.welrafen.ui.common.SimpleResultActivity;
import cn.com.welrafen.ui.common.SimpleResultActivityMembersInjector;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.common.SimpleWebViewActivityMembersInjector;
import cn.com.welrafen.ui.coupon.activity.ChooseCouponActivity;
import cn.com.welrafen.ui.coupon.activity.ChooseCouponActivityInjector;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivityInjector;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.login.activity.LoginActivity_MembersInjector;
import cn.com.welrafen.ui.login.fragment.LoginByCodeFragment;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.HomeActivityModule;
import cn.com.welrafen.ui.message.MessageListActivity;
import cn.com.welrafen.ui.message.MessageListActivity_MembersInjector;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivityMembersInjector;
import cn.com.welrafen.ui.order.MoreDetailActivity;
import cn.com.welrafen.ui.order.MoreDetailActivityMembersInjector;
import cn.com.welrafen.ui.order.MyDistanceActivity;
import cn.com.welrafen.ui.order.MyDistanceActivityMembersInjector;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.order.OrderDetailActivityMembersInjector;
import cn.com.welrafen.ui.order.PleasePutTheCarActivity;
import cn.com.welrafen.ui.order.PleasePutTheCarActivityMembersInjector;
import cn.com.welrafen.ui.order.ValidateTheCarActivity;
import cn.com.welrafen.ui.order.ValidateTheCarActivityMembersInjector;
import cn.com.welrafen.ui.order.VehicleViewPicturesActivity;
import cn.com.welrafen.ui.order.VehicleViewPicturesActivityMembersInjector;
import cn.com.welrafen.ui.peccancy.PeccancyDetailActivity;
import cn.com.welrafen.ui.peccancy.PeccancyDetailActivity_MembersInjector;
import cn.com.welrafen.ui.personalcenter.action.ActionActivity;
import cn.com.welrafen.ui.personalcenter.action.ActionActivity_MembersInjector;
import cn.com.welrafen.ui.personalcenter.more.AboutUsActivity;
import cn.com.welrafen.ui.personalcenter.more.AboutUsActivityInjector;
import cn.com.welrafen.ui.personalcenter.more.MoreActivity;
import cn.com.welrafen.ui.personalcenter.more.MoreActivityInjector;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivityMembersInjector;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthErrorActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthErrorActivityMembersInjector;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivityMembersInjector;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivityMembersInjector;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthThreeActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthThreeActivityMembersInjector;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthTwoActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthTwoActivityMembersInjector;
import cn.com.welrafen.ui.personalcenter.userauth.preview.AuthPreviewActivity;
import cn.com.welrafen.ui.personalcenter.userauth.preview.AuthPreviewMembersInjector;
import cn.com.welrafen.ui.promotion.PromotionActivity;
import cn.com.welrafen.ui.promotion.PromotionMembersInjector;
import cn.com.welrafen.ui.qrcode.QRCodeActivity;
import cn.com.welrafen.ui.qrcode.QRCodeMembersInjector;
import cn.com.welrafen.ui.relay.detail.RelayDetailsActivity;
import cn.com.welrafen.ui.relay.detail.RelayDetailsActivityInjector;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity_MembersInjector;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity_MembersInjector;
import cn.com.welrafen.ui.relay.my.MyRelayCancelActivity;
import cn.com.welrafen.ui.relay.my.MyRelayCancelActivityMembersInjector;
import cn.com.welrafen.ui.relay.my.MyRelayInActivity;
import cn.com.welrafen.ui.relay.my.MyRelayInActivityMembersInjector;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivity;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivityMembersInjector;
import cn.com.welrafen.ui.search.SearchActivity;
import cn.com.welrafen.ui.search.SearchActivity_MembersInjector;
import cn.com.welrafen.ui.share.ShareActivity;
import cn.com.welrafen.ui.share.ShareActivity_MembersInjector;
import cn.com.welrafen.ui.site.NearbyParkStationActivity;
import cn.com.welrafen.ui.site.NearbyParkStationInjector;
import cn.com.welrafen.ui.site.PanoramaActivity;
import cn.com.welrafen.ui.site.PanoramaActivityInjector;
import cn.com.welrafen.ui.site.SiteDetailsActivity;
import cn.com.welrafen.ui.site.SiteDetailsActivityInjector;
import cn.com.welrafen.ui.site.SiteLocationActivity;
import cn.com.welrafen.ui.site.SiteLocationActivityInjector;
import cn.com.welrafen.ui.testa.DomainActivity;
import cn.com.welrafen.ui.testa.DomainActivityMembersInjector;
import cn.com.welrafen.ui.testa.TestAActivity;
import cn.com.welrafen.ui.testa.TestAActivityMembersInjector;
import cn.com.welrafen.ui.usingcar.ReturnCarActivity;
import cn.com.welrafen.ui.usingcar.ReturnCarActivityMembersInjector;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivityMembersInjector;
import cn.com.welrafen.ui.utils.ToastHelper;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.WalletActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.balance.BalanceActivity;
import cn.com.welrafen.ui.wallet.balance.BalanceActivityMembersInjector;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivityMembersInjector;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.deal.DealActivityMembersInjector;
import cn.com.welrafen.ui.wallet.deposit.DepositActivity;
import cn.com.welrafen.ui.wallet.deposit.DepositActivityMembersInjector;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivityMembersInjector;
import cn.com.welrafen.ui.wallet.deposit.WithdrawActivity;
import cn.com.welrafen.ui.wallet.deposit.WithdrawActivityMembersInjector;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalDetailActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalDetailActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalRecordsActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalRecordsActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.invoice.AddOrUpdateAddressActivity;
import cn.com.welrafen.ui.wallet.invoice.AddOrUpdateAddressActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.invoice.ApplyForInvoiceActivity;
import cn.com.welrafen.ui.wallet.invoice.ApplyForInvoiceActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.invoice.MakeInvoiceDetailActivity;
import cn.com.welrafen.ui.wallet.invoice.MakeInvoiceDetailActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.invoice.MakeInvoiceRecordActivity;
import cn.com.welrafen.ui.wallet.invoice.MakeInvoiceRecordActivity_MembersInjector;
import cn.com.welrafen.ui.wallet.invoice.ManageAddressActivity;
import cn.com.welrafen.ui.wallet.invoice.ManageAddressActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each field below is assigned once, inside initialize or initialize2 during construction, and
 * never reassigned. Most fields come in pairs: a presenter Provider, then the MembersInjector of
 * the screen that uses it. Screens without a presenter have only an injector.
 */
public final class ActivityComponent2 implements ActivityComponent {
    /**
     * Not cached here: each get() calls getRetrofitHelper on the AppComponent again. Whether
     * callers share one RetrofitHelper is decided by the AppComponent. Every presenter factory in
     * this class receives this provider.
     */
    private Provider<RetrofitHelper> retrofitHelperProvider;

    /**
     * Wrapped in DoubleCheck, so the first get() asks the module and later calls return that same
     * Activity. getActivity and every adapter factory read from it, so all of them see one
     * Activity per component.
     */
    private Provider<Activity> provideActivityProvider;

    /**
     * Despite the field name, this provides a ToastHelper taken from AppComponent.getUtils. Every
     * MembersInjector field in this class is created with it.
     */
    private Provider<ToastHelper> dialogHelperProvider;

    /**
     * Used only by LoginActivity's injector. Each get() asks the AppComponent for the fragment
     * again, so whether a fresh fragment is returned depends on the AppComponent, not on this
     * class.
     */
    private Provider<LoginByCodeFragment> LoginByCodeFragmentProvider;

    /**
     * Two different LoginPresenter classes are wired here. This one, from the login package, goes
     * to LoginActivity. testPresenterProvider holds the one from presenter.login.
     */
    private Provider<cn.com.welrafen.login.LoginPresenter> loginPresenterProvider;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    /**
     * The presenter.login LoginPresenter, used only by TestAActivity's injector.
     */
    private Provider<cn.com.welrafen.presenter.login.LoginPresenter> testPresenterProvider;

    private MembersInjector<cn.com.welrafen.ui.testa.TestAActivity> testAActivityMembersInjector;

    private MembersInjector<DomainActivity> domainActivityMembersInjector;

    private MembersInjector<ShareActivity> shareActivityMembersInjector;

    private MembersInjector<ActionActivity> actionActivityMembersInjector;

    private MembersInjector<SimpleWebViewActivity> simpleWebViewActivityMembersInjector;

    private MembersInjector<SimpleResultActivity> simpleResultActivityMembersInjector;

    private Provider<cn.com.welrafen.mvp.presenter.avatar.AvatarPresenter> avatarPresenterProvider;

    private MembersInjector<PersonalActivity> personalActivityMembersInjector;

    private Provider<cn.com.welrafen.audit.presenter.LicenceDetailPresenter> licenceDetailPresenterProvider;

    private MembersInjector<AuthOneActivity> authOneActivityMembersInjector;

    private Provider<cn.com.welrafen.audit.presenter.DrivingLicencePresenter> drivingLicencePresenterProvider;

    private MembersInjector<AuthTwoActivity> authTwoActivityMembersInjector;

    private Provider<cn.com.welrafen.audit.presenter.LicenceAuditPresenter> licenceAuditPresenterProvider;

    private MembersInjector<AuthThreeActivity> authThreeActivityMembersInjector;

    private Provider<cn.com.welrafen.audit.presenter.HoldLicencePresenter> holdLicencePresenterProvider;

    private MembersInjector<AuthErrorActivity> authErrorActivityMembersInjector;

    private Provider<cn.com.welrafen.audit.presenter.AuditInfoPresenter> auditInfoPresenterProvider;

    private MembersInjector<AuthResultActivity> authResultActivityMembersInjector;

    private Provider<cn.com.welrafen.face.detail.FaceDetailPresenter> faceDetailPresenterProvider;

    private MembersInjector<AuthPreviewActivity> authPreviewActivityMembersInjector;

    /**
     * Two unrelated SettingsPresenter classes share a simple name. This one, from
     * presenter.settings, serves QRCodeActivity. settingsPresenterProvider2 serves MoreActivity.
     */
    private Provider<cn.com.welrafen.presenter.settings.SettingsPresenter> settingsPresenterProvider;

    private MembersInjector<QRCodeActivity> qRCodeActivityMembersInjector;

    /**
     * The e.i.settings SettingsPresenter, paired with MoreActivity's injector; the two settings
     * providers are not interchangeable.
     */
    private Provider<cn.com.welrafen.e.i.settings.SettingsPresenter> settingsPresenterProvider2;

    private MembersInjector<MoreActivity> moreActivityMembersInjector;

    /**
     * StationPresenter backs PanoramaActivity. SiteDetailsActivity uses the separate
     * StationCarPresenter provider.
     */
    private Provider<cn.com.welrafen.mvp.presenter.station.StationPresenter> stationPresenterProvider;

    private MembersInjector<PanoramaActivity> panoramaActivityMembersInjector;

    private Provider<cn.com.welrafen.ordercontrol.CarControlPresenter> carControlPresenterProvider;

    private MembersInjector<UsingCarActivity> usingCarActivityMembersInjector;

    private Provider<cn.com.welrafen.ordercontrol.ReturnCarPresenter> returnCarPresenterProvider;

    private MembersInjector<ReturnCarActivity> returnCarActivityMembersInjector;

    private Provider<cn.com.welrafen.order.presenter.OrderPayPresenter> orderPayPresenterProvider;

    private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

    private Provider<cn.com.welrafen.mvp.presenter.detail.DetailPresenter> detailPresenterProvider;

    private MembersInjector<SearchActivity> searchActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter2.AccountPresenter> accountPresenterProvider;

    private MembersInjector<WalletActivity> walletActivityMembersInjector;

    private Provider<cn.com.welrafen.wallet.deal.DealPresenter> dealPresenterProvider;

    private MembersInjector<DealActivity> dealActivityMembersInjector;

    private Provider<cn.com.welrafen.wallet.deposit.DepositPresenter> depositPresenterProvider;

    private MembersInjector<DepositActivity> depositActivityMembersInjector;

    private Provider<cn.com.welrafen.wallet.deposit.DepositPayPresenter> depositPayPresenterProvider;

    private MembersInjector<PayDepositActivity> payDepositActivityMembersInjector;

    private Provider<cn.com.welrafen.wallet.deposit.WithdrawPresenter> withdrawPresenterProvider;

    private MembersInjector<WithdrawActivity> withdrawActivityMembersInjector;

    private Provider<cn.com.welrafen.wallet.recharge.RechargePresenter> rechargePresenterProvider;

    private MembersInjector<BalanceActivity> balanceActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.billing.InvoiceApplyPresenter> invoiceApplyPresenterProvider;

    private MembersInjector<ApplyForInvoiceActivity> applyForInvoiceActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.billing.AddressEditPresenter> addressEditPresenterProvider;

    private MembersInjector<AddOrUpdateAddressActivity> addOrUpdateAddressActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.billing.AddressListPresenter> addressListPresenterProvider;

    private MembersInjector<ManageAddressActivity> manageAddressActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.billing.InvoiceRecordsPresenter> invoiceRecordsPresenterProvider;

    private MembersInjector<MakeInvoiceRecordActivity> makeInvoiceRecordActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.billing.InvoiceDetailPresenter> invoiceDetailPresenterProvider;

    private MembersInjector<MakeInvoiceDetailActivity> makeInvoiceDetailActivityMembersInjector;

    private Provider<cn.com.welrafen.wallet.bank.BankPresenter> bankPresenterProvider;

    private MembersInjector<AddOrUpdateBankActivity> addOrUpdateBankActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.incidental.IncidentalsPresenter> incidentalsPresenterProvider;

    private MembersInjector<IncidentalsActivity> incidentalsActivityMembersInjector;

    /**
     * PayResultActivity has no presenter here; its injector is built from the ToastHelper provider
     * alone.
     */
    private MembersInjector<PayResultActivity> payResultActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.incidental.IncidentalRecordsPresenter> incidentalRecordsPresenterProvider;

    private MembersInjector<IncidentalRecordsActivity> incidentalRecordsActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.incidental.IncidentalPresenter> incidentalPresenterProvider;

    private MembersInjector<IncidentalDetailActivity> incidentalDetailActivityMembersInjector;

    private Provider<cn.com.welrafen.home.HomePresenter> homePresenterProvider;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    private Provider<cn.com.welrafen.order.presenter.VehiclePresenter> vehiclePresenterProvider;

    private MembersInjector<PleasePutTheCarActivity> pleasePutTheCarActivityMembersInjector;

    private Provider<cn.com.welrafen.order.presenter.VehicleCheckPresenter> vehicleCheckPresenterProvider;

    private MembersInjector<ValidateTheCarActivity> validateTheCarActivityMembersInjector;

    private Provider<cn.com.welrafen.mvp.presenter.station.StationCarPresenter> stationCarPresenterProvider;

    private MembersInjector<SiteDetailsActivity> siteDetailsActivityMembersInjector;

    /**
     * SiteLocationActivity shares no presenter with SiteDetailsActivity; its injector takes only
     * the ToastHelper provider.
     */
    private MembersInjector<SiteLocationActivity> siteLocationActivityMembersInjector;

    /**
     * Cached per component like the other adapter providers; read only while building
     * MyCouponActivity's injector.
     */
    private Provider<CouponPagerAdapter> myCouponPagerAdapterProvider;

    private MembersInjector<MyCouponActivity> myCouponActivityMembersInjector;

    private Provider<cn.com.welrafen.home.PromotionListPresenter> promotionListPresenterProvider;

    /**
     * Cached per component; PromotionActivity's injector receives it alongside the promotion
     * presenter and ToastHelper.
     */
    private Provider<PromotionItemAdapter> promotionListAdapterProvider;

    private MembersInjector<PromotionActivity> promotionActivityMembersInjector;

    private Provider<cn.com.welrafen.order.presenter.DistancePresenter> distancePresenterProvider;

    private MembersInjector<MyDistanceActivity> myDistanceActivityMembersInjector;

    private Provider<cn.com.welrafen.coupon.ChooseCouponPresenter> chooseCouponPresenterProvider;

    /**
     * Cached per component; goes only to ChooseCouponActivity's injector.
     */
    private Provider<CouponAdapter> chooseCouponAdapterProvider;

    private MembersInjector<ChooseCouponActivity> chooseCouponActivityMembersInjector;

    private Provider<cn.com.welrafen.order.presenter.RelayCancelPresenter> relayCancelPresenterProvider;

    private MembersInjector<CancelOrderCauseCarActivity> cancelOrderCauseCarActivityMembersInjector;

    private Provider<cn.com.welrafen.order.presenter.UploadImagePresenter> uploadImagePresenterProvider;

    private MembersInjector<VehicleViewPicturesActivity> vehicleViewPicturesActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.peccancy.PeccancyRecordPresenter> peccancyRecordPresenterProvider;

    /**
     * Cached per component; the third argument to PeccancyDetailActivity's injector.
     */
    private Provider<PeccancyRecordAdapter> peccancyListAdapterProvider;

    private MembersInjector<PeccancyDetailActivity> peccancyDetailActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.AccidentRecordPresenter> accidentRecordPresenterProvider;

    /**
     * Assigned at the end of initialize but first read in initialize2, which is one reason the
     * constructor must call initialize first.
     */
    private Provider<AccidentRecordAdapter> accidentListAdapterProvider;

    private MembersInjector<AccidentDetailActivity> accidentDetailActivityMembersInjector;

    private Provider<cn.com.welrafen.order.presenter.OrderDetailPresenter> orderDetailPresenterProvider;

    private MembersInjector<MoreDetailActivity> moreDetailActivityMembersInjector;

    private MembersInjector<InitiateRelayActivity> initiateRelayActivityMembersInjector;

    /**
     * Shared by the MyRelayInActivity and MyRelayReturnActivity injectors. Nothing here caches
     * presenters, so the sharing is of the provider, not necessarily of one presenter.
     */
    private Provider<cn.com.welrafen.presenter.relay.detail.MyRelayPresenter> myRelayPresenterProvider;

    /**
     * Cached with DoubleCheck and given to two injectors. Both relay screens injected through one
     * component therefore receive the same RelayPagerAdapter object.
     */
    private Provider<RelayPagerAdapter> relayPagerAdapterProvider;

    private MembersInjector<MyRelayInActivity> myRelayInActivityMembersInjector;

    private Provider<cn.com.welrafen.presenter.relay.match.RelayPublishPresenter> relayPublishPresenterProvider;

    private MembersInjector<PublishRelayActivity> publishRelayActivityMembersInjector;

    private MembersInjector<MyRelayReturnActivity> myRelayReturnActivityMembersInjector;

    private Provider<cn.com.welrafen.message.presenter.MessagePresenter> messagePresenterProvider;

    /**
     * Cached per component; used only by MessageListActivity's injector.
     */
    private Provider<MessageItemAdapter> messageListAdapterProvider;

    private MembersInjector<MessageListActivity> messageListActivityMembersInjector;

    private MembersInjector<AboutUsActivity> aboutUsActivityMembersInjector;

    /**
     * The station.RelayPresenter, distinct from the relay-detail MyRelayPresenter; it backs
     * RelayDetailsActivity.
     */
    private Provider<cn.com.welrafen.station.RelayPresenter> relayPresenterProvider;

    private MembersInjector<RelayDetailsActivity> relayDetailsActivityMembersInjector;

    private MembersInjector<MyRelayCancelActivity> myRelayCancelActivityMembersInjector;

    private Provider<cn.com.welrafen.station.NearbyStationPresenter> nearbyStationPresenterProvider;

    /**
     * Cached per component; used only by NearbyParkStationActivity's injector.
     */
    private Provider<NearbyParkStationAdapter> nearbyStationAdapterProvider;

    private MembersInjector<NearbyParkStationActivity> nearbyParkStationActivityMembersInjector;

    /**
     * Reached only through Builder.build, which has already checked that both builder fields are
     * set, so the assert repeats a precondition build() enforces.
     */
    private ActivityComponent2(Builder builder) {
        assert builder != null;
        // initialize must run first. initialize2 reads retrofitHelperProvider,
        // dialogHelperProvider, provideActivityProvider, accidentRecordPresenterProvider and
        // accidentListAdapterProvider, all assigned in initialize. Swapping the two calls would
        // pass those still-null fields into the create calls.
        initialize(builder);
        initialize2(builder);

    }

    /**
     * Entry point for building a component. The returned Builder is empty, and build() fails until
     * both activityModule and appComponent have been supplied.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wires the first group of providers and injectors. Inside this method, each provider field is
     * assigned before any create call that receives it; passing a field earlier would hand over
     * null, because create receives the field's current value.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

        // Created first because the adapter providers built later take this field as their
        // Activity source.
        this.provideActivityProvider =
                DoubleCheck.provider(ProvideActivityFactory.create(builder.activityModule));

        // Bridges RetrofitHelper out of the AppComponent so presenter factories can depend on an
        // ordinary Provider. It must be assigned before the first presenter factory below reads
        // it.
        this.retrofitHelperProvider =
                new Factory<RetrofitHelper>() {
                    // Copies the AppComponent out of the builder when the component is built.
                    // Later setter calls on the same Builder therefore affect only components
                    // built afterwards, not this one.
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public RetrofitHelper get() {
                        // checkNotNull throws NullPointerException with this message if
                        // getRetrofitHelper returns null. Since nothing is cached, the check runs
                        // on every get(), not just the first.
                        return Preconditions.checkNotNull(
                                appComponent.getRetrofitHelper(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // MembersInjectors.noOp() is passed as the presenter's own MembersInjector and does
        // nothing when applied. The presenter's only dependency wired here is the RetrofitHelper
        // provider. Most presenter providers below repeat this pattern.
        this.loginPresenterProvider =
                cn.com.welrafen.login.LoginPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // Same bridging pattern as RetrofitHelper, for the ToastHelper returned by getUtils. It
        // must come before every injector below, since all of them take it.
        this.dialogHelperProvider =
                new Factory<ToastHelper>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public ToastHelper get() {
                        return Preconditions.checkNotNull(
                                appComponent.getUtils(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Third AppComponent bridge. LoginActivity needs it, so it is assigned before
        // loginActivityMembersInjector.
        this.LoginByCodeFragmentProvider =
                new Factory<LoginByCodeFragment>() {
                    private final AppComponent appComponent = builder.appModule;

                    @Override
                    public LoginByCodeFragment get() {
                        // A null fragment from the AppComponent fails here with
                        // NullPointerException, at injection time rather than at build time.
                        return Preconditions.checkNotNull(
                                appComponent.getLoginByCodeFragment(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Argument order matters: the presenter, ToastHelper and fragment providers are passed
        // positionally, so create must receive them in the order it declares.
        this.loginActivityMembersInjector =
                LoginActivity_MembersInjector.create(loginPresenterProvider, dialogHelperProvider, LoginByCodeFragmentProvider);

        // Built the same way as loginPresenterProvider, but from the other LoginPresenter factory,
        // so the two screens get different presenter types.
        this.testPresenterProvider =
                cn.com.welrafen.presenter.login.LoginPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.testAActivityMembersInjector =
                TestAActivityMembersInjector.create(testPresenterProvider, dialogHelperProvider);

        // From here through SimpleResultActivity, each injector takes only the ToastHelper
        // provider, so those screens receive no presenter from this component.
        this.domainActivityMembersInjector =
                DomainActivityMembersInjector.create(dialogHelperProvider);

        this.shareActivityMembersInjector =
                ShareActivity_MembersInjector.create(dialogHelperProvider);

        this.actionActivityMembersInjector =
                ActionActivity_MembersInjector.create(dialogHelperProvider);

        this.simpleWebViewActivityMembersInjector =
                SimpleWebViewActivityMembersInjector.create(dialogHelperProvider);

        this.simpleResultActivityMembersInjector =
                SimpleResultActivityMembersInjector.create(dialogHelperProvider);

        // PersonalActivity's avatar presenter. Like every presenter here, it is not wrapped in
        // DoubleCheck, so each get() goes back to the factory.
        this.avatarPresenterProvider =
                cn.com.welrafen.mvp.presenter.avatar.AvatarPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.personalActivityMembersInjector =
                PersonalActivityMembersInjector.create(avatarPresenterProvider, dialogHelperProvider);

        // The five auth screens (One, Two, Three, Error, Result) each get a different audit
        // presenter paired with the same ToastHelper provider.
        this.licenceDetailPresenterProvider =
                cn.com.welrafen.audit.presenter.LicenceDetailPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.authOneActivityMembersInjector =
                AuthOneActivityMembersInjector.create(licenceDetailPresenterProvider, dialogHelperProvider);

        this.drivingLicencePresenterProvider =
                cn.com.welrafen.audit.presenter.DrivingLicencePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.authTwoActivityMembersInjector =
                AuthTwoActivityMembersInjector.create(drivingLicencePresenterProvider, dialogHelperProvider);

        this.licenceAuditPresenterProvider =
                cn.com.welrafen.audit.presenter.LicenceAuditPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.authThreeActivityMembersInjector =
                AuthThreeActivityMembersInjector.create(licenceAuditPresenterProvider, dialogHelperProvider);

        this.holdLicencePresenterProvider =
                cn.com.welrafen.audit.presenter.HoldLicencePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.authErrorActivityMembersInjector =
                AuthErrorActivityMembersInjector.create(holdLicencePresenterProvider, dialogHelperProvider);

        this.auditInfoPresenterProvider =
                cn.com.welrafen.audit.presenter.AuditInfoPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.authResultActivityMembersInjector =
                AuthResultActivityMembersInjector.create(auditInfoPresenterProvider, dialogHelperProvider);

        // AuthPreviewActivity is wired to the face-detail presenter, not to one of the audit
        // presenters used by the other auth screens.
        this.faceDetailPresenterProvider =
                cn.com.welrafen.face.detail.FaceDetailPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.authPreviewActivityMembersInjector =
                AuthPreviewMembersInjector.create(faceDetailPresenterProvider, dialogHelperProvider);

        // Built from presenter.settings; QRCodeActivity's injector is the only reader.
        this.settingsPresenterProvider =
                cn.com.welrafen.presenter.settings.SettingsPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.qRCodeActivityMembersInjector =
                QRCodeMembersInjector.create(settingsPresenterProvider, dialogHelperProvider);

        // Built from e.i.settings for MoreActivity. Swapping it with settingsPresenterProvider
        // would give MoreActivity a presenter of a different type.
        this.settingsPresenterProvider2 =
                cn.com.welrafen.e.i.settings.SettingsPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.moreActivityMembersInjector =
                MoreActivityInjector.create(settingsPresenterProvider2, dialogHelperProvider);

        this.stationPresenterProvider =
                cn.com.welrafen.mvp.presenter.station.StationPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.panoramaActivityMembersInjector =
                PanoramaActivityInjector.create(stationPresenterProvider, dialogHelperProvider);

        // The ordercontrol presenters: CarControl backs UsingCarActivity and ReturnCar backs
        // ReturnCarActivity.
        this.carControlPresenterProvider =
                cn.com.welrafen.ordercontrol.CarControlPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.usingCarActivityMembersInjector =
                UsingCarActivityMembersInjector.create(carControlPresenterProvider, dialogHelperProvider);

        this.returnCarPresenterProvider =
                cn.com.welrafen.ordercontrol.ReturnCarPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.returnCarActivityMembersInjector =
                ReturnCarActivityMembersInjector.create(returnCarPresenterProvider, dialogHelperProvider);

        // OrderDetailActivity is paired with OrderPayPresenter. MoreDetailActivity, wired in
        // initialize2, uses OrderDetailPresenter instead.
        this.orderPayPresenterProvider =
                cn.com.welrafen.order.presenter.OrderPayPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.orderDetailActivityMembersInjector =
                OrderDetailActivityMembersInjector.create(orderPayPresenterProvider, dialogHelperProvider);

        // SearchActivity gets the mvp DetailPresenter; its injection method on the interface is
        // injectActivity rather than inject.
        this.detailPresenterProvider =
                cn.com.welrafen.mvp.presenter.detail.DetailPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.searchActivityMembersInjector =
                SearchActivity_MembersInjector.create(detailPresenterProvider, dialogHelperProvider);

        // AccountPresenter from presenter2 backs WalletActivity.
        this.accountPresenterProvider =
                cn.com.welrafen.presenter2.AccountPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.walletActivityMembersInjector =
                WalletActivity_MembersInjector.create(accountPresenterProvider, dialogHelperProvider);

        // Wallet sub-screens: Deal, Deposit, PayDeposit, Withdraw and Balance each get their own
        // presenter plus the ToastHelper provider.
        this.dealPresenterProvider =
                cn.com.welrafen.wallet.deal.DealPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.dealActivityMembersInjector =
                DealActivityMembersInjector.create(dealPresenterProvider, dialogHelperProvider);

        this.depositPresenterProvider =
                cn.com.welrafen.wallet.deposit.DepositPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.depositActivityMembersInjector =
                DepositActivityMembersInjector.create(depositPresenterProvider, dialogHelperProvider);

        this.depositPayPresenterProvider =
                cn.com.welrafen.wallet.deposit.DepositPayPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.payDepositActivityMembersInjector =
                PayDepositActivityMembersInjector.create(depositPayPresenterProvider, dialogHelperProvider);

        this.withdrawPresenterProvider =
                cn.com.welrafen.wallet.deposit.WithdrawPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.withdrawActivityMembersInjector =
                WithdrawActivityMembersInjector.create(withdrawPresenterProvider, dialogHelperProvider);

        // BalanceActivity is paired with RechargePresenter, not with a balance-named presenter.
        this.rechargePresenterProvider =
                cn.com.welrafen.wallet.recharge.RechargePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.balanceActivityMembersInjector =
                BalanceActivityMembersInjector.create(rechargePresenterProvider, dialogHelperProvider);

        // The five billing presenters back the invoice and address screens one-to-one: apply, edit
        // address, list addresses, invoice records and invoice detail.
        this.invoiceApplyPresenterProvider =
                cn.com.welrafen.presenter.billing.InvoiceApplyPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.applyForInvoiceActivityMembersInjector =
                ApplyForInvoiceActivity_MembersInjector.create(invoiceApplyPresenterProvider, dialogHelperProvider);

        this.addressEditPresenterProvider =
                cn.com.welrafen.presenter.billing.AddressEditPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.addOrUpdateAddressActivityMembersInjector =
                AddOrUpdateAddressActivity_MembersInjector.create(addressEditPresenterProvider, dialogHelperProvider);

        this.addressListPresenterProvider =
                cn.com.welrafen.presenter.billing.AddressListPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.manageAddressActivityMembersInjector =
                ManageAddressActivity_MembersInjector.create(addressListPresenterProvider, dialogHelperProvider);

        this.invoiceRecordsPresenterProvider =
                cn.com.welrafen.presenter.billing.InvoiceRecordsPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.makeInvoiceRecordActivityMembersInjector =
                MakeInvoiceRecordActivity_MembersInjector.create(invoiceRecordsPresenterProvider, dialogHelperProvider);

        this.invoiceDetailPresenterProvider =
                cn.com.welrafen.presenter.billing.InvoiceDetailPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.makeInvoiceDetailActivityMembersInjector =
                MakeInvoiceDetailActivity_MembersInjector.create(invoiceDetailPresenterProvider, dialogHelperProvider);

        this.bankPresenterProvider =
                cn.com.welrafen.wallet.bank.BankPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.addOrUpdateBankActivityMembersInjector =
                AddOrUpdateBankActivityMembersInjector.create(bankPresenterProvider, dialogHelperProvider);

        // The incidental screens use three separate presenters: Incidentals, IncidentalRecords and
        // Incidental, the last for the detail screen.
        this.incidentalsPresenterProvider =
                cn.com.welrafen.presenter.incidental.IncidentalsPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.incidentalsActivityMembersInjector =
                IncidentalsActivity_MembersInjector.create(incidentalsPresenterProvider, dialogHelperProvider);

        // No presenter for PayResultActivity; only the ToastHelper provider is wired.
        this.payResultActivityMembersInjector =
                PayResultActivityMembersInjector.create(dialogHelperProvider);

        this.incidentalRecordsPresenterProvider =
                cn.com.welrafen.presenter.incidental.IncidentalRecordsPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.incidentalRecordsActivityMembersInjector =
                IncidentalRecordsActivity_MembersInjector.create(incidentalRecordsPresenterProvider, dialogHelperProvider);

        this.incidentalPresenterProvider =
                cn.com.welrafen.presenter.incidental.IncidentalPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.incidentalDetailActivityMembersInjector =
                IncidentalDetailActivity_MembersInjector.create(incidentalPresenterProvider, dialogHelperProvider);

        this.homePresenterProvider =
                cn.com.welrafen.home.HomePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // HomeActivity's injector comes from HomeActivityModule.create, taking the same
        // presenter-plus-ToastHelper pair as the other screens.
        this.homeActivityMembersInjector =
                HomeActivityModule.create(homePresenterProvider, dialogHelperProvider);

        // Vehicle presenters: VehiclePresenter backs PleasePutTheCarActivity and
        // VehicleCheckPresenter backs ValidateTheCarActivity.
        this.vehiclePresenterProvider =
                cn.com.welrafen.order.presenter.VehiclePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.pleasePutTheCarActivityMembersInjector =
                PleasePutTheCarActivityMembersInjector.create(vehiclePresenterProvider, dialogHelperProvider);

        this.vehicleCheckPresenterProvider =
                cn.com.welrafen.order.presenter.VehicleCheckPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.validateTheCarActivityMembersInjector =
                ValidateTheCarActivityMembersInjector.create(vehicleCheckPresenterProvider, dialogHelperProvider);

        // StationCarPresenter backs SiteDetailsActivity, separate from the StationPresenter given
        // to PanoramaActivity.
        this.stationCarPresenterProvider =
                cn.com.welrafen.mvp.presenter.station.StationCarPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.siteDetailsActivityMembersInjector =
                SiteDetailsActivityInjector.create(stationCarPresenterProvider, dialogHelperProvider);

        // Only the ToastHelper provider; SiteLocationActivity receives no presenter or adapter
        // from this component.
        this.siteLocationActivityMembersInjector =
                SiteLocationActivityInjector.create(dialogHelperProvider);

        // Scoped with DoubleCheck and built from the scoped Activity. Every injection through this
        // component receives the same CouponPagerAdapter instance.
        this.myCouponPagerAdapterProvider =
                DoubleCheck.provider(ProvideTabPagerAdapterFactory.create(builder.activityModule, provideActivityProvider));

        // No presenter: ToastHelper comes first, then the cached CouponPagerAdapter.
        this.myCouponActivityMembersInjector =
                MyCouponActivityInjector.create(dialogHelperProvider, myCouponPagerAdapterProvider);

        this.promotionListPresenterProvider =
                cn.com.welrafen.home.PromotionListPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // Scoped like the coupon pager adapter. Every injected PromotionActivity on this component
        // shares one PromotionItemAdapter built from the cached Activity.
        this.promotionListAdapterProvider =
                DoubleCheck.provider(ProvidePromotionItemAdapterFactory.create(builder.activityModule, provideActivityProvider));

        // Three providers: presenter, ToastHelper and the cached adapter. The adapter is shared;
        // the presenter is not cached here.
        this.promotionActivityMembersInjector =
                PromotionMembersInjector.create(promotionListPresenterProvider, dialogHelperProvider, promotionListAdapterProvider);

        // DistancePresenter backs MyDistanceActivity.
        this.distancePresenterProvider =
                cn.com.welrafen.order.presenter.DistancePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.myDistanceActivityMembersInjector =
                MyDistanceActivityMembersInjector.create(distancePresenterProvider, dialogHelperProvider);

        this.chooseCouponPresenterProvider =
                cn.com.welrafen.coupon.ChooseCouponPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // The CouponAdapter comes from ProvideDefaultItemAdapterFactory and is scoped to
        // this component.
        this.chooseCouponAdapterProvider =
                DoubleCheck.provider(ProvideDefaultItemAdapterFactory.create(builder.activityModule, provideActivityProvider));

        // The presenter comes from an unscoped factory, while the adapter is the scoped
        // CouponAdapter from the line above.
        this.chooseCouponActivityMembersInjector =
                ChooseCouponActivityInjector.create(chooseCouponPresenterProvider, dialogHelperProvider, chooseCouponAdapterProvider);

        // CancelOrderCauseCarActivity uses RelayCancelPresenter, and VehicleViewPicturesActivity
        // below uses UploadImagePresenter.
        this.relayCancelPresenterProvider =
                cn.com.welrafen.order.presenter.RelayCancelPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.cancelOrderCauseCarActivityMembersInjector =
                CancelOrderCauseCarActivityMembersInjector.create(relayCancelPresenterProvider, dialogHelperProvider);

        this.uploadImagePresenterProvider =
                cn.com.welrafen.order.presenter.UploadImagePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.vehicleViewPicturesActivityMembersInjector =
                VehicleViewPicturesActivityMembersInjector.create(uploadImagePresenterProvider, dialogHelperProvider);

        this.peccancyRecordPresenterProvider =
                cn.com.welrafen.presenter.peccancy.PeccancyRecordPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // Scoped per component and built from the cached Activity, so repeated peccancy injections
        // reuse one PeccancyRecordAdapter.
        this.peccancyListAdapterProvider =
                DoubleCheck.provider(ProvidePeccancyRecordAdapterFactory.create(builder.activityModule, provideActivityProvider));

        this.peccancyDetailActivityMembersInjector =
                PeccancyDetailActivity_MembersInjector.create(peccancyRecordPresenterProvider, dialogHelperProvider, peccancyListAdapterProvider);

        this.accidentRecordPresenterProvider =
                cn.com.welrafen.presenter.AccidentRecordPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // Created at the end of initialize but consumed only by AccidentDetailActivity's injector
        // in initialize2, so it must already be set when initialize2 starts.
        this.accidentListAdapterProvider =
                DoubleCheck.provider(ProvideAccidentRecordAdapterFactory.create(builder.activityModule, provideActivityProvider));

    }

    /**
     * Second half of the wiring. It depends on fields initialize has set, so it may only run after
     * initialize, as the constructor does.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final Builder builder) {

        // Reads the accident presenter and adapter providers assigned at the end of initialize;
        // both must be non-null by now.
        this.accidentDetailActivityMembersInjector =
                AccidentDetailActivityInjector.create(accidentRecordPresenterProvider, dialogHelperProvider, accidentListAdapterProvider);

        // OrderDetailPresenter, despite its name, backs MoreDetailActivity rather than
        // OrderDetailActivity.
        this.orderDetailPresenterProvider =
                cn.com.welrafen.order.presenter.OrderDetailPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.moreDetailActivityMembersInjector =
                MoreDetailActivityMembersInjector.create(orderDetailPresenterProvider, dialogHelperProvider);

        // InitiateRelayActivity receives only the ToastHelper provider.
        this.initiateRelayActivityMembersInjector =
                InitiateRelayActivity_MembersInjector.create(dialogHelperProvider);

        this.myRelayPresenterProvider =
                cn.com.welrafen.presenter.relay.detail.MyRelayPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // Scoped with DoubleCheck, so the single RelayPagerAdapter is shared by the two relay
        // injectors below.
        this.relayPagerAdapterProvider =
                DoubleCheck.provider(ProvideFragmentListAdapterFactory.create(builder.activityModule, provideActivityProvider));

        // Uses the shared relay presenter provider and the cached pager adapter.
        this.myRelayInActivityMembersInjector =
                MyRelayInActivityMembersInjector.create(myRelayPresenterProvider, dialogHelperProvider, relayPagerAdapterProvider);

        this.relayPublishPresenterProvider =
                cn.com.welrafen.presenter.relay.match.RelayPublishPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        this.publishRelayActivityMembersInjector =
                PublishRelayActivity_MembersInjector.create(relayPublishPresenterProvider, dialogHelperProvider);

        // Same three providers as MyRelayInActivity's injector. Both screens injected through one
        // component see the same RelayPagerAdapter instance.
        this.myRelayReturnActivityMembersInjector =
                MyRelayReturnActivityMembersInjector.create(myRelayPresenterProvider, dialogHelperProvider, relayPagerAdapterProvider);

        this.messagePresenterProvider =
                cn.com.welrafen.message.presenter.MessagePresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // Cached per component from the same Activity, so the message list keeps one adapter for
        // all injections through this component.
        this.messageListAdapterProvider =
                DoubleCheck.provider(ProvideMessageItemAdapterFactory.create(builder.activityModule, provideActivityProvider));

        this.messageListActivityMembersInjector =
                MessageListActivity_MembersInjector.create(messagePresenterProvider, dialogHelperProvider, messageListAdapterProvider);

        // AboutUsActivity and MyRelayCancelActivity below each take only the ToastHelper provider.
        this.aboutUsActivityMembersInjector =
                AboutUsActivityInjector.create(dialogHelperProvider);

        this.relayPresenterProvider =
                cn.com.welrafen.station.RelayPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // RelayDetailsActivity gets the station.RelayPresenter, not the relay-detail
        // MyRelayPresenter.
        this.relayDetailsActivityMembersInjector =
                RelayDetailsActivityInjector.create(relayPresenterProvider, dialogHelperProvider);

        this.myRelayCancelActivityMembersInjector =
                MyRelayCancelActivityMembersInjector.create(dialogHelperProvider);

        this.nearbyStationPresenterProvider =
                cn.com.welrafen.station.NearbyStationPresenterFactory.create(MembersInjectors.noOp(), retrofitHelperProvider);

        // The NearbyParkStationAdapter comes from ProvideSelectItemAdapterFactory and is scoped like
        // the other adapters.
        this.nearbyStationAdapterProvider =
                DoubleCheck.provider(ProvideSelectItemAdapterFactory.create(builder.activityModule, provideActivityProvider));

        // Last wiring step: presenter, ToastHelper, then the cached NearbyParkStationAdapter.
        this.nearbyParkStationActivityMembersInjector =
                NearbyParkStationInjector.create(nearbyStationPresenterProvider, dialogHelperProvider, nearbyStationAdapterProvider);


    }

    /**
     * The first call makes DoubleCheck obtain the Activity from the module; every later call, and
     * every adapter factory here, gets that same object.
     */
    @Override
    public Activity getActivity() {
        return provideActivityProvider.get();
    }

    /**
     * Sets LoginActivity's injected members from the presenter, ToastHelper and fragment
     * providers. Those members stay unset until this runs.
     */
    @Override
    public void inject(LoginActivity activity) {
        loginActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(cn.com.welrafen.ui.testa.TestAActivity activity) {
        testAActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DomainActivity activity) {
        domainActivityMembersInjector.injectMembers(activity);
    }

    /**
     * TakePhotoActivity has no injector field; a noOp injector is created on each call and leaves
     * the activity unchanged.
     */
    @Override
    public void inject(TakePhotoActivity activity) {
        MembersInjectors.<TakePhotoActivity>noOp().injectMembers(activity);
    }

    @Override
    public void inject(ShareActivity activity) {
        shareActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ActionActivity activity) {
        actionActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Named injectFields on the interface, but it delegates exactly like the inject methods.
     */
    @Override
    public void injectFields(SimpleWebViewActivity activity) {
        simpleWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectFields(SimpleResultActivity activity) {
        simpleResultActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PersonalActivity activity) {
        personalActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AuthOneActivity activity) {
        authOneActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AuthTwoActivity activity) {
        authTwoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AuthThreeActivity activity) {
        authThreeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AuthErrorActivity activity) {
        authErrorActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AuthResultActivity activity) {
        authResultActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AuthPreviewActivity activity) {
        authPreviewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(QRCodeActivity activity) {
        qRCodeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MoreActivity activity) {
        moreActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PanoramaActivity activity) {
        panoramaActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(UsingCarActivity activity) {
        usingCarActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ReturnCarActivity activity) {
        returnCarActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OrderDetailActivity activity) {
        orderDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The injectActivity name comes from the interface; the behaviour matches the inject methods.
     */
    @Override
    public void injectActivity(SearchActivity activity) {
        searchActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WalletActivity activity) {
        walletActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DealActivity activity) {
        dealActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(DepositActivity activity) {
        depositActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayDepositActivity activity) {
        payDepositActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WithdrawActivity activity) {
        withdrawActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BalanceActivity activity) {
        balanceActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ApplyForInvoiceActivity activity) {
        applyForInvoiceActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddOrUpdateAddressActivity activity) {
        addOrUpdateAddressActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ManageAddressActivity activity) {
        manageAddressActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MakeInvoiceRecordActivity activity) {
        makeInvoiceRecordActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MakeInvoiceDetailActivity activity) {
        makeInvoiceDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddOrUpdateBankActivity activity) {
        addOrUpdateBankActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Another injectFields variant; it fills IncidentalsActivity with its presenter and
     * ToastHelper.
     */
    @Override
    public void injectFields(IncidentalsActivity activity) {
        incidentalsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectFields(PayResultActivity activity) {
        payResultActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectFields(IncidentalRecordsActivity activity) {
        incidentalRecordsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(IncidentalDetailActivity activity) {
        incidentalDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
        homeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PleasePutTheCarActivity activity) {
        pleasePutTheCarActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ValidateTheCarActivity activity) {
        validateTheCarActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SiteDetailsActivity activity) {
        siteDetailsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SiteLocationActivity activity) {
        siteLocationActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Receives the component-scoped CouponPagerAdapter; no presenter is set on this screen.
     */
    @Override
    public void inject(MyCouponActivity activity) {
        myCouponActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PromotionActivity activity) {
        promotionActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyDistanceActivity activity) {
        myDistanceActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChooseCouponActivity activity) {
        chooseCouponActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CancelOrderCauseCarActivity activity) {
        cancelOrderCauseCarActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(VehicleViewPicturesActivity activity) {
        vehicleViewPicturesActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PeccancyDetailActivity activity) {
        peccancyDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectActivity(AccidentDetailActivity activity) {
        accidentDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MoreDetailActivity activity) {
        moreDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(InitiateRelayActivity activity) {
        initiateRelayActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Gets the shared RelayPagerAdapter, the same object MyRelayReturnActivity receives through
     * this component.
     */
    @Override
    public void inject(MyRelayInActivity activity) {
        myRelayInActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PublishRelayActivity activity) {
        publishRelayActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyRelayReturnActivity activity) {
        myRelayReturnActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MessageListActivity activity) {
        messageListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AboutUsActivity activity) {
        aboutUsActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Like TakePhotoActivity, CameraActivity receives nothing; the noOp injector performs no
     * assignments.
     */
    @Override
    public void inject(CameraActivity activity) {

        MembersInjectors.<CameraActivity>noOp().injectMembers(activity);

    }

    @Override
    public void inject(RelayDetailsActivity activity) {
        relayDetailsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MyRelayCancelActivity activity) {
        myRelayCancelActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The last injection method; it fills the presenter, ToastHelper and the cached nearby-station
     * adapter.
     */
    @Override
    public void inject(NearbyParkStationActivity activity) {
        nearbyParkStationActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Collects the two inputs a component needs. It can be reused: each build() reads the current
     * fields and creates a new component with its own cached Activity and adapters.
     */
    public static final class Builder {
        /**
         * Null until activityModule(...) is called; build() refuses to proceed while it is null.
         */
        private ActivityModule activityModule;

        /**
         * Holds the AppComponent despite the field name; it is set through appComponent(...).
         */
        private AppComponent appModule;

        /**
         * Private, so builder() is the only way to obtain an instance.
         */
        private Builder() {

        }

        /**
         * The checks run in order, so when both are missing the ActivityModule message is thrown
         * first. For example, builder().appComponent(app).build() throws IllegalStateException
         * ending in "must be set" for ActivityModule.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ActivityComponent2(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // checkNotNull throws NullPointerException at call time, so a null module is rejected
            // before build(). Calling this again replaces the earlier module.
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appModule) {
            // Also rejects null immediately. The stored AppComponent is copied into the bridge
            // factories when build() constructs the component.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

    }
}
