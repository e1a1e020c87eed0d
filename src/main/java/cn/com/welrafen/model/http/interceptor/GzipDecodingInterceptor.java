/*
 * Treats every response body as gzip, whatever its URL or headers. GZIPInputStream reads the
 * header on construction, so a non-gzip body fails there with an IOException.
 */
package cn.com.welrafen.model.http.interceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import okhttp3.HttpUrl;

/**
 *
 * Gzip从服务端返回的数据
 */
public class GzipDecodingInterceptor extends AbstractTransformingDecodingInterceptor {

    @Override
    protected InputStream transformInputStream(InputStream inputStream, HttpUrl url) throws IOException {
        // 创建一个新的GZIPInputStream将压缩流解压缩
        GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
        return gzipInputStream;
    }
}
