/*
 * A Glide data fetcher that downloads one URL through OkHttp and returns the response body as a
 * stream. ProgressModelLoader creates one per request. Each load builds a fresh client whose
 * network interceptor wraps the body, so reading it reports bytes to the listener. cleanup closes
 * the stream and cancels the call once Glide is done with the data.
 */
package cn.com.welrafen.ui.utils.image.progress;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpFetcher implements DataFetcher {
    /**
     * Set by cancel() from another thread, hence volatile, and checked only once, right after the
     * call returns.
     */
    private volatile boolean cancelled;
    private String url;
    private InputStream stream;
    private Call call;
    private ProgressListener listener;
    @Override public InputStream loadData(Priority priority) throws Exception {
        return openStream(priority);
    }

    public OkHttpFetcher(String url, ProgressListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * Executes the call synchronously on the calling thread. null is returned if cancelled was set
     * by the time the call returns. A non-successful response throws an IOException that is printed
     * here and passed on to the caller.
     */
    public InputStream openStream(Priority priority) throws Exception{
        this.stream = null;
        try {
            call = buildCall(url);
            Response response = call.execute();
            if (cancelled) return null;
            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);
            stream = response.body().byteStream();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return stream;
    }

    /**
     * Each call gets its own OkHttpClient with five-minute connect and read timeouts.
     */
    private Call buildCall(String url) {
        Request request = new Request.Builder().url(url).build();
        return new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .addNetworkInterceptor(new ProgressInterceptor(createListener()))
                .build()
                .newCall(request);
    }

    private ProgressListener createListener() {
        return new ProgressListener () {
            @Override
            public void onProgress(long current, long total, boolean done) {
                listener.onProgress(current,total,done);
            }
        };
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
                stream = null;
            } catch (IOException e) {
                stream = null;
            }
        }
        if (call != null) {
            // cancel call
            call.cancel();
        }
    }

    /**
     * The URL is the fetcher id that Glide puts in its cache key, so the same URL maps to the same
     * cached data.
     */
    @Override public String getId() {
        return url;
    }

    @Override
    public void cancel() {
        // Only raises the flag; an in-flight call is cancelled in cleanup, not here.
        cancelled = true;
    }
}
