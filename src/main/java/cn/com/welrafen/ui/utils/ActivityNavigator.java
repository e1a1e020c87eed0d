package cn.com.welrafen.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.welrafen.model.entity.MessageEntity;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.message.MessageListActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;

/**
 * Opens the screen a message, a notification or a link leads to. With fromActivity false the
 * context is no activity (a service or receiver), so the screen opens in a new task.
 */
public class ActivityNavigator {

    private ActivityNavigator() {
    }

    /**
     * A message of type "1" carries a link, shown in the web view screen under the message title.
     */
    public static void dispatchMessageEntity(Context context, MessageEntity message, boolean fromActivity) {
        if (message != null && "1".equals(message.getMsgType()) && !TextUtils.isEmpty(message.getUrl())) {
            startSimpleWebViewActivity(context, message.getTitle(), message.getUrl(), fromActivity);
        }
    }

    public static void startSimpleWebViewActivity(Context context, String title, String url, boolean fromActivity) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        start(context, intent, fromActivity);
    }

    /**
     * Opens the screen of a tapped notification (the "notification_param" bundle, by its
     * "notificationId"); a missing bundle or an id of the home screen opens nothing more.
     */
    public static void dispatchNotification(Context context, Bundle bundle, boolean fromActivity) {
        if (bundle == null) {
            return;
        }
        Class<?> target;
        switch (bundle.getInt("notificationId", -1)) {
            case 10001:
                target = MyCouponActivity.class;
                break;
            case 10003:
                target = AuthResultActivity.class;
                break;
            case 10004:
            case 10005:
            case 10008:
                target = MessageListActivity.class;
                break;
            case 10006:
                target = DealActivity.class;
                break;
            case 10007:
                target = IncidentalsActivity.class;
                break;
            default:
                return;
        }
        start(context, new Intent(context, target), fromActivity);
    }

    private static void start(Context context, Intent intent, boolean fromActivity) {
        if (!fromActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
