package cn.com.welrafen.ui.utils.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.gallenor.acp.PermissionRequester;
import com.gallenor.acp.b;
import com.gallenor.acp.f;

import java.util.Collections;

/**
 * The app's runtime permission requests: phone calls, location (b answer), camera (f answer) and
 * storage for sharing.
 */
public class CallPermissionHelper {
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private CallPermissionHelper() {
    }

    /**
     * Asks for the phone call permission. A context that is not an activity cannot ask, so there
     * the answer is denied.
     */
    public static void requestCallPermission(Context context, b listener) {
        if (context instanceof Activity) {
            PermissionRequester.request((Activity) context, CALL, listener);
        } else {
            listener.a(Collections.singletonList(Manifest.permission.CALL_PHONE));
        }
    }

    /**
     * Asks for location.
     */
    public static void request(Activity activity, b listener) {
        PermissionRequester.request(activity, LOCATION, listener);
    }

    /**
     * Asks for the camera.
     */
    public static void request(Activity activity, f listener) {
        PermissionRequester.request(activity, CAMERA, listener);
    }

    /**
     * Asks for writing to storage, which sharing needs.
     */
    public static void requestPermissions(Activity activity, b listener) {
        PermissionRequester.request(activity, STORAGE, listener);
    }

    /**
     * True while the location permission is not granted.
     */
    public static boolean isPermissionMissing(Activity activity) {
        return !PermissionRequester.isGranted(activity, LOCATION);
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public static boolean isLocationEnabled(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
