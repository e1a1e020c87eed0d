/*
 * Callback with the bytes read so far, the total length and whether reading has finished.
 */
package cn.com.welrafen.ui.utils.image.progress;

public interface ProgressListener {
    void onProgress(long current,long total,boolean done);
}
