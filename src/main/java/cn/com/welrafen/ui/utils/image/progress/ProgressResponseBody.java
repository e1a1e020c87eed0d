/*
 * A response body that passes type and length through to the wrapped body and counts bytes as its
 * source is read, reporting the running total to the listener.
 */
package cn.com.welrafen.ui.utils.image.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody delegate;
    private BufferedSource bufferedSource;
    private ProgressListener listener;

    public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override public MediaType contentType() {
        return delegate.contentType();
    }

    @Override public long contentLength() {
        // If the wrapped body throws, 0 is returned instead.
        long length = 0;
        try {
            length = delegate.contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    @Override public BufferedSource source() {
        // The counting source is created once and reused, so the running total carries across
        // calls. If wrapping fails, null is returned.
        if (bufferedSource == null) {
            try {
                bufferedSource = Okio.buffer(wrapSource(delegate.source()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;
            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // The total comes straight from the wrapped body, so it is -1 when the length is
                // unknown. For example, reads of 8192, 8192 and then -1 on a 16384-byte body
                // report (8192, 16384, false), (16384, 16384, false) and (16384, 16384, true).
                if (listener != null) listener.onProgress(totalBytesRead, delegate.contentLength(), bytesRead == -1);
                return bytesRead;
            }
        };
    }
}
