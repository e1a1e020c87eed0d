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
import io.reactivex.v;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Main app endpoints. Most calls are form-encoded POSTs whose response data is wrapped in
 * HttpResult.
 */
public interface MainApis {

    /**
     * Every relative path below resolves against this base URL.
     */
    String HOST = HttpUrlManager.URL_BASE;

    /**
     * With a raw HttpResult the data is left untyped, so callers have to cast or convert it
     * themselves.
     */
    @POST("user/initUser.htm")
    v<HttpResult> getConfig();

    @POST("address/queryUsualAddressList.htm")
    v<HttpResult<AddressList>> getAddressList();

    @FormUrlEncoded
    @POST("address/deleteUsualAddress.htm")
    v<HttpResult<Object>> deleteAddress(@Field("addressId") String addressId);

    @FormUrlEncoded
    @POST("address/updateDefaultAddress.htm")
    v<HttpResult<Object>> setDefaultAddress(@Field("addressId") String addressId);

    @FormUrlEncoded
    @POST("address/addUsualAddress.htm")
    v<HttpResult<Object>> addAddress(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("address/updateUsualAddress.htm")
    v<HttpResult<Object>> updateAddress(@FieldMap Map<String, String> map);

    @POST("account/init.htm")
    v<HttpResult<WalletInfo>> accountInit();

    @FormUrlEncoded
    @POST("account/openPayInfo.htm")
    v<HttpResult<Object>> getPayResult(@Field("tradeNumber") String tradNo);

    @FormUrlEncoded
    @POST("account/queryTransactionDetail.htm")
    v<HttpResult<DealInfo>> getDealRecords(@Field("curPage") int curPage);

    @FormUrlEncoded
    @POST("msg/getMessageList.htm")
    v<HttpResult<MessageListJsonResult>> getMessageList(@Field("page") int page);

    @POST("msg/getUnreadMsgCount.htm")
    v<HttpResult<UnReadedMsgCountEntity>> getUnReadedMsgCount();

    @FormUrlEncoded
    @POST("order/getOrderDetail.htm")
    v<HttpResult<OrderDetail>> getOrderDetail(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("order/cancelTravelOrder.htm")
    v<HttpResult<ResponseDescribedJsonResult>> cancelOrder(@FieldMap Map<String, String> param);

    @POST("version/check.htm")
    v<HttpResult<VersionUpdateEntity>> queryNewVersion();

    @FormUrlEncoded
    @POST("login/loginOut.htm")
    v<HttpResult<Object>> logout(@Field("userAccount") String userAccount);

    @FormUrlEncoded
    @POST("order/getAccidentDetailsByOrder.htm")
    v<HttpResult<AccidentRecordListJsonResult>> getAccidentRecordList(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("order/getViolationDetailsByOrder.htm")
    v<HttpResult<PeccancyRecordListJsonResult>> getPeccancyRecordList(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("coupon/getCanUseCouponByOrderId.htm")
    v<HttpResult<CouponListJsonResult>> getUsableCouponList(@Field("orderId") String orderId);

    @FormUrlEncoded
    @POST("order/uniformPayment.htm")
    v<HttpResult> orderPay(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("order/returnCar.htm")
    v<HttpResult<ReturnCarInfo>> returnCar(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("order/getRentalOrders.htm")
    v<HttpResult<DistanceJsonResult>> disnaceList(@FieldMap Map<String,String> param);

    @FormUrlEncoded
    @POST("car/vehicleControlOperation.htm")
    v<HttpResult<Object>> controlCar(@FieldMap Map<String,String> param);


    @FormUrlEncoded
    @POST("order/getOrderExpenseDetail.htm")
    v<HttpResult<OrderDetailEntity>> getMoreOrderDetail(@Field("orderId") String orderId);
    @FormUrlEncoded
    @POST("coupon/getCouponByUserId.htm")
    v<HttpResult<CouponListJsonResult>> getCouponList(@Field("page") int page,@Field("status") int status);

    @FormUrlEncoded
    @POST("activity/getActiLocation.htm")
    v<HttpResult<PromotionListJsonResult>> getAllPromotion(@Field("page") int page);
    /**
     * This uses the same endpoint as getAllPromotion, with an extra type field.
     */
    @FormUrlEncoded
    @POST("activity/getActiLocation.htm")
    v<HttpResult<PromotionListJsonResult>> getPromotionList(@Field("page") int page, @Field("type") String type);

    @POST("activity/getPersonCentreLocation.htm")
    v<HttpResult<PromotionEntity>> getPersonCenterPromotion();

    @POST("user/getUserByUserId.htm")
    v<HttpResult<LoginEntity>> getUserByUserId();

    @FormUrlEncoded
    @POST("order/verifyUserRentalAuth.htm")
    v<HttpResult<CarRentalCheckJsonResult>> verifyUserRentalauth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("order/generateRentalOrder.htm")
    v<HttpResult<CarRentalSucessJsonResult>> carRental(@FieldMap Map<String, String> params);

    /**
     * This sends no form fields, while BmobTwoApis.caractualtime posts fields to the same path.
     */
    @POST("order/getRentalOrder.htm")
    v<HttpResult<UsingCarInfo>> getRentalOrder();

    @FormUrlEncoded
    @POST("msg/updateMessageStatus.htm")
    v<HttpResult<ResponseDescribedJsonResult>> updateReadStatus(@Field("msgId") long msgId, @Field("status") int status);

    @FormUrlEncoded
    @POST("msg/updateMessageStatus.htm")
    v<HttpResult<ResponseDescribedJsonResult>> deleteOneMessage(@Field("msgId") long msgId, @Field("status") int status);

    @FormUrlEncoded
    @POST("home/getHomePageInfo.htm")
    v<HttpResult<HomeMarker>> getMapMarker(@FieldMap Map<String, String> params);

    @POST("login/login.htm")
    v<HttpResult<LoginEntity>> loginByCode(@Body Map<String, String> params);

    @FormUrlEncoded
    @POST("deposit/depositPay.htm")
    v<HttpResult> depositPay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("deposit/initDeposit.htm")
    v<HttpResult<DepositInfo>> initDeposit(@Field("curPage") int curPage);

    @FormUrlEncoded
    @POST("user/identification.htm")
    v<HttpResult<Object>> submitAuthInfo(@FieldMap Map<String, String> params);

    @POST("invoice/initInvoiceInformation.htm")
    v<HttpResult<InitInvoiceInfo>> initInvoiceInfo();

    /**
     * The result type is the nested DepositBean, not the full DepositInfo that initDeposit
     * returns.
     */
    @POST("deposit/initPayDeposit.htm")
    v<HttpResult<DepositInfo.DepositBean>> initPayDeposit();

    @FormUrlEncoded
    @POST("parkingLock/preLockDown.htm")
    v<HttpResult<PreDownLockEntity>> preLockDown(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login/sendVerificationCode.htm")
    v<HttpResult> sendCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(" parkingLock/cancelLockDown.htm")
    v<HttpResult<CancelDownLockEntity>> cancelLockDown(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bank/addUserBank.htm")
    v<HttpResult<Object>> addBank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("bank/updateUserBank.htm")
    v<HttpResult<Object>> updateBank(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("invoice/addInvoice.htm")
    v<HttpResult<Object>> addInvoice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("invoice/queryInvoiceDetail.htm")
    v<HttpResult<InvoiceDetail>> getInvoiceDetail(@Field("invoiceId") String id);

    @POST("invoice/queryInvoiceRecord.htm")
    v<HttpResult<InvoiceRecords>> getInvoiceRecords();

    @FormUrlEncoded
    @POST("account/queryIncidentalsHistory.htm")
    v<HttpResult<IncidentalRecordsInfo>> getIncidentalRecords(@Field("curPage") int curPage);

    @FormUrlEncoded
    @POST("account/queryIncidentalsRecord.htm")
    v<HttpResult<IncidentalsInfo>> getIncidentals(@Field("curPage") int curPage);

    @POST("identity/getAuditInfo.htm")
    v<HttpResult<AuthInfoEntity>> getAuditInfo();

    @FormUrlEncoded
    @POST("account/queryIncidentalsInfo.htm")
    v<HttpResult<IncidentalDetail>> getIncidentalDetail(@Field("id") String id);

    @FormUrlEncoded
    @POST("account/incidentalsPay.htm")
    v<HttpResult> payIncidental(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("recharge/chargeUserAccount.htm")
    v<HttpResult> chargeUserAccount(@FieldMap Map<String, String> params);

    /**
     * This returns a Flowable, like BmobTwoApis.audit, so the two audit calls can be chained
     * together.
     */
    @FormUrlEncoded
    @POST("identity/failMoreAudit.htm")
    Flowable<HttpResult<Object>> failMoreAudit(@FieldMap Map<String,String> params);

    /**
     * Same endpoint as updateUserIcon. This variant exists only to return a Flowable instead of v.
     */
    @FormUrlEncoded
    @POST("user/updatePortrait.htm")
    Flowable<HttpResult<Object>> updateUserIconWithFlowable(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @POST("user/updatePortrait.htm")
    v<HttpResult<Object>> updateUserIcon(@FieldMap Map<String, String> params);

    @POST("settings/param.htm")
    v<HttpResult<Param>> getParam();

    @POST("deposit/withdrawDeposit.htm")
    v<HttpResult<WithdrawInfo>> getWithdrawInfo();

    @FormUrlEncoded
    @POST("deposit/withdrawDepositSubmit.htm")
    v<HttpResult<Object>> withdrawSubmit(@Field("thawAmount") String thawAmount);

    @FormUrlEncoded
    @POST(" parkingLock/lockDown.htm")
    v<HttpResult<DownLockEntity>> lockDown(@FieldMap Map<String, String> params);

}
