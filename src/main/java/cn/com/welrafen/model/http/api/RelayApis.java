/*
 * Retrofit service for relay requests on the main server base HttpUrlManager.URL_BASE: rights
 * check, publishing, matching, voice matching, pickup confirmation, arrival, cancelling and
 * position sync. Parameterless calls are plain POSTs; the rest send form fields from a
 * caller-built map, except getMatchedRelayByOrder, which sends one relayApplyId field. Replies are
 * wrapped in HttpResult, some holding plain lists of MatchedRelay.
 */
package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.entity.relay.MyRelayDetail;
import cn.com.welrafen.model.entity.relay.RealPosition;
import cn.com.welrafen.model.entity.relay.RelayApplyDetail;
import cn.com.welrafen.model.entity.relay.RelayMessage;
import cn.com.welrafen.model.entity.relay.RelayRequestMatched;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.CarRentalCheckJsonResult;
import cn.com.welrafen.model.json.MatchedRelayJsonResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RelayApis {
    String HOST = HttpUrlManager.URL_BASE;


    @POST("relay/getRelayDetail.htm")
    Observable<HttpResult<MyRelayDetail>> getRelayDetail();
    @POST("relay/relayCarArrived.htm")
    Observable<HttpResult<Object>> relayCarArrived();
    /**
     * Returns the same CarRentalCheckJsonResult as MainApis.verifyUserRentalauth, so both checks
     * share one result type.
     */
    @POST("relay/verifyUserRelayAuth.htm")
    Observable<HttpResult<CarRentalCheckJsonResult>> verifyUserRelayAuth();
    /**
     * Separate endpoints; nothing here makes the verify call precede cancelRelay, so any required
     * order rests with the caller or server.
     */
    @POST("relay/verifyRelayApplyMatching.htm")
    Observable<HttpResult<Object>> verifyCancelRelay();
    @POST("relay/cancelRelayApplyMatching.htm")
    Observable<HttpResult<Object>> cancelRelay();
    @POST("relay/cancelRelayApplyOrdinary.htm")
    Observable<HttpResult<Object>> canRelayApply();

    @POST("relay/getPosOnMap.htm")
    Observable<HttpResult<RealPosition>> getRelayPosOnMap();

    @FormUrlEncoded
    @POST("relay/releaseRelayApply.htm")
    Observable<HttpResult<Object>> sendRelay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/submitCancelReason.htm")
    Observable<HttpResult<Object>> submitCancelReason(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/doRelay.htm")
    Observable<HttpResult<Object>> doRelay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getRelayApplyById.htm")
    Observable<HttpResult<RelayApplyDetail>> getRelayApplyDetail(@FieldMap Map<String, String> params);

    /**
     * These position and order lookups emit a bare List of MatchedRelay, while
     * getMatchedRelayByOrder wraps its reply in MatchedRelayJsonResult.
     */
    @FormUrlEncoded
    @POST("relay/getAllRelayApplysByType.htm")
    Observable<HttpResult<List<MatchedRelay>>> getMatchedRelayByPos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getMatchedRelayApplysByOrder.htm")
    Observable<HttpResult<MatchedRelayJsonResult>> getMatchedRelayByOrder(@Field("relayApplyId") String relayApplyId);

    @FormUrlEncoded
    @POST("relay/getMatchedRelayInfo.htm")
    Observable<HttpResult<RelayRequestMatched>> getMatchedRelayInfo(@FieldMap Map<String, String> params);

    /**
     * Each call posts the given map once; repeating it to keep the position current is up to the
     * caller.
     */
    @FormUrlEncoded
    @POST("relay/synchUserPos.htm")
    Observable<HttpResult<Object>> syncUserPos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/ignoreVoiceMatchedRelay.htm")
    Observable<HttpResult<Object>> ignoreVoiceMatchedRelay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getVoiceMatchedRelaysByPos.htm")
    Observable<HttpResult<List<MatchedRelay>>> getVoiceMatchedRelaysByPos(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("relay/getVoiceMatchedRelaysByOrder.htm")
    Observable<HttpResult<List<MatchedRelay>>> getVoiceMatchedRelaysByOrder(@FieldMap Map<String, String> params);

    /**
     * Reports pickup with the same ResponseDescribedJsonResult shape as BmobTwoApis.checkVehicle.
     */
    @FormUrlEncoded
    @POST("relay/confirmPickCar.htm")
    Observable<HttpResult<ResponseDescribedJsonResult>> relayCheckVehicle(@FieldMap Map<String, String> params);

    /**
     * Uses the msg/ path on the same base URL, outside the relay/ endpoints.
     */
    @FormUrlEncoded
    @POST("msg/getMsgByType.htm")
    Observable<HttpResult<RelayMessage>> getMsgByType(@FieldMap Map<String, String> params);
}
