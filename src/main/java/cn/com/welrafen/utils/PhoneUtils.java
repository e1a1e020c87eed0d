/*
 * Groups static device helpers that share no state: keyboard visibility from window geometry,
 * thread checks, connectivity queries, version and package lookups through PackageManager, dial
 * and call intents, and a URL pattern test. The connectivity methods reach the system service
 * through App.getInstance() instead of a passed Context, so the application object must exist
 * before they run. Version lookups fall back to -1 or an empty string when the package is not
 * found.
 */
package cn.com.welrafen.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import cn.com.welrafen.App;
import cn.com.welrafen.log.Logger;
import cn.com.welrafen.ui.utils.permission.CallPermissionHelper;

import com.gallenor.acp.b;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取手机或者网络相关的辅助类
 */
public class PhoneUtils {

    /**
     * 判断软键盘是否显示
     *
     * @param rootView
     * @return {@code true}: 弹出状态<br>{@code false}: 收起状态
     */
    public static boolean isKeyboardShown(View rootView) {
        // This is a threshold in dp. The visible frame must end more than this many dp above the
        // root view's bottom for the keyboard to count as shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Example: at density 3.0 the cutoff is 300 px. A root bottom of 2000 with a visible frame
        // ending at 1200 gives 800, so the method returns true, while a 90 px gap returns false.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    public static void checkMainThread() {
        // Only logs which thread the caller is on; nothing is returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Logger.log("UI主线程");
        } else {
            Logger.log("非UI主线程");
        }
    }

    /**
     * wifi是否连接网络
     *
     * @return
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connManager = (ConnectivityManager) App
                .getInstance()
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no network of that type, and the null
        // check turns that into false.
        NetworkInfo networkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * mobile网络是否连接网络
     *
     * @return
     */
    public static boolean isMobileConnected() {
        ConnectivityManager connManager = (ConnectivityManager) App
                .getInstance()
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 网络是否可用
     * @return
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App
                .getInstance()
                .getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks at the currently active network of any type rather than Wi-Fi or mobile alone;
        // with no active network the result is null and so false.
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * 获取App版本号
     *
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays -1 if looking up this app's own package throws NameNotFoundException.
        int versionCode = -1;
        PackageManager  pm = context.getPackageManager();
        PackageInfo pi;
        try {
            String packageName = context.getPackageName();
            pi = pm.getPackageInfo(packageName, 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取App版本名称
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Stays empty on NameNotFoundException; a package that declares no versionName yields null
        // instead.
        String versionName = "";
        PackageManager  pm = context.getPackageManager();
        PackageInfo pi;
        try {
            String packageName = context.getPackageName();
            pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void dial(Context context, String telphone) {
        Intent i = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + telphone.replace(" ", "")));
        // NEW_TASK lets a non-Activity Context, such as the application, start the dialer.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
    public static void call(final Context context, final String phone) {
        // The ACTION_CALL intent is built only inside the callback handed to CallPermissionHelper,
        // so the call is placed from there rather than when this method returns.
        CallPermissionHelper.requestCallPermission(context, new b() {
            @Override
            public void a() {
                // ACTION_CALL places the call directly. Spaces are stripped as in dial, but no
                // NEW_TASK flag is set, and any exception from startActivity is caught and
                // printed.
                Intent i = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phone.replace(" ", "")));
                try {
                    context.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void a(List<String> list) {

            }
        });
    }


    /**
     * 判断是否为符合URL规则的字符串
     *
     * @param urlStr
     * @return
     */
    public static boolean isUrl(String urlStr) {
        String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
        Pattern patt = Pattern.compile(regex);
        Matcher matcher = patt.matcher(urlStr);
        return matcher.matches();
    }

    /**
     * 判断包名是否已经安装
     *
     * @param context
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        // Collects the names of all installed packages and then does a linear contains; a null
        // list from the manager yields false.
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        List<String> installedPackageNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                installedPackageNames.add(installedPackages.get(i).packageName);
            }
        }
        return installedPackageNames.contains(packageName);
    }

    /**
     * 判断当前设备是否安装该包名的ApplicationInfo
     */
    public static boolean hasApplicationInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean hasApplicationInfo = false;
        // Null or empty names return false without querying PackageManager.
        // GET_UNINSTALLED_PACKAGES also admits packages that were removed with their data kept.
        if (packageName != null && !"".equals(packageName)) {
            try {
                // The call is made only for its exception: success sets the flag, and
                // NameNotFoundException leaves it false.
                pm.getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                hasApplicationInfo = true;
            } catch (PackageManager.NameNotFoundException e) {
                // 未安装
            }
        }
        return hasApplicationInfo;
    }

    private static ArrayList<String> getAppMarketPackages(Context context) {
        ArrayList<String> packageNames = new ArrayList<>();
        if (context != null) {
            Intent intent = new Intent();
            // Resolves every activity that declares MAIN together with the APP_MARKET category.
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.APP_MARKET");

            PackageManager pm = context.getPackageManager();

            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            if (infos != null && infos.size() != 0) {
                int size = infos.size();
                for (int i = 0; i < size; i++) {
                    // Starts empty, so an exception while reading activityInfo leaves an empty
                    // name, which the isEmpty check then skips.
                    String packageName = "";
                    try {
                        packageName = infos.get(i).activityInfo.packageName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(packageName)) {
                        packageNames.add(packageName);
                    }
                }
            }
        }

        return packageNames;
    }
}
