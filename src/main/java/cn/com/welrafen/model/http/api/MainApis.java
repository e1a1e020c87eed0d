/*
 * Main Retrofit service of the app's own server, rooted at HttpUrlManager.URL_BASE, covering
 * login, user profile, addresses, wallet, deposits, incidentals, invoices, bank cards, messages,
 * coupons, promotions, rental orders, payment and parking locks. Calls with parameters are
 * form-encoded, as single @Field values or a caller-built @FieldMap, except loginByCode, which
 * sends a body; calls without parameters are plain POSTs. Every reply is an Observable or Flowable
 * of HttpResult whose generic type picks the model the converter fills; raw HttpResult calls leave
 * the payload untyped.
 */
package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.entity.AuthInfoEntity;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.OrderDetailEntity;
import cn.com.welrafen.model.entity.PromotionEntity;
import cn.com.welrafen.model.entity.UnReadedMsgCountEntity;
import cn.com.welrafen.model.entity.VersionUpdateEntity;
import cn.com.welrafen.model.entity.address.AddressList;
import cn.com.welrafen.model.entity.deal.DealInfo;
import cn.com.welrafen.model.entity.deposit.DepositInfo;
import cn.com.welrafen.model.entity.deposit.WithdrawInfo;
import cn.com.welrafen.model.entity.home.HomeMarker;
import cn.com.welrafen.model.entity.incidentals.IncidentalDetail;
import cn.com.welrafen.model.entity.incidentals.IncidentalRecordsInfo;
import cn.com.welrafen.model.entity.incidentals.IncidentalsInfo;
import cn.com.welrafen.model.entity.invoice.InitInvoiceInfo;
import cn.com.welrafen.model.entity.invoice.InvoiceDetail;
import cn.com.welrafen.model.entity.invoice.InvoiceRecords;
import cn.com.welrafen.model.entity.order.OrderDetail;
import cn.com.welrafen.model.entity.order.ReturnCarInfo;
import cn.com.welrafen.model.entity.order.UsingCarInfo;
import cn.com.welrafen.model.entity.parkingLock.CancelDownLockEntity;
import cn.com.welrafen.model.entity.parkingLock.DownLockEntity;
import cn.com.welrafen.model.entity.parkingLock.PreDownLockEntity;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.entity.wallet.WalletInfo;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.AccidentRecordListJsonResult;
import cn.com.welrafen.model.json.CarRentalCheckJsonResult;
import cn.com.welrafen.model.json.CarRentalSucessJsonResult;
import cn.com.welrafen.model.json.CouponListJsonResult;
import cn.com.welrafen.model.json.DistanceJsonResult;
import cn.com.welrafen.model.json.MessageListJsonResult;
import cn.com.welrafen.model.json.PeccancyRecordListJsonResult;
import cn.com.welrafen.model.json.PromotionListJsonResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MainApis {

    /**
     * Same base as RelayApis.HOST and BmobTwoApis.URL_BASE, so these paths share one server.
     */
    String HOST = HttpUrlManager.URL_BASE;

    /**
     * Raw HttpResult: the payload type is not declared, so callers must inspect or cast it
     * themselves.
     */
    @POST("user/initUser.htm")
    Observable<HttpResult> getConfig();

    @POST("address/queryUsualAddressList.htm")
    Observable<HttpResult<AddressList>> getAddressList();

    /**
     * Sends addressId as the only form field; deleteAddress and setDefaultAddress differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("address/deleteUsualAddress.htm")
    Observable<HttpResult<Object>> deleteAddress(@Field("addressId") String addressId);

    @FormUrlEncoded
    @POST("address/updateDefaultAddress.htm")
    Observable<HttpResult<Object>> setDefaultAddress(@Field("addressId") String addressId);

    /**
     * The caller's map is sent field by field as given; Retrofit throws IllegalArgumentException
     * if the map, a key or a value is null.
     */
    @FormUrlEncoded
    @POST("address/addUsualAddress.htm")
    Observable<HttpResult<Object>> addAddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("address/updateUsualAddress.htm")
    Observable<HttpResult<Object>> updateAddress(@FieldMap Map<String, String> map);

    @POST("account/init.htm")
    Observable<HttpResult<WalletInfo>> accountInit();

    /**
     * The form field name comes from the annotation, so the Java parameter tradNo goes out as
     * tradeNumber.
     */
    @FormUrlEncoded
    @POST("account/openPayInfo.htm")
    Observable<HttpResult<Object>> getPayResult(@Field("tradeNumber") String tradNo);

    /**
     * Paged calls use different field names: curPage here and in the deposit and incidental calls,
     * page for messages, coupons and promotions.
     */
    @FormUrlEncoded
    @POST("account/queryTransactionDetail.htm")
    Observable<HttpResult<DealInfo>> getDealRecords(@Field("curPage") int curPage);

    @FormUrlEncoded
    @POST("msg/getMessageList.htm")
    Observable<HttpResult<MessageListJsonResult>> getMessageList(@Field("page") int page);

    @POST("msg/getUnreadMsgCount.htm")
    Observable<HttpResult<UnReadedMsgCountEntity>> getUnReadedMsgCount();

    @FormUrlEncoded
    @POST("order/getOrderDetail.htm")
    Observable<HttpResult<OrderDetail>> getOrderDetail(@FieldMap Map<String, String> param);

    /**
     * Typed as ResponseDescribedJsonResult, the shape also used by updateMessageStatus and the
     * vehicle-check calls.
     */
    @FormUrlEncoded
    @POST("order/cancelTravelOrder.htm")
    Observable<HttpResult<ResponseDescribedJsonResult>> cancelOrder(@FieldMap Map<String, String> param);

    @POST("version/check.htm")
    Observable<HttpResult<VersionUpdateEntity>> queryNewVersion();

    @FormUrlEncoded
    @POST("login/loginOut.htm")
    Observable<HttpResult<Object>> logout(@Field("userAccount") String userAccount);

    /**
     * Accident and violation lookups each send only orderId and parse into their own record-list
     * result.
     */
    @FormUrlEncoded
    @POST("order/getAccidentDetailsByOrder.htm")
    Observable<HttpResult<AccidentRecordListJsonResult>> getAccidentRecordList(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("order/getViolationDetailsByOrder.htm")
    Observable<HttpResult<PeccancyRecordListJsonResult>> getPeccancyRecordList(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("coupon/getCanUseCouponByOrderId.htm")
    Observable<HttpResult<CouponListJsonResult>> getUsableCouponList(@Field("orderId") String orderId);

    /**
     * Untyped result, like depositPay, payIncidental and chargeUserAccount: the payment reply's
     * payload is left to the caller.
     */
    @FormUrlEncoded
    @POST("order/uniformPayment.htm")
    Observable<HttpResult> orderPay(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("order/returnCar.htm")
    Observable<HttpResult<ReturnCarInfo>> returnCar(@FieldMap Map<String, String> param);

    /**
     * Same path as BmobTwoApis.disnaceList, but the reply is parsed as one DistanceJsonResult
     * instead of a list of DistanceEntity.
     */
    @FormUrlEncoded
    @POST("order/getRentalOrders.htm")
    Observable<HttpResult<DistanceJsonResult>> disnaceList(@FieldMap Map<String,String> param);

    /**
     * Same path as BmobTwoApis.operateCar; here the result payload is left as Object.
     */
    @FormUrlEncoded
    @POST("car/vehicleControlOperation.htm")
    Observable<HttpResult<Object>> controlCar(@FieldMap Map<String,String> param);


    @FormUrlEncoded
    @POST("order/getOrderExpenseDetail.htm")
    Observable<HttpResult<OrderDetailEntity>> getMoreOrderDetail(@Field("orderId") String orderId);
    @FormUrlEncoded
    @POST("coupon/getCouponByUserId.htm")
    Observable<HttpResult<CouponListJsonResult>> getCouponList(@Field("page") int page,@Field("status") int status);

    /**
     * Shares its path with getPromotionList; this variant sends no type field at all rather than
     * an empty one.
     */
    @FormUrlEncoded
    @POST("activity/getActiLocation.htm")
    Observable<HttpResult<PromotionListJsonResult>> getAllPromotion(@Field("page") int page);
    @FormUrlEncoded
    @POST("activity/getActiLocation.htm")
    Observable<HttpResult<PromotionListJsonResult>> getPromotionList(@Field("page") int page, @Field("type") String type);

    @POST("activity/getPersonCentreLocation.htm")
    Observable<HttpResult<PromotionEntity>> getPersonCenterPromotion();

    /**
     * Sends no fields, so no user id is in the request body; which user is meant is not decided by
     * this call.
     */
    @POST("user/getUserByUserId.htm")
    Observable<HttpResult<LoginEntity>> getUserByUserId();

    @FormUrlEncoded
    @POST("order/verifyUserRentalAuth.htm")
    Observable<HttpResult<CarRentalCheckJsonResult>> verifyUserRentalauth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/generateRentalOrder.htm")
    Observable<HttpResult<CarRentalSucessJsonResult>> carRental(@FieldMap Map<String, String> params);

    /**
     * Same path as BmobTwoApis.caractualtime, but sent with no fields and parsed into
     * UsingCarInfo.
     */
    @POST("order/getRentalOrder.htm")
    Observable<HttpResult<UsingCarInfo>> getRentalOrder();

    /**
     * updateReadStatus and deleteOneMessage hit the same path with the same fields; only the
     * status value the caller passes tells the server what to do.
     */
    @FormUrlEncoded
    @POST("msg/updateMessageStatus.htm")
    Observable<HttpResult<ResponseDescribedJsonResult>> updateReadStatus(@Field("msgId") long msgId, @Field("status") int status);

    @FormUrlEncoded
    @POST("msg/updateMessageStatus.htm")
    Observable<HttpResult<ResponseDescribedJsonResult>> deleteOneMessage(@Field("msgId") long msgId, @Field("status") int status);

    @FormUrlEncoded
    @POST("home/getHomePageInfo.htm")
    Observable<HttpResult<HomeMarker>> getMapMarker(@FieldMap Map<String, String> params);

    /**
     * Not form-encoded: the map goes through the Retrofit instance's converter as the request
     * body, so its encoding depends on that converter.
     */
    @POST("login/login.htm")
    Observable<HttpResult<LoginEntity>> loginByCode(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("deposit/depositPay.htm")
    Observable<HttpResult> depositPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("deposit/initDeposit.htm")
    Observable<HttpResult<DepositInfo>> initDeposit(@Field("curPage") int curPage);

    @FormUrlEncoded
    @POST("user/identification.htm")
    Observable<HttpResult<Object>> submitAuthInfo(@FieldMap Map<String, String> params);

    @POST("invoice/initInvoiceInformation.htm")
    Observable<HttpResult<InitInvoiceInfo>> initInvoiceInfo();

    /**
     * Parses straight into the nested DepositInfo.DepositBean rather than the full DepositInfo
     * that initDeposit returns.
     */
    @POST("deposit/initPayDeposit.htm")
    Observable<HttpResult<DepositInfo.DepositBean>> initPayDeposit();

    /**
     * The parking-lock calls preLockDown, cancelLockDown and lockDown each take a caller-built
     * field map and return their own entity type.
     */
    @FormUrlEncoded
    @POST("parkingLock/preLockDown.htm")
    Observable<HttpResult<PreDownLockEntity>> preLockDown(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login/sendVerificationCode.htm")
    Observable<HttpResult> sendCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(" parkingLock/cancelLockDown.htm")
    Observable<HttpResult<CancelDownLockEntity>> cancelLockDown(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bank/addUserBank.htm")
    Observable<HttpResult<Object>> addBank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bank/updateUserBank.htm")
    Observable<HttpResult<Object>> updateBank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("invoice/addInvoice.htm")
    Observable<HttpResult<Object>> addInvoice(@FieldMap Map<String, String> params);

    /**
     * The argument goes out as the invoiceId field.
     */
    @FormUrlEncoded
    @POST("invoice/queryInvoiceDetail.htm")
    Observable<HttpResult<InvoiceDetail>> getInvoiceDetail(@Field("invoiceId") String id);

    @POST("invoice/queryInvoiceRecord.htm")
    Observable<HttpResult<InvoiceRecords>> getInvoiceRecords();

    @FormUrlEncoded
    @POST("account/queryIncidentalsHistory.htm")
    Observable<HttpResult<IncidentalRecordsInfo>> getIncidentalRecords(@Field("curPage") int curPage);

    @FormUrlEncoded
    @POST("account/queryIncidentalsRecord.htm")
    Observable<HttpResult<IncidentalsInfo>> getIncidentals(@Field("curPage") int curPage);

    @POST("identity/getAuditInfo.htm")
    Observable<HttpResult<AuthInfoEntity>> getAuditInfo();

    /**
     * The argument is sent under the bare field name id.
     */
    @FormUrlEncoded
    @POST("account/queryIncidentalsInfo.htm")
    Observable<HttpResult<IncidentalDetail>> getIncidentalDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("account/incidentalsPay.htm")
    Observable<HttpResult> payIncidental(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("recharge/chargeUserAccount.htm")
    Observable<HttpResult> chargeUserAccount(@FieldMap Map<String, String> params);

    /**
     * Flowable, like the updateUserIconWithFlowable variant; the other calls in this interface
     * return Observable.
     */
    @FormUrlEncoded
    @POST("identity/failMoreAudit.htm")
    Flowable<HttpResult<Object>> failMoreAudit(@FieldMap Map<String,String> params);

    /**
     * Same endpoint as updateUserIcon. This variant exists only to return a Flowable instead of an Observable.
     */
    @FormUrlEncoded
    @POST("user/updatePortrait.htm")
    Flowable<HttpResult<Object>> updateUserIconWithFlowable(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/updatePortrait.htm")
    Observable<HttpResult<Object>> updateUserIcon(@FieldMap Map<String, String> params);

    @POST("settings/param.htm")
    Observable<HttpResult<Param>> getParam();

    @POST("deposit/withdrawDeposit.htm")
    Observable<HttpResult<WithdrawInfo>> getWithdrawInfo();

    /**
     * The amount is passed as a String, so the caller's text is sent without any numeric
     * formatting.
     */
    @FormUrlEncoded
    @POST("deposit/withdrawDepositSubmit.htm")
    Observable<HttpResult<Object>> withdrawSubmit(@Field("thawAmount") String thawAmount);

    @FormUrlEncoded
    @POST(" parkingLock/lockDown.htm")
    Observable<HttpResult<DownLockEntity>> lockDown(@FieldMap Map<String, String> params);

}
