/*
 * Turns a tap on one of the app's notifications into navigation. It reads the id from the
 * notification_param bundle that GetuiIntentService.showNotification attaches. When AppManager
 * reports at least one live activity, it opens HomeActivity with the matching screen stacked on
 * top. Otherwise it starts the app's launch activity, forwards the whole bundle, and leaves
 * routing to that activity.
 */
package cn.com.welrafen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.welrafen.App;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.message.MessageListActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.utils.AppManager;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getBundleExtra("notification_param");
        // Defaults to -1 when no id is stored; that matches no case, so the foreground branch then
        // opens nothing.
        int id = bundle.getInt("notificationId",-1);
        Log.e(TAG,"notificationId:"+id+"    activityCount:"+ AppManager.getInstance().getActivityCount());
        if(AppManager.getInstance().getActivityCount() > 0){
            //应用在前台，用栈
            Intent intentHome = new Intent(App.getInstance(), HomeActivity.class);
            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent myIntent = null;

            // Ids map to screens as follows: 10001 coupons, 10002 home, 10003 auth result, 10004,
            // 10005 and 10008 message list, 10006 DealActivity, 10007 IncidentalsActivity. Each
            // target except 10002 also gets CLEAR_TOP, so a running copy of that screen is brought
            // forward with the activities above it closed.
            switch (id) {
                case 10001:
                   myIntent = new Intent(App.getInstance(), MyCouponActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case 10002:
                    // Unlike the other targets, this one gets no flags of its own.
                    myIntent = new Intent(App.getInstance(), HomeActivity.class);
                    break;
                case 10003:
                    myIntent = new Intent(App.getInstance(), AuthResultActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case 10004:
                    myIntent = new Intent(App.getInstance(), MessageListActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case 10005:
                    myIntent = new Intent(App.getInstance(), MessageListActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case 10006:
                    myIntent = new Intent(App.getInstance(), DealActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case 10007:
                    myIntent = new Intent(App.getInstance(), IncidentalsActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                case 10008:
                    myIntent = new Intent(App.getInstance(), MessageListActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                default:
                    break;
            }
            if (myIntent != null) {
                // Both intents start together as one back stack, with myIntent on top.
                context.startActivities(new Intent[]{intentHome,myIntent});
            }
        }else{
            //应用在后台
            Intent intentLaunch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // RESET_TASK_IF_NEEDED returns an existing task to its root state. The bundle is
            // passed on unchanged so the launch activity can read notificationId itself.
            intentLaunch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intentLaunch.putExtra("notification_param",bundle);
            context.startActivity(intentLaunch);

        }
    }
}
