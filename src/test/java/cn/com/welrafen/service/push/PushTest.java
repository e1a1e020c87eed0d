package cn.com.welrafen.service.push;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.common.LoginDialogActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.message.MessageListActivity;
import cn.com.welrafen.ui.notify.NotifyActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.personalcenter.personal.PersonalActivity;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthResultActivity;

/** Push messages handed to the app's push service, type by type. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void auditAndMessagePushesNotifyAndTheirTapsOpenTheirScreens() throws Exception {
        HomeActivity home = AppDriver.loggedIn("13700000061");
        String me = SearchHistoryModel.getInstance().getUser().getUserId();
        AppDriver.click(home, R.id.rl_user_top);
        PersonalActivity personal = AppDriver.next(PersonalActivity.class);

        push("5003", me, "身份认证", "您的身份认证未通过", map("auditStatus", 3, "remark", "照片模糊"));
        assertEquals("认证失败", text(personal, R.id.tv_user_attestation_status));
        assertEquals("认证失败", text(home, R.id.tv_user_auth_status));
        tap(notification(10003));
        assertNotNull(AppDriver.nextIntent(AuthResultActivity.class));

        push("4003", "U-someone-else", "新消息", "您有一条新消息", null);
        assertNull(notifications().getNotification(10004));
        push("4003", me, "新消息", "您有一条新消息", null);
        Notification message = notification(10004);
        assertEquals("您有一条新消息", shadowOf(message).getContentText().toString());
        tap(message);
        assertNotNull(AppDriver.nextIntent(MessageListActivity.class));
    }

    @Test
    public void dialogPushesShowAndOpenTheirScreens() throws Exception {
        AppDriver.loggedIn("13700000062");
        push("2101", null, "", "车辆维护中，请稍后用车", null);
        NotifyActivity notify = AppDriver.next(NotifyActivity.class);
        assertEquals("[车辆维护中，请稍后用车]", AppDriver.dialogTexts().toString());
        AppDriver.dialog().findViewById(R.id.tv_close).performClick();
        assertEquals(true, AppDriver.nextIntent(HomeActivity.class).getBooleanExtra("isHomePage", false));

        push("2100", null, "", "", map("orderId", "O-62", "name", "王芳"));
        AppDriver.next(NotifyActivity.class);
        assertEquals("[王芳已确认取车，订单已结算]", AppDriver.dialogTexts().toString());
        AppDriver.dialog().findViewById(R.id.tv_close).performClick();
        Intent detail = AppDriver.nextIntent(OrderDetailActivity.class);
        assertEquals("O-62", detail.getStringExtra("orderId"));
        assertEquals(2, detail.getIntExtra("from", 0));

        push("2302", null, "", "您的订单已确认", map("orderId", "O-63"));
        AppDriver.next(NotifyActivity.class);
        AppDriver.dialog().findViewById(R.id.tv_close).performClick();
        detail = AppDriver.nextIntent(OrderDetailActivity.class);
        assertEquals("O-63", detail.getStringExtra("orderId"));
    }

    @Test
    public void aKickOutPushLogsTheUserOutAndAsksToLogInAgain() throws Exception {
        AppDriver.loggedIn("13700000063");
        String me = SearchHistoryModel.getInstance().getUser().getUserId();
        push("1001", me, "", "您的账号已在其他设备登录", null);
        assertFalse(SearchHistoryModel.getInstance().getUser().isLogin());
        Intent relogin = AppDriver.nextIntent(LoginDialogActivity.class);
        assertEquals("您的账号已在其他设备登录", relogin.getStringExtra("message"));
    }

    private static void push(String type, String userId, String title, String content, Map<String, Object> map)
            throws Exception {
        String json = new Gson().toJson(map("type", type, "userId", userId, "title", title, "content", content, "map", map));
        GTIntentService.deliverPayload(AppDriver.app(), GetuiIntentService.class, json.getBytes("UTF-8"));
        AppDriver.settle();
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new java.util.LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put((String) pairs[i], pairs[i + 1]);
        }
        return m;
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Notification notification(int id) {
        Notification n = notifications().getNotification(id);
        assertNotNull("notification " + id, n);
        return n;
    }

    /** A tap on the notification: its intent is sent, as the system does. */
    private static void tap(Notification n) throws Exception {
        n.contentIntent.send();
        AppDriver.settle();
    }
}
