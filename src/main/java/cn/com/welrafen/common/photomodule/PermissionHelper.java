package cn.com.welrafen.common.photomodule;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {

    /**
     * Requests the given permissions that are not granted yet.
     * Returns true if all of them have already been granted.
     */
    public static boolean checkAndRequestPermissions(final Activity context, String[] permissions, int requestCode) {
        //判断多个权限是否都已经授权，如果未授权这放入数组
        byte[] permissionState = getPermissionStates(context, permissions);
        // States 1 and 2 both count as denied.
        int deniedCount = 0;
        for (byte state : permissionState) {
            // Find all denied  permissions
            if (state > 0) {
                deniedCount++;
            }
        }

        if (deniedCount == 0) {
            // Pass permission check
            return true;
        } else {
            //申请权限
            String[] deniedPermissions = new String[deniedCount];
            // i walks the input, and j fills deniedPermissions in the same order, ending equal to
            // deniedCount.
            int i = 0;
            int j = 0;
            for (String permission : permissions) {

                if (permissionState[i] > 0) {
                    deniedPermissions[j++] = permissions[i];
                }
                i++;
            }
            // The outcome arrives later in the activity's onRequestPermissionsResult with the same
            // requestCode. An empty input array returns true above with no request.
            ActivityCompat.requestPermissions(context, deniedPermissions, requestCode);
            return false;
        }
    }

    /**
     * Check permissions states.
     * Return one of the three states for each permission in an array:
     * 0 granted, 1 denied, 2 denied with a rationale to show.
     */
    private static byte[] getPermissionStates(Activity context, String[] permissions) {
        byte[] permissionStates = new byte[permissions.length];
        //依次取出权限并访问是否授权，并数组存状态
        int i = 0;
        for (String permission : permissions) {
            permissionStates[i++] = (byte) (ActivityCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED
                    ? (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)
                    ? 2
                    : 1)
                    : 0);
        }
        return permissionStates;
    }
}
