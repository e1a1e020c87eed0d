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
import cn.com.welrafen.model.entity.relay.VoiceMatched;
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

import io.reactivex.i_2;
import io.reactivex.v;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ac;
import okhttp3.y;

import retrofit2.http.Part;

/**
 * Thin facade over the injected api clients. Every method passes its arguments unchanged to one
 * client and returns that client's stream. It adds no threading, retry, caching or error mapping,
 * so callers choose schedulers and unwrap HttpResult themselves.
 */
public class RetrofitHelper {

    MainApis mainApis;
    FileUploadApis fileUploadApis;
    RelayApis relayApis;
    BmobApis bmobApis;
    BmobTwoApis bmobTwoApis;
    FaceApis faceApis;
    TestApis testApis;

    /**
     * All seven clients are stored as given, with no null check. A null client only shows up as a
     * NullPointerException the first time one of its methods is called through here.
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
     * Returns a raw HttpResult, so the payload is untyped. The same holds for getConfig, the pay
     * calls and the test calls, and callers must cast whatever payload they read.
     */
    public v<HttpResult> sendCode(Map<String,String> params){
        return mainApis.sendCode(params);
    }
    public v<HttpResult<LoginEntity>> getUserByUserId(){
         return mainApis.getUserByUserId();
    }
    public v<HttpResult<AuthInfoEntity>> getAuditInfo(){
        return mainApis.getAuditInfo();
    }


    /**
     * 获取系统参数
     */
    public v<HttpResult> getConfig() {
        return mainApis.getConfig();
    }

    public v<HttpResult<Param>> getParam() {
        return mainApis.getParam();
    }

    /**
     * 获取钱包信息 */

    public v<HttpResult<WalletInfo>> accountInit(){
        return mainApis.accountInit();
    }
    /**
     * 获取发票记录 */
    public v<HttpResult<InvoiceRecords>> getInvoiceRecords(){
        return mainApis.getInvoiceRecords();
    }

    public v<HttpResult<InitInvoiceInfo>> initInvoiceInfo(){
        return mainApis.initInvoiceInfo();
    }

    public v<HttpResult<AddressList>> getAddressList(){
        return mainApis.getAddressList();
    }
    public v<HttpResult<WithdrawInfo>> getWithdrawInfo(){
        return mainApis.getWithdrawInfo();
    }

    /**
     * 获取正在租赁的订单
     */
    public v<HttpResult<UsingCarInfo>> getRentalOrder() {
        return mainApis.getRentalOrder();
    }

    public v<HttpResult<Object>> addBank(Map<String,String> params){
        return mainApis.addBank(params);
    }

    public v<HttpResult<Object>> addAddress(Map<String,String> params){
        return mainApis.addAddress(params);
    }
    public v<HttpResult<Object>> updateBank(Map<String,String> params){
        return mainApis.updateBank(params);
    }
    public v<HttpResult<Object>> addInvoice(Map<String,String> params){
        return mainApis.addInvoice(params);
    }

    public v<HttpResult<Object>> updateAddress(Map<String,String> params){
        return mainApis.updateAddress(params);
    }

    public v<HttpResult> chargeUserAccount(Map<String,String> params){
        return mainApis.chargeUserAccount(params);
    }

    public v<HttpResult> orderPay(Map<String,String> params){
        return mainApis.orderPay(params);
    }

    public v<HttpResult> payIncidental(Map<String,String> params){
        return mainApis.payIncidental(params);
    }

    public v<HttpResult> depositPay(Map<String,String> params){
        return mainApis.depositPay(params);
    }

    public v<HttpResult<DepositInfo.DepositBean>> initPayDeposit(){
        return mainApis.initPayDeposit();
    }

    /**
     * The names differ here: login forwards to loginByCode, so look for that name when changing
     * the request.
     */
    public v<HttpResult<LoginEntity>> login(Map<String,String> params){
        return mainApis.loginByCode(params);
    }

    /**
     * 上传文件-单个
     *
     * @param file 文件
     */
    public i_2<FileUploadResult> uploadImage(File file) {
        // Single-file upload. The body is built by HttpUtil.filesToRequestBody and sent through
        // uploadFile, and the result has no typed payload, unlike uploadImages.
        return fileUploadApis.uploadFile(HttpUtil.filesToRequestBody(file));
    }

    /**
     * Goes through the same client method as the single-file overload. The extra params are folded
     * into the same body by HttpUtil.
     */
    public i_2<FileUploadResult> uploadImage(Map<String,String> params,File file) {
        return fileUploadApis.uploadFile(HttpUtil.filesToRequestBody(params,file));
    }

    /**
     * 支持多文件上传
     */
    public i_2<FileUploadResult<List<FileUploadEntity>>> uploadImages(List<File> fileList) {
        // Multi-file upload builds its body with filesToMultipartBody and sends it through
        // uploadFiles. Its result is typed as a list of FileUploadEntity.
        return fileUploadApis.uploadFiles(HttpUtil.filesToMultipartBody(fileList));
    }

    public i_2<FileUploadResult<List<FileUploadEntity>>> uploadImages(Map<String, String> paramsMap, List<File> fileList) {
        return fileUploadApis.uploadFiles(HttpUtil.filesToMultipartBody(paramsMap, fileList));
    }

    public v<HttpResult<Object>> updateUserIcon(Map<String, String> paramsMap){
        return mainApis.updateUserIcon(paramsMap);
    }

    /**
     * 资质提交
     */
    public i_2<HttpResult<Object>> failMoreAudit(Map<String, String> paramsMap){
        // Returns i_2 rather than v, like audit, updateUserIconWithFlowable and the uploads.
        // Callers cannot use the two stream types interchangeably.
        return mainApis.failMoreAudit(paramsMap);
    }

    /**
     * The station, nearby-vehicle, audit and vehicle-operation calls go to bmobTwoApis, not
     * mainApis. Moving one of them means moving its declaration to the other client as well.
     */
    public v<HttpResult<StationCarListJsonResult>> siteCarList(Map<String,String> params){
        return bmobTwoApis.siteCarList(params);
    }

    public v<HttpResult<NearbyCarListJsonResult>> getNearbyVehicles(Map<String,String> params){
        return bmobTwoApis.getNearbyVehicles(params);
    }

    public i_2<HttpResult<Object>> audit(Map<String,String> params){
        return bmobTwoApis.audit(params);
    }

    public v<HttpResult<CarRentalSucessJsonResult>> carRental(Map<String,String> params){
        return mainApis.carRental(params);
    }


    public v<HttpResult<CarRentalCheckJsonResult>> verifyUserRentalauth(Map<String,String> params){
        return mainApis.verifyUserRentalauth(params);
    }

    public v<HttpResult<StationEntity>> siteDetialsInfo(Map<String,String> params){
        return bmobTwoApis.siteDetialsInfo(params);
    }
    public v<HttpResult<NearbyParkStationJsonResult>> nearbyParkStationList(Map<String,String> params){
        return bmobTwoApis.nearbyParkStationList(params);
    }

    public i_2<HttpResult<Object>> updateUserIconWithFlowable(Map<String, String> paramsMap) {
        return mainApis.updateUserIconWithFlowable(paramsMap);
    }

    public v<HttpResult<Object>> submitAuthInfo(Map<String, String> paramsMap){
        return mainApis.submitAuthInfo(paramsMap);
    }

    /**
     * The token is passed in by the caller rather than read here, so the caller must supply it.
     */
    public v<HttpResult<Object>> logout(String token){
        return mainApis.logout(token);
    }

    public v<HttpResult<Object>> getPayResult(String outRequestNo){
        return mainApis.getPayResult(outRequestNo);
    }

    public v<HttpResult<Object>> setDefaultAddress(String id){
        return mainApis.setDefaultAddress(id);
    }

    public v<HttpResult<Object>> deleteAddress(String id){
        return mainApis.deleteAddress(id);
    }

    public v<HttpResult<InvoiceDetail>> getInvoiceDetail(String id){
        return mainApis.getInvoiceDetail(id);
    }

    /**
     * Page numbers are forwarded with no range check. Zero or negative values reach the client
     * exactly as given, and the same applies to the other page-taking calls.
     */
    public v<HttpResult<DealInfo>> getDealRecords(int page){
        return mainApis.getDealRecords(page);
    }

    public v<HttpResult<IncidentalsInfo>> getIncidentals(int page){
        return mainApis.getIncidentals(page);
    }

    public v<HttpResult<IncidentalRecordsInfo>> getIncidentalRecords(int page){
        return mainApis.getIncidentalRecords(page);
    }

    public v<HttpResult<IncidentalDetail>> getIncidentalDetail(String id){
        return mainApis.getIncidentalDetail(id);
    }

    public v<HttpResult<DepositInfo>> initDeposit(int page){
        return mainApis.initDeposit(page);
    }

    public v<HttpResult<Object>> withdrawSubmit(String userAccountId){
        return mainApis.withdrawSubmit(userAccountId);
    }

    public v<HttpResult<HomeMarker>> getMapMarker(Map<String,String> map){
        return mainApis.getMapMarker(map);
    }
    /**
     * 发起接力申请
     */
    public v<HttpResult<Object>> sendRelay(Map<String, String> paramsMap) {
        return relayApis.sendRelay(paramsMap);
    }

    /**
     * The names differ: canRelayMatching forwards to canRelayApply, relayArrived to
     * relayCarArrived, and cancelRelayOrder to submitCancelReason.
     */
    public v<HttpResult<Object>> canRelayMatching(){
        return relayApis.canRelayApply();
    }

    public v<HttpResult<MyRelayDetail>> getRelayDetail() {
        return relayApis.getRelayDetail();
    }

    public v<HttpResult<Object>> relayArrived(){
        return relayApis.relayCarArrived();
    }

    public v<HttpResult<Object>> doRelay(Map<String,String> map){
        return relayApis.doRelay(map);
    }

    public v<HttpResult<List<MatchedRelay>>> getMatchedRelayByPos(Map<String, String> paramsMap) {
        return relayApis.getMatchedRelayByPos(paramsMap);
    }

    public v<HttpResult<MatchedRelayJsonResult>> getMatchedRelayByOrder(String orderId){
        return relayApis.getMatchedRelayByOrder(orderId);
    }

    public v<HttpResult<ResponseDescribedJsonResult>> relayCheckVehicle(Map<String, String> paramsMap){
        return relayApis.relayCheckVehicle(paramsMap);
    }

    public v<HttpResult<Object>> verifyCancelRelay(){
        return relayApis.verifyCancelRelay();
    }
    public v<HttpResult<RelayApplyDetail>> getRelayApplyDetail(Map<String, String> paramsMap){
        return relayApis.getRelayApplyDetail(paramsMap);
    }

    public v<HttpResult<Object>> cancelRelay(){
        return relayApis.cancelRelay();
    }

    public v<HttpResult<RelayRequestMatched>> getMatchedRelayInfo(Map<String, String> paramsMap){
        return relayApis.getMatchedRelayInfo(paramsMap);
    }

    public v<HttpResult<List<VoiceMatched>>> getVoiceMatchedRelaysByPos(Map<String, String> paramsMap){
        return relayApis.getVoiceMatchedRelaysByPos(paramsMap);
    }
    public v<HttpResult<List<VoiceMatched>>> getVoiceMatchedRelaysByOrder(Map<String, String> paramsMap){
        return relayApis.getVoiceMatchedRelaysByOrder(paramsMap);
    }

    public v<HttpResult<Object>> ignoreVoiceMatchedRelay(Map<String, String> paramsMap){
        return relayApis.ignoreVoiceMatchedRelay(paramsMap);
    }

    public v<HttpResult<RealPosition>> getRelayPosOnMap (){
        return relayApis.getRelayPosOnMap();
    }

    public v<HttpResult<Object>> syncUserPos(Map<String, String> paramsMap){
        return relayApis.syncUserPos(paramsMap);
    }


    /**
     * The map must hold what submitCancelReason expects, because that is the request actually
     * sent.
     */
    public v<HttpResult<Object>> cancelRelayOrder(Map<String, String> paramsMap){
        return relayApis.submitCancelReason(paramsMap);
    }

    public v<HttpResult<RelayMessage>> getMsgByType(Map<String, String> paramsMap){
        return relayApis.getMsgByType(paramsMap);
    }

    public v<HttpResult<CarRentalCheckJsonResult>> verifyUserRelayAuth() {
        return relayApis.verifyUserRelayAuth();
    }

    public v<HttpResult<OrderDetail>> getOrderDetail(Map<String,String> params){
        return mainApis.getOrderDetail(params);
    }

//    取车
    public v<HttpResult<Object>> controlCar(Map<String,String> params){
        return mainApis.controlCar(params);
    }

    public v<HttpResult<ReturnCarInfo>> returnCar(Map<String,String> params){
        return mainApis.returnCar(params);
    }

    /**
     * Takes a bare order id and returns OrderDetailEntity, whereas getOrderDetail takes a
     * parameter map and returns OrderDetail.
     */
    public v<HttpResult<OrderDetailEntity>> getMoreOrderDetail(String orderId){
        return mainApis.getMoreOrderDetail(orderId);
    };

    public v<HttpResult<ResponseDescribedJsonResult>> cancelOrder(Map<String,String> params){
        return mainApis.cancelOrder(params);
    }

    public v<HttpResult<DistanceJsonResult>> disnaceList(Map<String,String> params){
        return mainApis.disnaceList(params);
    };

    public v<HttpResult<ControlCarJsonResult>> operateCar(Map<String,String> params){
        return bmobTwoApis.operateCar(params);
    }

    public v<HttpResult<ResponseDescribedJsonResult>> checkVehicle(Map<String,String> params){
        return bmobTwoApis.checkVehicle(params);
    }

    public v<HttpResult<ValiDateTheCarHistoryInfoResultJson>> validateTheCarImg(){
        return bmobTwoApis.validateTheCarImg();
    }

    public v<HttpResult<PutCarCarAndOrderInfoJsonResult>> caractualtime(Map<String,String> params){
        return bmobTwoApis.caractualtime(params);
    }

    /**
     * Both arguments are ints, so swapping status and page number still compiles. Keep the order
     * couponStatus, then pageNum.
     */
    public v<HttpResult<CouponListJsonResult>> getCouponList(int couponStatus,int pageNum){
        return mainApis.getCouponList(couponStatus,pageNum);
    };

    public v<HttpResult<CouponListJsonResult>> getUsableCouponList(String placeId){
        return mainApis.getUsableCouponList(placeId);
    };

    /**
     * The page number comes first and the place id second, matching the client method.
     */
    public v<HttpResult<PromotionListJsonResult>> getPromotionList(int pageNum,String placeId){
        return mainApis.getPromotionList(pageNum,placeId);
    };

    public v<HttpResult<PromotionListJsonResult>> getAllPromotion(int pageNum){
        return mainApis.getAllPromotion(pageNum);
    }

    public v<HttpResult<PromotionEntity>> getPersonCenterPromotion(){
        return mainApis.getPersonCenterPromotion();
    }

    public v<HttpResult<UnReadedMsgCountEntity>> getUnReadedMsgCount(){
        return mainApis.getUnReadedMsgCount();
    }

    public v<HttpResult<PeccancyRecordListJsonResult>> getPeccancyRecordList(String licenseNumber){
        return mainApis.getPeccancyRecordList(licenseNumber);
    }

    public v<HttpResult<AccidentRecordListJsonResult>> getAccidentRecordList(String cartId){
        return mainApis.getAccidentRecordList(cartId);
    }

    public v<HttpResult<MessageListJsonResult>> getMessageList(int pageNum){
        return mainApis.getMessageList(pageNum);
    }

    /**
     * The message id is a long and the type an int, passed in that order. updateReadStatus takes
     * the same pair in the same order.
     */
    public v<HttpResult<ResponseDescribedJsonResult>> deleteOneMessage(long msgId, int msgType){
        return mainApis.deleteOneMessage(msgId,msgType);
    }

    public v<HttpResult<ResponseDescribedJsonResult>> updateReadStatus(long uMsgId, int msgType){
        return mainApis.updateReadStatus(uMsgId,msgType);
    }

    /**
     * 认证
     */
    public v<FaceDrivingLicenceEntity> drivingLicence(@Part y.b appKey,
                                                           @Part y.b appSign,
                                                           @Part("description") ac description,
                                                           @Part y.b image) {
        // The @Part annotations on this helper's parameters are not read. Retrofit only applies
        // the ones on the FaceApis declaration, so part names must be changed there.
        return faceApis.drivingLicence(appKey,appSign,description,image);
    }

    public v<FaceIdCardEntity> identityCard(@Part y.b appKey,
                                            @Part y.b appSign,
                                            @Part y.b side,
                                            @Part("description") ac description,
                                            @Part y.b image) {
        // identityCard adds a side part between appSign and description. Arguments are passed by
        // position, so their order must match the FaceApis declaration.
        return faceApis.identityCard(appKey,appSign,side,description,image);
    }

    /**
     * 落锁相关
     */
    public v<HttpResult<PreDownLockEntity>> preLockDown(Map<String,String> map){
        // preLockDown, lockDown and cancelLockDown each forward a single map to mainApis. This
        // class does not enforce any order between them.
        return mainApis.preLockDown(map);
    };
    public v<HttpResult<DownLockEntity>> lockDown(Map<String,String> map){
        return mainApis.lockDown(map);
    };
    public v<HttpResult<CancelDownLockEntity>> cancelLockDown(Map<String,String> map){
        return mainApis.cancelLockDown(map);
    };

    /**
     * 测试接口
     */
    public v<HttpResult> test(Map<String,String> map){
        // These calls go to testApis, a client separate from mainApis.
        return testApis.test(map);
    };
    public v<HttpResult> verifyInit(Map<String,String> map){
        return testApis.verifyInit(map);
    };
    public v<HttpResult> loginCheck(Map<String,String> map){
        return testApis.loginCheck(map);
    };

    /**
     * 更新APP
     */
    public v<HttpResult<VersionUpdateEntity>> queryNewVersion(){
        return mainApis.queryNewVersion();
    };


}
