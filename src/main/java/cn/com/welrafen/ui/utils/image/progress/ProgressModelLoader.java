/*
 * A Glide stream loader for String URLs that hands every fetch to a new OkHttpFetcher sharing one
 * progress listener, ignoring width and height.
 */
package cn.com.welrafen.ui.utils.image.progress;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class ProgressModelLoader implements StreamModelLoader<String> {
    private ProgressListener listener;

    public ProgressModelLoader(ProgressListener listener) {
        this.listener = listener;
    }

    @Override public DataFetcher<InputStream> getResourceFetcher(String url, int width, int height) {
        return new OkHttpFetcher(url,listener);
    }
}
