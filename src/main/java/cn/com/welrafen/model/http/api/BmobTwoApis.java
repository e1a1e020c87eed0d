/*
 * Retrofit service of POST calls for rental orders, stations, vehicles, vehicle checks and
 * identity audit, all resolved against HttpUrlManager.URL_BASE. Most calls take a caller-built map
 * of form fields and emit the server reply wrapped in HttpResult, typed per endpoint. Several
 * paths are also declared in MainApis with other result types, so the interface a caller picks
 * decides how the same reply is parsed.
 */
package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.entity.DistanceEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.http.response.HttpResult;
import cn.com.welrafen.model.json.ControlCarJsonResult;
import cn.com.welrafen.model.json.NearbyCarListJsonResult;
import cn.com.welrafen.model.json.NearbyParkStationJsonResult;
import cn.com.welrafen.model.json.PutCarCarAndOrderInfoJsonResult;
import cn.com.welrafen.model.json.ResponseDescribedJsonResult;
import cn.com.welrafen.model.json.StationCarListJsonResult;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BmobTwoApis {
    /**
     * Named URL_BASE here while the other interfaces call their base HOST; its value is the same
     * one MainApis and RelayApis use.
     */
    String URL_BASE = HttpUrlManager.URL_BASE;

    /**
     * Each map entry becomes one form field; Retrofit rejects a null map, key or value with an
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("order/getRentalOrders.htm")
    Observable<HttpResult<List<DistanceEntity>>> disnaceList(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("order/getRentalOrder.htm")
    Observable<HttpResult<PutCarCarAndOrderInfoJsonResult>> caractualtime(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("station/getNearbyStations.htm")
    Observable<HttpResult<NearbyParkStationJsonResult>> nearbyParkStationList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("car/getAvailableVehicles.htm")
    Observable<HttpResult<StationCarListJsonResult>> siteCarList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("station/getStationInfo.htm")
    Observable<HttpResult<StationEntity>> siteDetialsInfo(@FieldMap Map<String, String> params);
    @FormUrlEncoded
    @POST("car/getNearbyVehicles.htm")
    Observable<HttpResult<NearbyCarListJsonResult>> getNearbyVehicles(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("car/vehicleControlOperation.htm")
    Observable<HttpResult<ControlCarJsonResult>> operateCar(@FieldMap Map<String, String> params);

    @POST("car/getCheckVehiclePhoto.htm")
    Observable<HttpResult<ValiDateTheCarHistoryInfoResultJson>> validateTheCarImg();

    @FormUrlEncoded
    @POST("car/checkVehicle.htm")
    Observable<HttpResult<ResponseDescribedJsonResult>> checkVehicle(@FieldMap Map<String, String> params);

    /**
     * The only call here that returns a Flowable; MainApis.failMoreAudit on the related identity
     * path does too.
     */
    @FormUrlEncoded
    @POST("identity/autoAudit.htm")
    Flowable<HttpResult<Object>> audit(@FieldMap Map<String, String> params);
}
