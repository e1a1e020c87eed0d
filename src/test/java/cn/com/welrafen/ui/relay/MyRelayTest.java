/*
 * Covers relays published under the app's own session (OtherPhone.app) and opened from the home
 * map. A driver's waiting relay is matched by another user and the car is promised; a driver
 * cancels and picks a reason. A user's relay that expired on the backend is shown as expired and
 * published again with the same address and tip. A driver who took the user's relay cancels it;
 * the app learns both events from pushes that open the notification screen.
 */
package cn.com.welrafen.ui.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.main.activity.relay.InCarRelayPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInRequestView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnMatchingPage;
import cn.com.welrafen.ui.notify.NotifyActivity;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity;
import cn.com.welrafen.ui.relay.my.MyRelayCancelActivity;
import cn.com.welrafen.ui.relay.my.MyRelayInActivity;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivity;

@RunWith(RobolectricTestRunner.class)
public class MyRelayTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    /** A driver's relay waiting for a match, opened from the home map. */
    private static MyRelayReturnActivity driversRelay(HomeActivity home) {
        // The relay goes out with the app's own token, so the app sees it as its own. Going back
        // to home lets the map show the in-car relay page.
        OtherPhone.app().publish(1, 31.2310, 121.4740, 30, 10, 1000, 0);
        AppDriver.backTo(home);
        RelaySteps.page(home, InCarRelayPage.class);
        AppDriver.click(home, R.id.rl_relay_return_request_details);
        MyRelayReturnActivity mine = AppDriver.next(MyRelayReturnActivity.class);
        AppDriver.settle();
        return mine;
    }

    @Test
    public void driverSeesAUserMatchHisRelayAndHandsTheCarToHer() {
        HomeActivity home = RelaySteps.home("13300000031", true);
        MyRelayReturnActivity mine = driversRelay(home);
        assertTrue(AppDriver.texts(mine.getWindow().getDecorView()).contains("暂未匹配到用车用户，正在继续为您寻找"));
        // The other user wants a car 35 ± 10 minutes ahead near the driver's point, with a tip of
        // 10.
        OtherPhone.login("13300000032").publish(2, 31.2330, 121.4750, 35, 10, 500, 10);
        // The match shows only after ten seconds of clock pass on the screen, then the looper
        // settles.
        AppDriver.idle(10000);
        AppDriver.settle();
        ListView list = AppDriver.shownList(mine.getWindow().getDecorView());
        // Exactly one matching user must be counted.
        assertEquals("1", AppDriver.text(list, R.id.tv_relay_count));
        RelaySteps.row(list, "用户0032").findViewById(R.id.tv_initiate_return).performClick();
        assertTrue(AppDriver.dialogTexts().contains("在接力约定时间把车交给她"));
        AppDriver.tapInDialog("确定接力");
        AppDriver.until(mine::isFinishing, "the car promised");
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayReturnMatchingPage.class);
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("用户0032"));
    }

    @Test
    public void driverCancelsHisWaitingRelayWithAReason() {
        HomeActivity home = RelaySteps.home("13300000036", true);
        MyRelayReturnActivity mine = driversRelay(home);
        AppDriver.click(mine, R.id.tv_menu);
        // Cancelling asks for confirmation, then the screen finishes and opens the cancel-reason
        // screen.
        AppDriver.tapInDialog("确定");
        AppDriver.until(mine::isFinishing, "cancelled");
        CancelOrderCauseCarActivity cause = AppDriver.next(CancelOrderCauseCarActivity.class);
        ListView causes = cause.findViewById(R.id.listView);
        assertEquals(3, causes.getAdapter().getCount());
        // There are three reasons; the second (position 1) is picked before committing.
        causes.performItemClick(causes.getChildAt(1), 1, 1);
        AppDriver.click(cause, R.id.btn_commit);
        AppDriver.until(cause::isFinishing, "reason sent");
        AppDriver.backTo(home);
        // After cancelling, the driver still has the car, so home returns to the in-car page.
        RelaySteps.page(home, InCarPage.class);
    }

    @Test
    public void expiredRelayIsShownAndPublishedAgain() {
        HomeActivity home = RelaySteps.home("13300000033", false);
        // The tip of 15 is checked later on the expired screen and on the republished relay.
        OtherPhone.app().publish(2, 31.2310, 121.4740, 30, 10, 1000, 15);
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInRequestView.class);
        AppDriver.click(home, R.id.rl_relay_in_request_details);
        MyRelayInActivity mine = AppDriver.next(MyRelayInActivity.class);
        AppDriver.settle();
        // The relay's time is moved on the backend, past its window.
        Backend.get().passRelayTime("13300000033", 3600);
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        // A pause and resume make the screen fetch the relay again, which shows the expiry dialog.
        in.callActivityOnPause(mine);
        in.callActivityOnResume(mine);
        AppDriver.awaitDialog("很抱歉，接力已超时，没有合适的接力用户");
        AppDriver.tapInDialog("查看");
        MyRelayCancelActivity cancelled = AppDriver.next(MyRelayCancelActivity.class);
        List<String> shown = AppDriver.texts(cancelled.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("超出接力用车时间，订单已过期") && shown.contains("15") && shown.contains("接力点"));
        AppDriver.click(cancelled, R.id.tv_relay_release);
        PublishRelayActivity publish = AppDriver.next(PublishRelayActivity.class);
        AppDriver.settle();
        // The republish screen starts with the expired relay's address filled in.
        assertEquals("接力点", ((TextView) publish.findViewById(R.id.tv_address)).getText().toString());
        AppDriver.click(publish, R.id.tv_time);
        // Tapping the time opens a picker whose confirm keeps the proposed time.
        AppDriver.dialog().findViewById(R.id.tv_confirm).performClick();
        AppDriver.click(publish, R.id.tv_publish_relay);
        AppDriver.until(publish::isFinishing, "published again");
        // Publishing again opens a fresh details screen, whose address and tip must match the old
        // relay.
        MyRelayInActivity again = AppDriver.next(MyRelayInActivity.class);
        AppDriver.until(() -> AppDriver.texts(again.getWindow().getDecorView()).contains("接力点"), "the new relay");
        assertTrue(AppDriver.texts(again.getWindow().getDecorView()).contains("15"));
    }

    @Test
    public void relayCancelledByTheDriverIsShownAsCancelled() {
        HomeActivity home = RelaySteps.home("13300000034", false);
        OtherPhone.app().publish(2, 31.2310, 121.4740, 30, 10, 1000, 0);
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInRequestView.class);
        AppDriver.click(home, R.id.rl_relay_in_request_details);
        AppDriver.next(MyRelayInActivity.class);
        AppDriver.settle();
        // Only a renting driver can take a type-2 relay, so drive runs first.
        OtherPhone driver = OtherPhone.login("13300000035").drive();
        String relayId = driver.send("relay/getAllRelayApplysByType.htm", "currentLat", "31.2304", "currentLng", "121.4737", "relayType", "2")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        driver.send("relay/doRelay.htm", "relayApplyId", relayId);
        // Pushes reach the app's user only when delivered explicitly. Each delivery opens the
        // notification screen, whose dialog shows the event.
        AppDriver.deliverPushes("13300000034");
        AppDriver.next(NotifyActivity.class);
        assertTrue(AppDriver.dialogTexts().toString().contains("用户0035 与您接力成功"));
        // The driver cancels the match, which pushes the second notification.
        driver.send("relay/cancelRelayApplyMatching.htm");
        AppDriver.deliverPushes("13300000034");
        AppDriver.next(NotifyActivity.class);
        assertTrue(AppDriver.dialogTexts().contains("很抱歉，对方已取消了与您的接力"));
        // Closing the cancel notice opens the cancelled relay screen with the reason.
        AppDriver.dialog().findViewById(R.id.tv_close).performClick();
        MyRelayCancelActivity cancelled = AppDriver.next(MyRelayCancelActivity.class);
        assertTrue(AppDriver.texts(cancelled.getWindow().getDecorView()).contains("对方已取消接力"));
    }
}
