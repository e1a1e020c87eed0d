/*
 * Finds which requested permissions are not granted and answers at once when none are missing or
 * the platform predates runtime requests. Otherwise a RequestFragment added by tag asks the system
 * for the missing ones in onCreate and turns the result into one answer: a() when all are granted,
 * f's b() when a denial is final and the listener is an f, else a(denied). The fragment then
 * removes itself.
 */
package com.gallenor.acp;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks permissions and asks the user for the missing ones through a fragment without a view
 * that it adds to the activity, so the activity needs no onRequestPermissionsResult of its own.
 */
public final class PermissionRequester {
    private static final String FRAGMENT_TAG = "com.gallenor.acp.request";
    /**
     * Results that carry another request code are ignored by the fragment.
     */
    private static final int REQUEST_CODE = 0x4163;

    private PermissionRequester() {
    }

    public static boolean isGranted(Activity activity, String... permissions) {
        return missing(activity, permissions).isEmpty();
    }

    public static void request(Activity activity, String[] permissions, b listener) {
        List<String> denied = missing(activity, permissions);
        if (denied.isEmpty()) {
            listener.a();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6.0 a permission the user revoked cannot be asked for again.
            listener.a(denied);
        } else {
            RequestFragment fragment = new RequestFragment();
            // Only the missing ones are asked for: with CAMERA already granted, a request for
            // CAMERA and CALL_PHONE asks for CALL_PHONE alone.
            fragment.permissions = denied.toArray(new String[denied.size()]);
            fragment.listener = listener;
            FragmentManager manager = activity.getFragmentManager();
            // commitAllowingStateLoss lets the fragment be added even after the activity saved its
            // state. Here the answer comes later, unlike the two branches above.
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
    }

    private static List<String> missing(Activity activity, String[] permissions) {
        PermissionHelper helper = new PermissionHelper();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (helper.checkPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Asks once when attached, answers the listener and removes itself.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Plain fields set before the fragment is added, so a fragment the system recreates has
         * both null.
         */
        String[] permissions;
        b listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null || listener == null) {
                // Recreated by the system after the request's owner was gone.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            if (listener instanceof f) {
                ((f) listener).c();
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            Activity activity = getActivity();
            List<String> denied = new ArrayList<>();
            boolean deniedForGood = false;
            PermissionHelper helper = new PermissionHelper();
            for (int i = 0; i < permissions.length; i++) {
                // A result array shorter than the permissions counts the rest as denied, so an
                // empty grantResults denies them all.
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                    // No rationale after a denial means the system will not ask again. One such
                    // permission makes the whole answer final.
                    if (activity != null && !helper.shouldShowRationale(activity, permissions[i])) {
                        deniedForGood = true;
                    }
                }
            }
            // Clearing the field first makes a repeated result return early at the check above, so
            // the listener hears only one answer.
            b answer = listener;
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                answer.a();
            } else if (deniedForGood && answer instanceof f) {
                ((f) answer).b();
            } else {
                answer.a(denied);
            }
        }
    }
}
