// Stand-in for the Getui push SDK, not served by any registry: written from the app's calls.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for the Getui push SDK: the service through which the push SDK hands events to the
 * app, which subclasses it and overrides the callbacks. There is no push server here, so nothing
 * calls them by itself.
 *
 * To hand a push to the app (a test or the start command):
 *     GTIntentService.deliverPayload(context, GetuiIntentService.class, jsonBytes);
 * It makes a service of that class on the application context of context and calls its
 * onReceiveMessageData(service, new GTTransmitMessage(payload)) on the calling thread (use the
 * main thread, as the SDK does); the service is returned. A service made by Robolectric
 * (Robolectric.buildService(...).create().get()) can be given to deliverPayload(service, bytes)
 * instead.
 */
public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Hands payload to a new serviceClass service on context's application; see the class comment. */
    public static <S extends GTIntentService> S deliverPayload(Context context, Class<S> serviceClass, byte[] payload) {
        S service;
        try {
            service = serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make " + serviceClass, e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        deliverPayload(service, payload);
        return service;
    }

    /** Hands payload to service as a pass-through message. */
    public static void deliverPayload(GTIntentService service, byte[] payload) {
        service.onReceiveMessageData(service, new GTTransmitMessage(payload));
    }
}
