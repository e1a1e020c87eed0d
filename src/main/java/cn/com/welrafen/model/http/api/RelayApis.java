package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.entity.relay.MyRelayDetail;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayApplyDetail;
import cn.com.welrafen.model.entity.relay.RelayMessage;
import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.model.entity.relay.VoiceMatched;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.CarRentalCheckJsonResult;
import cn.com.welrafen.model.json.MatchedRelayJsonResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;

import io.reactivex.v;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Relay endpoints on the shared base URL.
 */
public interface RelayApis {
    String HOST = HttpUrlManager.URL_BASE;


    @POST("relay/getRelayDetail.htm")
    v<HttpResult<MyRelayDetail>> getRelayDetail();
    @POST("relay/relayCarArrived.htm")
    v<HttpResult<Object>> relayCarArrived();
    @POST("relay/verifyUserRelayAuth.htm")
    v<HttpResult<CarRentalCheckJsonResult>> verifyUserRelayAuth();
    @POST("relay/verifyRelayApplyMatching.htm")
    v<HttpResult<Object>> verifyCancelRelay();
    @POST("relay/cancelRelayApplyMatching.htm")
    v<HttpResult<Object>> cancelRelay();
    @POST("relay/cancelRelayApplyOrdinary.htm")
    v<HttpResult<Object>> canRelayApply();

    @POST("relay/getPosOnMap.htm")
    v<HttpResult<RealPosition>> getRelayPosOnMap();

    @FormUrlEncoded
    @POST("relay/releaseRelayApply.htm")
    v<HttpResult<Object>> sendRelay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/submitCancelReason.htm")
    v<HttpResult<Object>> submitCancelReason(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/doRelay.htm")
    v<HttpResult<Object>> doRelay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getRelayApplyById.htm")
    v<HttpResult<RelayApplyDetail>> getRelayApplyDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getAllRelayApplysByType.htm")
    v<HttpResult<List<MatchedRelay>>> getMatchedRelayByPos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getMatchedRelayApplysByOrder.htm")
    v<HttpResult<MatchedRelayJsonResult>> getMatchedRelayByOrder(@Field("relayApplyId") String relayApplyId);

    @FormUrlEncoded
    @POST("relay/getMatchedRelayInfo.htm")
    v<HttpResult<RelayRequestMatched>> getMatchedRelayInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/synchUserPos.htm")
    v<HttpResult<Object>> syncUserPos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/ignoreVoiceMatchedRelay.htm")
    v<HttpResult<Object>> ignoreVoiceMatchedRelay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getVoiceMatchedRelaysByPos.htm")
    v<HttpResult<List<VoiceMatched>>> getVoiceMatchedRelaysByPos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getVoiceMatchedRelaysByOrder.htm")
    v<HttpResult<List<VoiceMatched>>> getVoiceMatchedRelaysByOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/confirmPickCar.htm")
    v<HttpResult<ResponseDescribedJsonResult>> relayCheckVehicle(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("msg/getMsgByType.htm")
    v<HttpResult<RelayMessage>> getMsgByType(@FieldMap Map<String, String> params);
}
