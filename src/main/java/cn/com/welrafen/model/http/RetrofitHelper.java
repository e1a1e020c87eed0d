/*
 * Gathers the app's network calls behind one object. Each method hands its arguments to one of the
 * API objects given to the constructor and returns that object's RxJava stream as is, with no
 * subscribing, retrying or reshaping of the result. Most calls go to mainApis. Relay calls go to
 * relayApis; station, nearby-car and vehicle-check calls go to bmobTwoApis; uploads go to
 * fileUploadApis; licence and ID card recognition go to faceApis; test calls go to testApis. Only
 * the upload methods do work of their own, turning File objects into request bodies through
 * HttpUtil. The API references are the only state, and no order between calls is enforced here.
 */
package cn.com.welrafen.model.http;

import cn.com.welrafen.model.entity.AuthInfoEntity;
import cn.com.welrafen.model.entity.FileUploadEntity;
import cn.com.welrafen.model.entity.LoginEntity;
import cn.com.welrafen.model.entity.OrderDetailEntity;
import cn.com.welrafen.model.entity.PromotionEntity;
import cn.com.welrafen.model.entity.StationEntity;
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
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.entity.relay.MyRelayDetail;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayApplyDetail;
import cn.com.welrafen.model.entity.relay.RelayMessage;
import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.model.entity.sp.Param;
import cn.com.welrafen.model.entity.wallet.WalletInfo;
import cn.com.welrafen.model.http.api.BmobApis;
import cn.com.welrafen.model.http.api.BmobTwoApis;
import cn.com.welrafen.model.http.api.FaceApis;
import cn.com.welrafen.model.http.api.FileUploadApis;
import cn.com.welrafen.model.http.api.MainApis;
import cn.com.welrafen.model.http.api.RelayApis;
import cn.com.welrafen.model.http.api.TestApis;
import cn.com.welrafen.model.http.response.FileUploadResult;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.AccidentRecordListJsonResult;
import cn.com.welrafen.model.json.CarRentalCheckJsonResult;
import cn.com.welrafen.model.json.CarRentalSucessJsonResult;
import cn.com.welrafen.model.json.ControlCarJsonResult;
import cn.com.welrafen.model.json.CouponListJsonResult;
import cn.com.welrafen.model.json.DistanceJsonResult;
import cn.com.welrafen.model.json.FaceDrivingLicenceEntity;
import cn.com.welrafen.model.json.FaceIdCardEntity;
import cn.com.welrafen.model.json.MatchedRelayJsonResult;
import cn.com.welrafen.model.json.MessageListJsonResult;
import cn.com.welrafen.model.json.NearbyCarListJsonResult;
import cn.com.welrafen.model.json.NearbyParkStationJsonResult;
import cn.com.welrafen.model.json.PeccancyRecordListJsonResult;
import cn.com.welrafen.model.json.PromotionListJsonResult;
import cn.com.welrafen.model.json.PutCarCarAndOrderInfoJsonResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;
import cn.com.welrafen.model.json.StationCarListJsonResult;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Part;

/**
 * Nothing here subscribes, so threading, scheduling and error handling are left to whoever
 * consumes the returned Observable or Flowable; a request runs only once that stream is
 * subscribed, as far as the API objects follow the usual RxJava contract.
 */
public class RetrofitHelper {

    /**
     * Each forwarding method reads one of these references when it is called, so a null passed to
     * the constructor only shows up as a NullPointerException when a method routed to that
     * reference runs.
     */
    MainApis mainApis;
    FileUploadApis fileUploadApis;
    RelayApis relayApis;
    BmobApis bmobApis;
    BmobTwoApis bmobTwoApis;
    FaceApis faceApis;
    TestApis testApis;

    /**
     * Stores each reference without checks. Every parameter has its own type, so passing two of
     * them in swapped order fails to compile rather than sending calls to the wrong service.
     */
    public RetrofitHelper(MainApis mainApis, FileUploadApis fileUploadApis, RelayApis relayApis, BmobApis bmobApis, BmobTwoApis bmobTwoApis, FaceApis faceApis, TestApis testApis) {

        this.mainApis = mainApis;
        this.fileUploadApis = fileUploadApis;
        this.relayApis = relayApis;
        this.bmobApis = bmobApis;
        this.bmobTwoApis = bmobTwoApis;
        this.faceApis = faceApis;
        this.testApis = testApis;
    }

    /**
     * Returns a raw HttpResult with no type argument, so the payload type is not checked at
     * compile time and callers must cast whatever data they read from it; the same holds for
     * getConfig, the payment calls and the test calls.
     */
    public Observable<HttpResult> sendCode(Map<String,String> params){
        return mainApis.sendCode(params);
    }
    public Observable<HttpResult<LoginEntity>> getUserByUserId(){
         return mainApis.getUserByUserId();
    }
    public Observable<HttpResult<AuthInfoEntity>> getAuditInfo(){
        return mainApis.getAuditInfo();
    }


    /**
     * 获取系统参数
     */
    public Observable<HttpResult> getConfig() {
        return mainApis.getConfig();
    }

    public Observable<HttpResult<Param>> getParam() {
        return mainApis.getParam();
    }

    /**
     * 获取钱包信息 */

    public Observable<HttpResult<WalletInfo>> accountInit(){
        return mainApis.accountInit();
    }
    /**
     * 获取发票记录 */
    public Observable<HttpResult<InvoiceRecords>> getInvoiceRecords(){
        return mainApis.getInvoiceRecords();
    }

    public Observable<HttpResult<InitInvoiceInfo>> initInvoiceInfo(){
        return mainApis.initInvoiceInfo();
    }

    public Observable<HttpResult<AddressList>> getAddressList(){
        return mainApis.getAddressList();
    }
    public Observable<HttpResult<WithdrawInfo>> getWithdrawInfo(){
        return mainApis.getWithdrawInfo();
    }

    /**
     * 获取正在租赁的订单
     */
    public Observable<HttpResult<UsingCarInfo>> getRentalOrder() {
        return mainApis.getRentalOrder();
    }

    public Observable<HttpResult<Object>> addBank(Map<String,String> params){
        return mainApis.addBank(params);
    }

    public Observable<HttpResult<Object>> addAddress(Map<String,String> params){
        return mainApis.addAddress(params);
    }
    public Observable<HttpResult<Object>> updateBank(Map<String,String> params){
        return mainApis.updateBank(params);
    }
    public Observable<HttpResult<Object>> addInvoice(Map<String,String> params){
        return mainApis.addInvoice(params);
    }

    public Observable<HttpResult<Object>> updateAddress(Map<String,String> params){
        return mainApis.updateAddress(params);
    }

    public Observable<HttpResult> chargeUserAccount(Map<String,String> params){
        return mainApis.chargeUserAccount(params);
    }

    public Observable<HttpResult> orderPay(Map<String,String> params){
        return mainApis.orderPay(params);
    }

    public Observable<HttpResult> payIncidental(Map<String,String> params){
        return mainApis.payIncidental(params);
    }

    public Observable<HttpResult> depositPay(Map<String,String> params){
        return mainApis.depositPay(params);
    }

    public Observable<HttpResult<DepositInfo.DepositBean>> initPayDeposit(){
        return mainApis.initPayDeposit();
    }

    /**
     * Named login but forwards to loginByCode, so the matching declaration in MainApis is under
     * that name.
     */
    public Observable<HttpResult<LoginEntity>> login(Map<String,String> params){
        return mainApis.loginByCode(params);
    }

    /**
     * 上传文件-单个
     *
     * @param file 文件
     */
    public Flowable<FileUploadResult> uploadImage(File file) {
        // HttpUtil.filesToRequestBody runs as soon as this method is called, before uploadFile and
        // before any subscription, so an exception from the conversion is thrown here rather than
        // delivered through onError.
        return fileUploadApis.uploadFile(HttpUtil.filesToRequestBody(file));
    }

    /**
     * Same endpoint as the single-file overload; HttpUtil puts the map into the request body
     * together with the file.
     */
    public Flowable<FileUploadResult> uploadImage(Map<String,String> params,File file) {
        return fileUploadApis.uploadFile(HttpUtil.filesToRequestBody(params,file));
    }

    /**
     * 支持多文件上传
     */
    public Flowable<FileUploadResult<List<FileUploadEntity>>> uploadImages(List<File> fileList) {
        // Uses the uploadFiles endpoint with a multipart body built by HttpUtil, and the result is
        // typed as a list of FileUploadEntity rather than the untyped single-file result.
        return fileUploadApis.uploadFiles(HttpUtil.filesToMultipartBody(fileList));
    }

    public Flowable<FileUploadResult<List<FileUploadEntity>>> uploadImages(Map<String, String> paramsMap, List<File> fileList) {
        return fileUploadApis.uploadFiles(HttpUtil.filesToMultipartBody(paramsMap, fileList));
    }

    /**
     * Same map as updateUserIconWithFlowable further down, but a different MainApis method and an
     * Observable instead of a Flowable, so pick the one that matches the caller's stream type.
     */
    public Observable<HttpResult<Object>> updateUserIcon(Map<String, String> paramsMap){
        return mainApis.updateUserIcon(paramsMap);
    }

    /**
     * 资质提交
     */
    public Flowable<HttpResult<Object>> failMoreAudit(Map<String, String> paramsMap){
        // Returns Flowable rather than Observable, like audit, updateUserIconWithFlowable and the uploads.
        // Callers cannot use the two stream types interchangeably.
        return mainApis.failMoreAudit(paramsMap);
    }

    /**
     * This and the station, nearby-vehicle and car-operation calls below go to bmobTwoApis, not
     * mainApis, although they share the same HttpResult wrapper.
     */
    public Observable<HttpResult<StationCarListJsonResult>> siteCarList(Map<String,String> params){
        return bmobTwoApis.siteCarList(params);
    }

    public Observable<HttpResult<NearbyCarListJsonResult>> getNearbyVehicles(Map<String,String> params){
        return bmobTwoApis.getNearbyVehicles(params);
    }

    /**
     * Audit goes through bmobTwoApis, while failMoreAudit and submitAuthInfo send their maps
     * through mainApis.
     */
    public Flowable<HttpResult<Object>> audit(Map<String,String> params){
        return bmobTwoApis.audit(params);
    }

    public Observable<HttpResult<CarRentalSucessJsonResult>> carRental(Map<String,String> params){
        return mainApis.carRental(params);
    }


    /**
     * Returns the same CarRentalCheckJsonResult type as verifyUserRelayAuth, but that one goes
     * through relayApis and takes no arguments.
     */
    public Observable<HttpResult<CarRentalCheckJsonResult>> verifyUserRentalauth(Map<String,String> params){
        return mainApis.verifyUserRentalauth(params);
    }

    public Observable<HttpResult<StationEntity>> siteDetialsInfo(Map<String,String> params){
        return bmobTwoApis.siteDetialsInfo(params);
    }
    public Observable<HttpResult<NearbyParkStationJsonResult>> nearbyParkStationList(Map<String,String> params){
        return bmobTwoApis.nearbyParkStationList(params);
    }

    public Flowable<HttpResult<Object>> updateUserIconWithFlowable(Map<String, String> paramsMap) {
        return mainApis.updateUserIconWithFlowable(paramsMap);
    }

    public Observable<HttpResult<Object>> submitAuthInfo(Map<String, String> paramsMap){
        return mainApis.submitAuthInfo(paramsMap);
    }

    /**
     * Takes the token as a plain argument instead of a map, and does not clear any local session
     * state itself.
     */
    public Observable<HttpResult<Object>> logout(String token){
        return mainApis.logout(token);
    }

    public Observable<HttpResult<Object>> getPayResult(String outRequestNo){
        return mainApis.getPayResult(outRequestNo);
    }

    public Observable<HttpResult<Object>> setDefaultAddress(String id){
        return mainApis.setDefaultAddress(id);
    }

    public Observable<HttpResult<Object>> deleteAddress(String id){
        return mainApis.deleteAddress(id);
    }

    public Observable<HttpResult<InvoiceDetail>> getInvoiceDetail(String id){
        return mainApis.getInvoiceDetail(id);
    }

    /**
     * The page is passed on unchanged: getDealRecords(2) asks for page 2, and zero or negative
     * values are not checked here, so they reach the API object as they are.
     */
    public Observable<HttpResult<DealInfo>> getDealRecords(int page){
        return mainApis.getDealRecords(page);
    }

    public Observable<HttpResult<IncidentalsInfo>> getIncidentals(int page){
        return mainApis.getIncidentals(page);
    }

    public Observable<HttpResult<IncidentalRecordsInfo>> getIncidentalRecords(int page){
        return mainApis.getIncidentalRecords(page);
    }

    public Observable<HttpResult<IncidentalDetail>> getIncidentalDetail(String id){
        return mainApis.getIncidentalDetail(id);
    }

    /**
     * Takes a page number, unlike initPayDeposit above, which takes none and returns only the
     * nested DepositBean.
     */
    public Observable<HttpResult<DepositInfo>> initDeposit(int page){
        return mainApis.initDeposit(page);
    }

    public Observable<HttpResult<Object>> withdrawSubmit(String userAccountId){
        return mainApis.withdrawSubmit(userAccountId);
    }

    public Observable<HttpResult<HomeMarker>> getMapMarker(Map<String,String> map){
        return mainApis.getMapMarker(map);
    }
    /**
     * 发起接力申请
     */
    public Observable<HttpResult<Object>> sendRelay(Map<String, String> paramsMap) {
        // The relay methods from here on all forward to relayApis.
        return relayApis.sendRelay(paramsMap);
    }

    /**
     * Forwards to canRelayApply, and relayArrived forwards to relayCarArrived, so the API method
     * names differ from these helper names.
     */
    public Observable<HttpResult<Object>> canRelayMatching(){
        return relayApis.canRelayApply();
    }

    public Observable<HttpResult<MyRelayDetail>> getRelayDetail() {
        return relayApis.getRelayDetail();
    }

    public Observable<HttpResult<Object>> relayArrived(){
        return relayApis.relayCarArrived();
    }

    public Observable<HttpResult<Object>> doRelay(Map<String,String> map){
        return relayApis.doRelay(map);
    }

    /**
     * Returns the list of MatchedRelay directly, while the by-order variant below wraps its result
     * in MatchedRelayJsonResult, so the two need different handling by callers.
     */
    public Observable<HttpResult<List<MatchedRelay>>> getMatchedRelayByPos(Map<String, String> paramsMap) {
        return relayApis.getMatchedRelayByPos(paramsMap);
    }

    public Observable<HttpResult<MatchedRelayJsonResult>> getMatchedRelayByOrder(String orderId){
        return relayApis.getMatchedRelayByOrder(orderId);
    }

    public Observable<HttpResult<ResponseDescribedJsonResult>> relayCheckVehicle(Map<String, String> paramsMap){
        return relayApis.relayCheckVehicle(paramsMap);
    }

    /**
     * Takes no arguments, like cancelRelay below, and each forwards to its own relayApis method;
     * this class does not tie one to the other.
     */
    public Observable<HttpResult<Object>> verifyCancelRelay(){
        return relayApis.verifyCancelRelay();
    }
    public Observable<HttpResult<RelayApplyDetail>> getRelayApplyDetail(Map<String, String> paramsMap){
        return relayApis.getRelayApplyDetail(paramsMap);
    }

    public Observable<HttpResult<Object>> cancelRelay(){
        return relayApis.cancelRelay();
    }

    public Observable<HttpResult<RelayRequestMatched>> getMatchedRelayInfo(Map<String, String> paramsMap){
        return relayApis.getMatchedRelayInfo(paramsMap);
    }

    public Observable<HttpResult<List<MatchedRelay>>> getVoiceMatchedRelaysByPos(Map<String, String> paramsMap){
        return relayApis.getVoiceMatchedRelaysByPos(paramsMap);
    }
    public Observable<HttpResult<List<MatchedRelay>>> getVoiceMatchedRelaysByOrder(Map<String, String> paramsMap){
        return relayApis.getVoiceMatchedRelaysByOrder(paramsMap);
    }

    public Observable<HttpResult<Object>> ignoreVoiceMatchedRelay(Map<String, String> paramsMap){
        return relayApis.ignoreVoiceMatchedRelay(paramsMap);
    }

    public Observable<HttpResult<RealPosition>> getRelayPosOnMap(){
        return relayApis.getRelayPosOnMap();
    }

    public Observable<HttpResult<Object>> syncUserPos(Map<String, String> paramsMap){
        return relayApis.syncUserPos(paramsMap);
    }


    /**
     * Forwards to submitCancelReason with the caller's map, unlike cancelRelay, which sends no
     * parameters.
     */
    public Observable<HttpResult<Object>> cancelRelayOrder(Map<String, String> paramsMap){
        return relayApis.submitCancelReason(paramsMap);
    }

    public Observable<HttpResult<RelayMessage>> getMsgByType(Map<String, String> paramsMap){
        return relayApis.getMsgByType(paramsMap);
    }

    /**
     * Goes through relayApis, although it returns the same type as verifyUserRentalauth on
     * mainApis.
     */
    public Observable<HttpResult<CarRentalCheckJsonResult>> verifyUserRelayAuth() {
        return relayApis.verifyUserRelayAuth();
    }

    public Observable<HttpResult<OrderDetail>> getOrderDetail(Map<String,String> params){
        return mainApis.getOrderDetail(params);
    }

//    取车
    public Observable<HttpResult<Object>> controlCar(Map<String,String> params){
        return mainApis.controlCar(params);
    }

    public Observable<HttpResult<ReturnCarInfo>> returnCar(Map<String,String> params){
        return mainApis.returnCar(params);
    }

    /**
     * Takes the order id as a string, where getOrderDetail takes a parameter map, and returns
     * OrderDetailEntity rather than OrderDetail.
     */
    public Observable<HttpResult<OrderDetailEntity>> getMoreOrderDetail(String orderId){
        return mainApis.getMoreOrderDetail(orderId);
    };

    public Observable<HttpResult<ResponseDescribedJsonResult>> cancelOrder(Map<String,String> params){
        return mainApis.cancelOrder(params);
    }

    public Observable<HttpResult<DistanceJsonResult>> disnaceList(Map<String,String> params){
        return mainApis.disnaceList(params);
    };

    public Observable<HttpResult<ControlCarJsonResult>> operateCar(Map<String,String> params){
        return bmobTwoApis.operateCar(params);
    }

    public Observable<HttpResult<ResponseDescribedJsonResult>> checkVehicle(Map<String,String> params){
        return bmobTwoApis.checkVehicle(params);
    }

    public Observable<HttpResult<ValiDateTheCarHistoryInfoResultJson>> validateTheCarImg(){
        return bmobTwoApis.validateTheCarImg();
    }

    public Observable<HttpResult<PutCarCarAndOrderInfoJsonResult>> caractualtime(Map<String,String> params){
        return bmobTwoApis.caractualtime(params);
    }

    /**
     * Both parameters are int, so swapped arguments still compile: getCouponList(1, 3) asks for
     * status 1 on page 3, while getCouponList(3, 1) asks for status 3 on page 1.
     */
    public Observable<HttpResult<CouponListJsonResult>> getCouponList(int couponStatus,int pageNum){
        return mainApis.getCouponList(couponStatus,pageNum);
    };

    public Observable<HttpResult<CouponListJsonResult>> getUsableCouponList(String placeId){
        return mainApis.getUsableCouponList(placeId);
    };

    /**
     * Page number comes first and place id second, the reverse of how getUsableCouponList takes
     * only the place id.
     */
    public Observable<HttpResult<PromotionListJsonResult>> getPromotionList(int pageNum,String placeId){
        return mainApis.getPromotionList(pageNum,placeId);
    };

    public Observable<HttpResult<PromotionListJsonResult>> getAllPromotion(int pageNum){
        return mainApis.getAllPromotion(pageNum);
    }

    public Observable<HttpResult<PromotionEntity>> getPersonCenterPromotion(){
        return mainApis.getPersonCenterPromotion();
    }

    public Observable<HttpResult<UnReadedMsgCountEntity>> getUnReadedMsgCount(){
        return mainApis.getUnReadedMsgCount();
    }

    public Observable<HttpResult<PeccancyRecordListJsonResult>> getPeccancyRecordList(String licenseNumber){
        return mainApis.getPeccancyRecordList(licenseNumber);
    }

    public Observable<HttpResult<AccidentRecordListJsonResult>> getAccidentRecordList(String cartId){
        return mainApis.getAccidentRecordList(cartId);
    }

    public Observable<HttpResult<MessageListJsonResult>> getMessageList(int pageNum){
        return mainApis.getMessageList(pageNum);
    }

    /**
     * An int id widens to long, so if both arguments are ints, swapping msgId and msgType still
     * compiles; updateReadStatus below has the same signature shape.
     */
    public Observable<HttpResult<ResponseDescribedJsonResult>> deleteOneMessage(long msgId, int msgType){
        return mainApis.deleteOneMessage(msgId,msgType);
    }

    public Observable<HttpResult<ResponseDescribedJsonResult>> updateReadStatus(long uMsgId, int msgType){
        return mainApis.updateReadStatus(uMsgId,msgType);
    }

    /**
     * 认证
     */
    public Observable<FaceDrivingLicenceEntity> drivingLicence(@Part MultipartBody.Part appKey,
                                                           @Part MultipartBody.Part appSign,
                                                           @Part("description") RequestBody description,
                                                           @Part MultipartBody.Part image) {
        // The four parts are passed through in the same order, so they must match the order of
        // faceApis.drivingLicence. The result is the bare FaceDrivingLicenceEntity, with no
        // HttpResult wrapper, so callers read its own fields for success.
        return faceApis.drivingLicence(appKey,appSign,description,image);
    }

    public Observable<FaceIdCardEntity> identityCard(@Part MultipartBody.Part appKey,
                                            @Part MultipartBody.Part appSign,
                                            @Part MultipartBody.Part side,
                                            @Part("description") RequestBody description,
                                            @Part MultipartBody.Part image) {
        // Like drivingLicence, but with a side part between appSign and description. It also
        // returns the bare FaceIdCardEntity instead of an HttpResult.
        return faceApis.identityCard(appKey,appSign,side,description,image);
    }

    /**
     * 落锁相关
     */
    public Observable<HttpResult<PreDownLockEntity>> preLockDown(Map<String,String> map){
        // Pre-lock, lock and cancel each forward a map to mainApis independently; calling
        // preLockDown before lockDown is not enforced here.
        return mainApis.preLockDown(map);
    };
    public Observable<HttpResult<DownLockEntity>> lockDown(Map<String,String> map){
        return mainApis.lockDown(map);
    };
    public Observable<HttpResult<CancelDownLockEntity>> cancelLockDown(Map<String,String> map){
        return mainApis.cancelLockDown(map);
    };

    /**
     * 测试接口
     */
    public Observable<HttpResult> test(Map<String,String> map){
        // These three forward to testApis and return a raw HttpResult, so their payloads are
        // untyped for callers.
        return testApis.test(map);
    };
    public Observable<HttpResult> verifyInit(Map<String,String> map){
        return testApis.verifyInit(map);
    };
    public Observable<HttpResult> loginCheck(Map<String,String> map){
        return testApis.loginCheck(map);
    };

    /**
     * 更新APP
     */
    public Observable<HttpResult<VersionUpdateEntity>> queryNewVersion(){
        // Takes no arguments; any comparison with the installed version happens in the caller or
        // on the server, not in this class.
        return mainApis.queryNewVersion();
    };


}
