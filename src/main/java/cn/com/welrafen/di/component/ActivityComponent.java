/*
 * Declares the activity-level Dagger component: one instance is meant to serve one screen,
 * exposing that screen's Activity and injecting the fields of every listed activity class. It
 * pulls its bindings from ActivityModule and from whatever the parent AppComponent exposes through
 * its provision methods, so an activity here can receive app-wide objects such as RetrofitHelper
 * or ToastHelper only if AppComponent declares a getter for them. Each screen calls its matching
 * method on a built component, normally early in its setup and before touching any injected field.
 * Adding a new activity class means adding a method here, or its fields stay unset.
 */
package cn.com.welrafen.di.component;

import android.app.Activity;

import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.di.module.ActivityModule;
import cn.com.welrafen.di.scope.ActivityScope;
import cn.com.welrafen.ui.accident.AccidentDetailActivity;
import cn.com.welrafen.ui.camera.CameraActivity;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.common.SimpleResultActivity;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.coupon.activity.ChooseCouponActivity;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.message.MessageListActivity;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.order.MoreDetailActivity;
import cn.com.welrafen.ui.order.MyDistanceActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.order.PleasePutTheCarActivity;
import cn.com.welrafen.ui.order.ValidateTheCarActivity;
import cn.com.welrafen.ui.order.VehicleViewPicturesActivity;
import cn.com.welrafen.ui.peccancy.PeccancyDetailActivity;
import cn.com.welrafen.ui.personalcenter.action.ActionActivity;
import cn.com.welrafen.ui.personalcenter.more.AboutUsActivity;
import cn.com.welrafen.ui.personalcenter.more.MoreActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthErrorActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthThreeActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthTwoActivity;
import cn.com.welrafen.ui.personalcenter.userauth.preview.AuthPreviewActivity;
import cn.com.welrafen.ui.promotion.PromotionActivity;
import cn.com.welrafen.ui.qrcode.QRCodeActivity;
import cn.com.welrafen.ui.relay.detail.RelayDetailsActivity;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity;
import cn.com.welrafen.ui.relay.my.MyRelayCancelActivity;
import cn.com.welrafen.ui.relay.my.MyRelayInActivity;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivity;
import cn.com.welrafen.ui.search.SearchActivity;
import cn.com.welrafen.ui.share.ShareActivity;
import cn.com.welrafen.ui.site.NearbyParkStationActivity;
import cn.com.welrafen.ui.site.PanoramaActivity;
import cn.com.welrafen.ui.site.SiteDetailsActivity;
import cn.com.welrafen.ui.site.SiteLocationActivity;
import cn.com.welrafen.ui.testa.DomainActivity;
import cn.com.welrafen.ui.testa.TestAActivity;
import cn.com.welrafen.ui.usingcar.ReturnCarActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.balance.BalanceActivity;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.deposit.DepositActivity;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.deposit.WithdrawActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalDetailActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalRecordsActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.wallet.invoice.AddOrUpdateAddressActivity;
import cn.com.welrafen.ui.wallet.invoice.ApplyForInvoiceActivity;
import cn.com.welrafen.ui.wallet.invoice.MakeInvoiceDetailActivity;
import cn.com.welrafen.ui.wallet.invoice.MakeInvoiceRecordActivity;
import cn.com.welrafen.ui.wallet.invoice.ManageAddressActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = ActivityModule.class)
public interface ActivityComponent {
    /**
     * Provision method: gives dependent code the Activity held by this component, without needing
     * to be injected itself.
     */
    Activity getActivity();


    void inject(TakePhotoActivity takePhotoActivity);

    /**
     * The method name carries no meaning for Dagger; inject, injectActivity and injectFields all
     * act the same, matching only on the single parameter type.
     */
    void injectActivity(AccidentDetailActivity accidentDetailActivity);

    void inject(CameraActivity cameraActivity);

    /**
     * Same members injection as the inject methods; only the name differs, so callers must use
     * injectFields for these result and web-view screens.
     */
    void injectFields(PayResultActivity payResultActivity);

    void injectFields(SimpleResultActivity simpleResultActivity);

    void injectFields(SimpleWebViewActivity simpleWebViewActivity);

    /**
     * Coupon screens. Any ActivityModule bindings they use are shared only within the one
     * component instance they are injected from.
     */
    void inject(ChooseCouponActivity chooseCouponActivity);

    void inject(MyCouponActivity myCouponActivity);

    void inject(LoginActivity loginActivity);

    void inject(HomeActivity homeActivity);

    void inject(MessageListActivity messageListActivity);

    /**
     * Order screens; each gets its own method because Dagger generates injection per concrete
     * type.
     */
    void inject(CancelOrderCauseCarActivity cancelOrderCauseCarActivity);

    void inject(MoreDetailActivity moreDetailActivity);

    void inject(MyDistanceActivity myDistanceActivity);

    void inject(OrderDetailActivity orderDetailActivity);

    void inject(PleasePutTheCarActivity pleasePutTheCarActivity);

    void inject(ValidateTheCarActivity validateTheCarActivity);

    void inject(VehicleViewPicturesActivity vehicleViewPicturesActivity);

    void inject(PeccancyDetailActivity peccancyDetailActivity);

    void inject(ActionActivity actionActivity);

    void inject(AboutUsActivity aboutUsActivity);

    void inject(MoreActivity moreActivity);

    void inject(PersonalActivity personalActivity);

    void inject(AuthErrorActivity authErrorActivity);

    void inject(AuthOneActivity authOneActivity);

    void inject(AuthResultActivity authResultActivity);

    void inject(AuthThreeActivity authThreeActivity);

    void inject(AuthTwoActivity authTwoActivity);

    void inject(AuthPreviewActivity authPreviewActivity);

    void inject(PromotionActivity promotionActivity);

    void inject(QRCodeActivity qrCodeActivity);

    /**
     * Relay screens, injected the same way as the rest; the relay fragments are injected by a
     * separate fragment component.
     */
    void inject(RelayDetailsActivity relayDetailsActivity);

    void inject(InitiateRelayActivity initiateRelayActivity);

    void inject(PublishRelayActivity publishRelayActivity);

    void inject(MyRelayCancelActivity myRelayCancelActivity);

    void inject(MyRelayInActivity myRelayInActivity);

    void inject(MyRelayReturnActivity myRelayReturnActivity);

    /**
     * Named injectActivity like the accident screen, so callers for SearchActivity must use this
     * name rather than inject.
     */
    void injectActivity(SearchActivity searchActivity);

    void inject(ShareActivity shareActivity);

    void inject(NearbyParkStationActivity nearbyParkStationActivity);

    void inject(PanoramaActivity panoramaActivity);

    void inject(SiteDetailsActivity siteDetailsActivity);

    void inject(SiteLocationActivity siteLocationActivity);

    void inject(DomainActivity domainActivity);

    void inject(TestAActivity testAActivity);

    void inject(ReturnCarActivity returnCarActivity);

    void inject(UsingCarActivity usingCarActivity);

    /**
     * Wallet screens, from balance and deposit through incidentals and invoices, continue below.
     */
    void inject(WalletActivity walletActivity);

    void inject(BalanceActivity balanceActivity);

    void inject(AddOrUpdateBankActivity addOrUpdateBankActivity);

    void inject(DealActivity dealActivity);

    void inject(DepositActivity depositActivity);

    void inject(PayDepositActivity payDepositActivity);

    void inject(WithdrawActivity withdrawActivity);

    void inject(IncidentalDetailActivity incidentalDetailActivity);

    /**
     * The two incidentals list screens use injectFields, while the incidental detail screen above
     * uses inject.
     */
    void injectFields(IncidentalRecordsActivity incidentalRecordsActivity);

    void injectFields(IncidentalsActivity incidentalsActivity);

    void inject(AddOrUpdateAddressActivity addOrUpdateAddressActivity);

    void inject(ApplyForInvoiceActivity applyForInvoiceActivity);

    void inject(MakeInvoiceDetailActivity makeInvoiceDetailActivity);

    void inject(MakeInvoiceRecordActivity makeInvoiceRecordActivity);

    void inject(ManageAddressActivity manageAddressActivity);

}
