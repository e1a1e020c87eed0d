/*
 * An OkHttp interceptor that lets the request proceed and returns the response with its body
 * swapped for a ProgressResponseBody, so reading the body reports progress to the listener.
 */
package cn.com.welrafen.ui.utils.image.progress;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ProgressInterceptor implements Interceptor {
    private ProgressListener listener;
    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        return originalResponse.newBuilder()
                .body(new ProgressResponseBody(originalResponse.body(), listener))
                .build();
    }
}
