package cn.com.welrafen.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Questions about the app's activities, and the app store page of this app.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Opens this app's page in an installed app store. Without a store nothing happens.
     */
    public static void openAppMarket(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when this process is neither in the foreground nor visible.
     */
    public static boolean isInBackground(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    /**
     * True when an activity of exactly this class is on AppManager's stack.
     */
    public static boolean isActivityRunning(Context context, Class<? extends Activity> cls) {
        return AppManager.getInstance().getActivity(cls) != null;
    }
}
