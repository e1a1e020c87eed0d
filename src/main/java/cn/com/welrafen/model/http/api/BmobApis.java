/*
 * Declares one Retrofit POST call, relayArrived, to the sendRelay path under a base URL built by
 * HttpUrlManager.sameServer; it sends no parameters.
 */
package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.http.response.HttpResult;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface BmobApis {

    String HOST = HttpUrlManager.sameServer("http://cloud.bmob.cn/BMOB_APP_KEY/", "bmob/");

    @POST("sendRelay")
    Observable<HttpResult<Object>> relayArrived();
}
