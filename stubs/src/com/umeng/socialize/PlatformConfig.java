// Stand-in for Umeng Share, not served by any registry: written from the app's calls.
package com.umeng.socialize;

import android.util.Log;

/**
 * Stand-in for Umeng Share: takes the app keys of each share platform. No platform is reached
 * from here, so the keys are only logged.
 */
public class PlatformConfig {
    private static final String TAG = "PlatformConfig";

    public static void setWeixin(String appId, String appSecret) {
        Log.i(TAG, "WEIXIN app id " + appId);
    }

    public static void setQQZone(String appId, String appKey) {
        Log.i(TAG, "QQ app id " + appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        Log.i(TAG, "SINA app key " + appKey + ", redirect " + redirectUrl);
    }
}
