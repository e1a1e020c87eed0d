/*
 * Wraps runtime-permission checks, requests and rationale queries around the support library. Only
 * the check step has logic: it picks a checker from the device API level and the app's own target
 * SDK. Requesting and rationale calls pass straight through to ActivityCompat.
 */
package com.gallenor.acp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

class PermissionHelper {
    private static final String TAG = "AcpService";

    /**
     * Returns the int produced by whichever checker ran. On API 23 or newer with a target below
     * 23, permissions were granted at install, so PermissionChecker is used because it also
     * consults app-ops, which the user can revoke. Every other case uses ContextCompat.
     */
    int checkPermission(Context context, String permission) {
        int result;
        try {
            PackageManager pm = context.getPackageManager();
            // A failed lookup of the app's own package drops to the catch below, which still
            // answers through ContextCompat.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            int targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.M) {
                result = ContextCompat.checkSelfPermission(context, permission);
            } else { //Android6.0版本及以上
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    Log.i(TAG, "targetSdkVersion >= Build.VERSION_CODES.M");
                    result = ContextCompat.checkSelfPermission(context, permission);
                } else { // targetSdkVersion < 23
                    result = PermissionChecker.checkSelfPermission(context, permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result = ContextCompat.checkSelfPermission(context, permission);
        }

        return result;
    }

    void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Logged under TAG so the rationale decision can be traced next to the permission flow.
     */
    boolean shouldShowRationale(Activity activity, String permission) {

        final boolean rational =
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        Log.i(TAG, "shouldShowRational = " + rational);
        return rational;
    }
}
