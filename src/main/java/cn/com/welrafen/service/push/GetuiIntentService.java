/*
 * Receives events from the Getui push SDK: it logs process and online-state changes, stores the
 * client id, and turns each pass-through message into in-app actions. A payload is parsed as a
 * PushMessageEntity and dispatched on its type string to one of three outcomes: an event posted on
 * RxBusHelper, a NotifyActivity opened over the app, or a system notification. Many types act only
 * when the message's userId matches the signed-in user from SearchHistoryModel. The types that
 * open NotifyActivity, and type 2006, act only while the app is in the foreground. Notifications
 * carry a notification_param bundle whose id NotificationReceiver maps to a screen.
 */
package cn.com.welrafen.service.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.com.welrafen.R;
import cn.com.welrafen.common.photomodule.TakePhotoActivity;
import cn.com.welrafen.eventbus.RxBusHelper;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.entity.rxbus.EventControlCar;
import cn.com.welrafen.model.entity.rxbus.EventRelayCancel;
import cn.com.welrafen.model.entity.rxbus.UserAuthStatus;
import cn.com.welrafen.model.http.ApiException;
import cn.com.welrafen.model.json.ControlCarEntity;
import cn.com.welrafen.model.json.PushMessageEntity;
import cn.com.welrafen.model.json.PushPromotionEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.rx.ResultSubscriber;
import cn.com.welrafen.ui.notify.NotifyActivity;
import cn.com.welrafen.ui.order.PleasePutTheCarActivity;
import cn.com.welrafen.ui.order.ValidateTheCarActivity;
import cn.com.welrafen.ui.order.VehicleViewPicturesActivity;
import cn.com.welrafen.ui.usingcar.ReturnCarActivity;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.utils.ActivityUtils;
import cn.com.welrafen.utils.SharedPrefsUtils;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;

public class GetuiIntentService extends GTIntentService {
    private static final String TAG = "GetuiIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        // Stored under clientID; a later id overwrites the earlier one.
        SharedPrefsUtils.putString("clientID", clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null payload is dropped by the filter, so nothing below runs for it.
        Observable.just(msg.getPayload())
                .filter(new Predicate<byte[]>() {
                    @Override
                    public boolean test(byte[] bytes) throws Exception {
                        return bytes != null;
                    }
                })
                .map(new Function<byte[], String>() {
                    @Override
                    public String apply(byte[] bytes) throws Exception {
                        // Uses the platform default charset, both for the log and for the string
                        // that is parsed.
                        Log.e(TAG, "push string:" + new String(bytes));
                        return new String(bytes);
                    }
                })
                .map(new Function<String, PushMessageEntity>() {
                    @Override
                    public PushMessageEntity apply(String s) throws Exception {
                        // Malformed JSON throws here and ends the stream with an error, so
                        // onSuccess is never reached.
                        return new Gson().fromJson(s, PushMessageEntity.class);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultSubscriber<PushMessageEntity>() {
                    @Override
                    public void onSuccess(PushMessageEntity entity) {
                        String type = entity.getType();
                        String title = entity.getTitle();
                        String content = entity.getContent();
                        // Gson turns a null map into the text null, not an empty string, so the
                        // cases that read the map also check entity.getMap() directly.
                        String map = new Gson().toJson(entity.getMap());
                        String userId = entity.getUserId();
                        UserEntity user = SearchHistoryModel.getInstance().getUser();
                        // Types without a case are ignored.
                        switch (type) {
                            case "1000":
                                // This user check recurs in many cases. A signed-in user must
                                // exist, and the message's userId must be non-empty and equal to
                                // that user's id, so pushes meant for another account are dropped.
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    RxBusHelper.post(true);
                                }
                                break;
                            case "1001":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // The error is posted only for a logged-in user and a
                                    // non-empty message; loginOut runs whenever the user matches.
                                    if (user.isLogin() && !TextUtils.isEmpty(content)) {
                                        RxBusHelper.post(new ApiException(content, 1000, 10000));
                                    }
                                    SearchHistoryModel.getInstance().getUser().loginOut();
                                }
                                break;
                            case "2302":
                            case "2303":
                                // Types that open screens are skipped when there is no context or
                                // the app is in the background, so nothing is opened over other
                                // apps.
                                if (context == null || ActivityUtils.isInBackground(context)) {
                                    break;
                                }
                                // True when any of these six activities is running. NotifyActivity
                                // receives it as pushIsHome, together with the type, the map JSON
                                // and the content.
                                boolean isHome = ActivityUtils.isActivityRunning(context, ReturnCarActivity.class)
                                        || ActivityUtils.isActivityRunning(context, UsingCarActivity.class)
                                        || ActivityUtils.isActivityRunning(context, PleasePutTheCarActivity.class)
                                        || ActivityUtils.isActivityRunning(context, ValidateTheCarActivity.class)
                                        || ActivityUtils.isActivityRunning(context, VehicleViewPicturesActivity.class)
                                        || ActivityUtils.isActivityRunning(context, TakePhotoActivity.class);
                                startActivity(new Intent(context, NotifyActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("pushType", type)
                                        .putExtra("pushData", map)
                                        .putExtra("pushContent", content)
                                        .putExtra("pushIsHome", isHome));
                                break;
                            case "2004":
                            case "2005":
                                if (context == null || ActivityUtils.isInBackground(context)) {
                                    break;
                                }
                                // These two types pass only the type to NotifyActivity, with no
                                // data.
                                startActivity(new Intent(context, NotifyActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("pushType", type));
                                break;
                            case "2006":
                                if (context == null || ActivityUtils.isInBackground(context)) {
                                    break;
                                }
                                // Parses the map as an EventRelayCancel and posts it to
                                // subscribers of that type.
                                RxBusHelper.post(new Gson().fromJson(map, EventRelayCancel.class));
                                break;
                            case "2008":
                            case "2009":
                                if (context == null || ActivityUtils.isInBackground(context)) {
                                    break;
                                }
                                startActivity(new Intent(context, NotifyActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("pushType", type)
                                        .putExtra("pushData", map));
                                break;
                            case "2010":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // Id 10008 makes a tap open the message list.
                                    showNotification(title, content, 10008, null);
                                }
                                break;
                            case "2100":
                                if (context == null || ActivityUtils.isInBackground(context)) {
                                    break;
                                }
                                startActivity(new Intent(context, NotifyActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("pushType", type)
                                        .putExtra("pushData", map));
                                break;
                            case "2101":
                                if (context == null || ActivityUtils.isInBackground(context)) {
                                    break;
                                }
                                startActivity(new Intent(context, NotifyActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("pushType", type)
                                        .putExtra("pushContent", content));
                                break;
                            case "3001": //车辆控制结果
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // Both checks are needed because a null map serializes to the
                                    // text null. The map's action type and result are then posted
                                    // together as one EventControlCar.
                                    if (!TextUtils.isEmpty(map) && entity.getMap() != null) {
                                        ControlCarEntity controlCarEntity = new Gson().fromJson(map, ControlCarEntity.class);
                                        int actionType = controlCarEntity.getActionType();
                                        int controlResult = controlCarEntity.getResult();
                                        RxBusHelper.post(new EventControlCar(actionType, controlResult));
                                    }
                                }
                                break;
                            case "4001":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // Posts the bare Integer 1358, then shows notification 10001,
                                    // which opens the coupon list when tapped.
                                    RxBusHelper.post(1358);
                                    showNotification(title, content, 10001, null);
                                }
                                break;
                            case "4002":
                                // There is no user check here: the promotion is cached under
                                // push_promotion on any device that gets the push, replacing the
                                // earlier one.
                                if (!TextUtils.isEmpty(map)) {
                                    PushPromotionEntity promotionEntity = new Gson().fromJson(map, PushPromotionEntity.class);
                                    SharedPrefsUtils.putObject("push_promotion", promotionEntity);
                                }
                                break;
                            case "4003":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // Id 10004 opens the message list when tapped.
                                    showNotification(title, content, 10004, null);
                                }
                                break;
                            case "5003":
                            case "5006":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    if (!TextUtils.isEmpty(map) && entity.getMap() != null) {
                                        // The status is always posted. A notification follows only
                                        // for audit status 2 (id 10002, opens home) or 3 (id
                                        // 10003, opens the auth result); any other status shows
                                        // none.
                                        UserAuthStatus status = new Gson().fromJson(map, UserAuthStatus.class);
                                        RxBusHelper.post(status);
                                        if (status.getAuditStatus() == 2) {
                                            showNotification(title, content, 10002, null);
                                        } else if (status.getAuditStatus() == 3) {
                                            showNotification(title, content, 10003, null);
                                        }
                                    }
                                }
                                break;
                            case "5014":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // Id 10006 opens DealActivity when tapped.
                                    showNotification(title, content, 10006, null);
                                }
                                break;
                            case "5017":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // Id 10007 opens IncidentalsActivity when tapped.
                                    showNotification(title, content, 10007, null);
                                }
                                break;
                            case "8001":
                                if (user != null && !TextUtils.isEmpty(userId) && user.getUserId().equals(userId)) {
                                    // Id 10005 opens the message list when tapped.
                                    showNotification(title, content, 10005, null);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String msg) {
                        // Failures are only logged, and the message is not handled.
                        t.printStackTrace();
                        Log.e(TAG, msg);
                    }
                });
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Builds and shows one notification whose tap sends a broadcast carrying the id and the
     * optional parcelable; every call in this class passes null for the parcelable.
     */
    private void showNotification(String title, String content, int id, @Nullable Parcelable o) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext());
        // Lollipop and later get the accent colour and the dedicated notification icon; older
        // versions use the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ResourcesCompat.getColor(getResources(), R.color.colorAccent, null));
            builder.setSmallIcon(R.mipmap.notification_icon);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // A null or empty title or content becomes empty text; auto-cancel removes the
        // notification once it is tapped.
        builder.setContentTitle(TextUtils.isEmpty(title) ? "" : title)
                .setContentText(TextUtils.isEmpty(content) ? "" : content)
                .setAutoCancel(true);

        // No component is set, so the intent is addressed by its action alone; its bundle keys
        // match what NotificationReceiver reads.
        Intent intent = new Intent("cn.com.welrafen.NOTIFICATION_RECEIVER");
        Bundle bundle = new Bundle();
        bundle.putInt("notificationId", id);
        bundle.putParcelable("notificationEntity", o);
        intent.putExtra("notification_param", bundle);
        // Using the id as the request code keeps one PendingIntent per id. With
        // FLAG_UPDATE_CURRENT, a second notification with the same id replaces the extras of the
        // first, and different ids never share extras.
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(getApplicationContext(), id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notifying with the same id replaces the notification already shown for it; for example,
        // two 4003 pushes leave a single message-list notification.
        manager.notify(id, builder.build());
    }
}
