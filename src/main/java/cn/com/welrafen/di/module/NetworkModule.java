/*
 * Wires the app's HTTP stack for Dagger. One OkHttpClient is built with encoding, decryption and
 * cache interceptors, a disk cache and timeouts, and seven Retrofit instances share it, one per
 * base URL, each told apart by a qualifier annotation. Each service interface is created from the
 * Retrofit carrying its matching qualifier, so the chain runs from builder to client to qualified
 * Retrofit to API. Every provider is @Singleton, so within one component each of these is made
 * once and shared.
 */
package cn.com.welrafen.di.module;

import cn.com.welrafen.common.Constants;
import cn.com.welrafen.di.qualifier.BmobTwoUrl;
import cn.com.welrafen.di.qualifier.BmobUrl;
import cn.com.welrafen.di.qualifier.FaceUrl;
import cn.com.welrafen.di.qualifier.FileUploadUrl;
import cn.com.welrafen.di.qualifier.MainUrl;
import cn.com.welrafen.di.qualifier.RelayUrl;
import cn.com.welrafen.di.qualifier.TestUrl;
import cn.com.welrafen.model.http.api.BmobApis;
import cn.com.welrafen.model.http.api.BmobTwoApis;
import cn.com.welrafen.model.http.api.FaceApis;
import cn.com.welrafen.model.http.api.FileUploadApis;
import cn.com.welrafen.model.http.api.MainApis;
import cn.com.welrafen.model.http.api.RelayApis;
import cn.com.welrafen.model.http.api.TestApis;
import cn.com.welrafen.model.http.interceptor.EncodingInterceptor;
import cn.com.welrafen.model.http.interceptor.RSADecryptInterceptor;
import cn.com.welrafen.model.http.jsonpars.CustomGsonConverterFactory;
import cn.com.welrafen.utils.PhoneUtils;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

@Module
public class NetworkModule {
    /**
     * One builder instance serves every Retrofit provider below, since Dagger keeps a single copy
     * per component.
     */
    @Provides
    @Singleton
    Retrofit.Builder provideRetrofitBuilder() {
        return new Retrofit.Builder();
    }

    /**
     * Consumed by provideOkHttpClient, which adds interceptors, cache and timeouts to this same
     * singleton builder.
     */
    @Provides
    @Singleton
    OkHttpClient.Builder provideOkHttpBuilder() {
        return new OkHttpClient.Builder();
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder) {
        /* 创建一个缓存对象 */
        File cacheFile = new File(Constants.NETWORK_CACHE_DIR);
        // 50 * 1024 * 1024 = 52,428,800 bytes, the size limit for responses stored under
        // Constants.NETWORK_CACHE_DIR.
        Cache cache = new Cache(cacheFile, 50 * 1024 * 1024);

        // 缓存拦截器
        Interceptor cacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                // Connectivity is checked here and again after the response arrives, so the two
                // branches can differ if the network changes during a call.
                Request request = chain.request();
                // 在请求头中添加缓存控制（联网状态的时候获取最新数据）
                if (PhoneUtils.isNetworkAvailable()) {
                    // FORCE_NETWORK sets no-cache on the request, while FORCE_CACHE sets
                    // only-if-cached with the largest possible max-stale.
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_NETWORK)
                            .build();
                } else {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }

                // Registered as a network interceptor, so this code runs after OkHttp's cache
                // step, on requests that actually go to the network.
                Response response = chain.proceed(request);

                // 设置 Header
                if (PhoneUtils.isNetworkAvailable()) {
                    // 有网络时 设置缓存超时时间
                    int maxAge = 0;
                    response = response.newBuilder().header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma").build();
                } else {
                    // 无网络时 设置超时为3天
                    int maxStale = 60 * 60 * 24 * 3;
                    // 60 * 60 * 24 * 3 = 259,200 seconds, which is three days.
                    response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma").build();
                }
                return response;
            }
        };

        // Application interceptors run in the order added, so EncodingInterceptor wraps
        // RSADecryptInterceptor, and a response passes RSADecryptInterceptor first on its way
        // back.
        builder.addInterceptor(new EncodingInterceptor());
        builder.addInterceptor(new RSADecryptInterceptor());
        // Unlike the two above, this one sits below the cache and sees each network request,
        // redirects included.
        builder.addNetworkInterceptor(cacheInterceptor);
        builder.cache(cache);
        // 设置超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        // The read and write limits are 30 seconds each, three times the 10-second connect limit.
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // 错误重连
        builder.retryOnConnectionFailure(true);
        // build client
        return builder.build();
    }

    /**
     * The seven qualified providers differ only in the host constant passed to buildRetrofit. The
     * qualifier lets a consumer ask for the Retrofit of one host.
     */
    @MainUrl
    @Provides
    @Singleton
    Retrofit provideMainRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return buildRetrofit(builder, okHttpClient, MainApis.HOST);
    }

    @FileUploadUrl
    @Provides
    @Singleton
    Retrofit provideFileUploadRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return buildRetrofit(builder, okHttpClient, FileUploadApis.HOST);
    }

    @RelayUrl
    @Provides
    @Singleton
    Retrofit provideRelayRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return buildRetrofit(builder, okHttpClient, RelayApis.HOST);
    }

    @BmobUrl
    @Provides
    @Singleton
    Retrofit provideBmobRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return buildRetrofit(builder, okHttpClient, BmobApis.HOST);
    }

    @BmobTwoUrl
    @Provides
    @Singleton
    Retrofit provideBmobTwoRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        // Takes URL_BASE where the other providers take a HOST constant.
        return buildRetrofit(builder, okHttpClient, BmobTwoApis.URL_BASE);
    }

    @FaceUrl
    @Provides
    @Singleton
    Retrofit provideFaceRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return buildRetrofit(builder, okHttpClient, FaceApis.HOST);
    }

    @TestUrl
    @Provides
    @Singleton
    Retrofit provideTestRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient) {
        return buildRetrofit(builder, okHttpClient, TestApis.HOST);
    }

    /**
     * All seven qualified providers reach this method with the same singleton builder. baseUrl and
     * client are set again on every call, so each built Retrofit carries the host passed in here.
     */
    private Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient okHttpClient, String baseUrl) {
        return builder
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .build();
    }

    /**
     * Each API provider asks for the Retrofit with the matching qualifier. Retrofit.create returns
     * a proxy that turns interface calls into requests against that Retrofit's base URL.
     */
    @Provides
    @Singleton
    MainApis provideMainApis(@MainUrl Retrofit retrofit) {
        return retrofit.create(MainApis.class);
    }

    @Provides
    @Singleton
    FileUploadApis provideFileUploadApis(@FileUploadUrl Retrofit retrofit) {
        return retrofit.create(FileUploadApis.class);
    }

    @Provides
    @Singleton
    RelayApis provideRelayApis(@RelayUrl Retrofit retrofit) {
        return retrofit.create(RelayApis.class);
    }

    @Provides
    @Singleton
    BmobApis provideBmobApis(@BmobUrl Retrofit retrofit) {
        return retrofit.create(BmobApis.class);
    }

    @Provides
    @Singleton
    BmobTwoApis provideBmobTwoApis(@BmobTwoUrl Retrofit retrofit) {
        return retrofit.create(BmobTwoApis.class);
    }

    @Provides
    @Singleton
    FaceApis provideFaceApis(@FaceUrl Retrofit retrofit) {
        return retrofit.create(FaceApis.class);
    }

    @Provides
    @Singleton
    TestApis provideTestApis(@TestUrl Retrofit retrofit) {
        return retrofit.create(TestApis.class);
    }
}
