// Stand-in for the Getui push SDK, not served by any registry: written from the app's calls.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Getui push SDK: the entry point that starts the push client and names the
 * app's GTIntentService. There is no push server here, so both calls only log; a test or the
 * start command hands a push to the service with GTIntentService.deliverPayload (see there).
 */
public class PushManager {
    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i(TAG, "initialize: stand-in push client, no push server");
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        Log.i(TAG, "registerPushIntentService: " + service.getName());
    }
}
