/*
 * Retrofit test calls against a separate host chosen by HttpUrlManager.sameServer, posting login
 * checks and form-encoded verification data with untyped HttpResult replies.
 */
package cn.com.welrafen.model.http.api;

import cn.com.welrafen.model.http.HttpUrlManager;
import cn.com.welrafen.model.http.response.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 测试
 * */
public interface TestApis {
    String HOST = HttpUrlManager.sameServer("http://203.0.113.10:8982/api/", "api/");
    /**
     * Overloaded with the next method on the same path: this one sends the map through the
     * converter as the body, the other sends one multipart part named msg.
     */
    @POST("login/loginCheck.htm")
    Observable<HttpResult> loginCheck(@Body Map<String, String> params);

    @Multipart
    @POST("login/loginCheck.htm")
    Observable<HttpResult> loginCheck(@Part("msg") RequestBody msg);

    @FormUrlEncoded
    @POST("user/verifyInit.htm")
    Observable<HttpResult> verifyInit(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("test.html")
    Observable<HttpResult> test(@FieldMap Map<String, String> params);

}
