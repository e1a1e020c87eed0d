package cn.com.welrafen.ui.qrcode.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen when nothing has been scanned for a while, so the camera is not left
 * running. The time counts only while the screen is resumed; each scan (onActivity) starts it
 * again.
 */
public final class ScanLifecycle {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public ScanLifecycle(Activity activity) {
        this.activity = activity;
    }

    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public void onDestroy() {
        handler.removeCallbacks(finishTask);
    }
}
