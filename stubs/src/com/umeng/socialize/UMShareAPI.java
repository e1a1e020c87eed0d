// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng Share: the share service of the app. It delivers the listener callbacks of
 * ShareAction.share on the main thread; release drops the callbacks not yet delivered. No share
 * app is opened, so onActivityResult has no result to read.
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    void post(Runnable callback) {
        handler.post(callback);
    }
}
