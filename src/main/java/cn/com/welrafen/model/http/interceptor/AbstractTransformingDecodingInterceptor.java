/*
 * Base for response interceptors that rewrite a body while it streams. intercept sends the request
 * on and passes the raw body stream and request URL to the subclass's transformInputStream.
 * Whatever stream comes back is wrapped as the new response body.
 */
package cn.com.welrafen.model.http.interceptor;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Okio;
import okio.Source;

/**
 * 对{@link Interceptor}返回的响应体进行解码的抽象类
 */
public abstract class AbstractTransformingDecodingInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody originResponseBody = response.body();
        InputStream inputStream = transformInputStream(originResponseBody.byteStream(), request.url());
        // The length is given as -1 below because the transformed size differs from the original
        // and is not known in advance; the content type is carried over unchanged.
        Source source = Okio.source(inputStream);
        // 用转换后的数据创建新的响应体
        ResponseBody responseBody =
                ResponseBody.create(originResponseBody.contentType(), -1L, Okio.buffer(source));
        return response.newBuilder().body(responseBody).build();
    }

    // 将InputStream转换
    protected abstract InputStream transformInputStream(InputStream inputStream, HttpUrl url) throws IOException;
}
