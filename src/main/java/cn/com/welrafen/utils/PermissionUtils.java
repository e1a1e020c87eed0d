/*
 * Requests Android runtime permissions only for those not yet granted. checkPermissionStates gives
 * each permission a state code at the same index, and requestPermissions collects the non-zero
 * ones and asks for them through ActivityCompat. The outcome arrives in the activity's permission
 * callback under requestCode.
 */
package cn.com.welrafen.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionUtils {
    /**
     * @param activity 请求权限的 activity
     * @param permissions 权限名称
     * @param requestCode 请求号
     * @return 全部已授权时为 true, 否则申请未授权的权限并返回 false
     */
    public static boolean requestPermissions(Activity activity, String[] permissions, int requestCode) {
        byte[] permissionStates = checkPermissionStates(activity, permissions);
        int needRequestedCount = 0;
        for (byte permissionState : permissionStates) {
            // States 1 and 2 both count as needing a request; 2 only records that a rationale
            // should be shown.
            if (permissionState > 0) {
                needRequestedCount++;
            }
        }
        if (needRequestedCount == 0) {
            return true;
        } else {
            String[] needRequestedPermissions = new String[needRequestedCount];
            int i = 0, j = 0;
            // Keeps the original order. For example, with CAMERA granted and RECORD_AUDIO denied,
            // only RECORD_AUDIO is requested.
            for (String permission : permissions) {
                if (permissionStates[i] > 0) {
                    needRequestedPermissions[j] = permission;
                    j++;
                }
                i++;
            }
            ActivityCompat.requestPermissions(activity, needRequestedPermissions, requestCode);
            return false;
        }
    }

    /** 每个权限的状态: 0 已授权, 大于 0 需要申请 */
    private static byte[] checkPermissionStates(Activity activity, String[] permissions) {
        byte[] permissionStates = new byte[permissions.length];
        int index = 0;
        for (String permission : permissions) {
             if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // 2 when the system says a rationale should be shown, otherwise 1; granted
                // permissions keep the default 0.
                permissionStates[index] = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? (byte) 2: 1;
             }
            index++;
        }
        return permissionStates;
    }
}
