/*
 * Covers car control during a rental. Each command tap sends a car command, and the control stays
 * disabled until the car's pushed answer is delivered; then a toast shows and the control is
 * enabled again. A user far from the car is refused at once, and after the backend ends the trip a
 * command is refused by toast. The report buttons open help pages. A second test lowers a
 * station's parking lock, found by its Bluetooth beacon, then raises it from a reopened screen.
 * lastCommand reads the newest command in the backend log.
 */
package cn.com.welrafen.ui.usingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.order.OrderSteps;
import cn.com.welrafen.ui.relay.OtherPhone;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    /**
     * The last entry of the backend's command log; it throws if no command was sent yet.
     */
    private static String lastCommand() {
        List<String> all = Backend.get().carCommands();
        return all.get(all.size() - 1);
    }

    /** Taps a control: it waits for the car (disabled) until the pushed result comes. */
    private static void control(UsingCarActivity using, String phone, int id, String action, String toast) {
        AppDriver.tap(using, id);
        // The command must end in ':' plus the action code given, for example 1001 for the
        // close-door control.
        assertTrue(lastCommand(), lastCommand().endsWith(":" + action));
        // Until the push arrives the control stays disabled; on failure the message shows the
        // latest toast.
        assertFalse(AppDriver.toast(), using.findViewById(id).isEnabled());
        // Delivering the phone's pending pushes must produce the toast and re-enable the control.
        AppDriver.deliverPushes(phone);
        assertEquals(toast, AppDriver.toast());
        assertTrue(using.findViewById(id).isEnabled());
    }

    @Test
    public void theCarAnswersEachCommandByPushAndRefusesAUserFarAway() {
        String phone = "13200000031";
        HomeActivity home = OrderSteps.renter(phone, true);
        UsingCarActivity first = OrderSteps.drive(home);
        // The first screen's pending pushes are delivered before it closes, so they are not left
        // for the reopened screen's checks.
        AppDriver.deliverPushes(phone);
        first.finish();
        AppDriver.backTo(home);
        AppDriver.until(() -> home.getTopPresenter() instanceof InCarPage, "the in-car page");
        AppDriver.click(home, R.id.ll_in_car_details);
        UsingCarActivity using = AppDriver.next(UsingCarActivity.class);
        // Waits for a cost and a plate text before any control is tapped.
        AppDriver.until(() -> !AppDriver.text(using, R.id.tv_current_cost).isEmpty() && AppDriver.texts(using).toString().contains("沪A"), "the car");

        control(using, phone, R.id.iv_close_door, "1001", "锁门成功");
        control(using, phone, R.id.iv_open_trunk, "1008", "开启后备箱成功");
        control(using, phone, R.id.iv_light, "1004", "闪灯找车成功");

        // A kilometre away the car is not opened; the app says why at once.
        OrderSteps.at(31.2326, 121.4460);
        // Idles 31000 ms so the moved position is taken up before the tap.
        AppDriver.idle(31000);
        int before = Backend.get().carCommands().size();
        AppDriver.tap(using, R.id.iv_open_door);
        AppDriver.tapInDialog("您当前位置距离车辆太远,请走到车辆位置附近后重试", "知道了");
        assertTrue(using.findViewById(R.id.iv_open_door).isEnabled());
        // One command still reaches the backend log, yet no push comes and the control stays
        // enabled after the dialog.
        assertEquals(before + 1, Backend.get().carCommands().size());
        assertTrue(Backend.get().takePushes(phone).isEmpty());

        // The office ends the trip: a refused command says why and leaves the control usable.
        Backend.get().finishTrip(ReflectionHelpers.getField(using, "orderId"));
        AppDriver.tap(using, R.id.iv_light);
        // No push is needed here: the refusal toast shows straight after the tap.
        assertEquals("您没有使用该车辆的订单", AppDriver.toast());
        assertTrue(using.findViewById(R.id.iv_light).isEnabled());

        // Accident and fault reports are the help pages.
        AppDriver.tap(using, R.id.tv_report_accident);
        // Each report passes its own WebUrls constant as the url extra of SimpleWebViewActivity.
        Intent accident = AppDriver.nextIntent(SimpleWebViewActivity.class);
        assertEquals(WebUrls.HELP_SGSB_URL, accident.getStringExtra("url"));
        AppDriver.tap(using, R.id.tv_report_exception);
        assertEquals(WebUrls.HELP_GZSB_URL, AppDriver.nextIntent(SimpleWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void theParkingLockIsFoundByTheStationsBeaconAndRaisedAgain() {
        String phone = "13200000032";
        HomeActivity home = OrderSteps.renter(phone, true);
        UsingCarActivity using = OrderSteps.drive(home);
        AppDriver.deliverPushes(phone);
        // 300 m from the station: too far for the position alone to place the user there.
        OrderSteps.at(31.2263, 121.4460);
        // Idles 31000 ms so the new position is taken up before the lock is tried.
        AppDriver.idle(31000);

        // With Bluetooth on but no beacon in range, the tap waits 11000 ms and then shows the
        // no-signal dialog.
        StationBeacon.bluetoothOn();
        AppDriver.tap(using, R.id.iv_parking_lock);
        AppDriver.idle(11000);
        AppDriver.tapInDialog("未检测到手机蓝牙信号，请\n移动位置避开遮挡物后再试", "知道了");

        // With the station's beacon in range, using the major and minor from OrderSteps, the tap
        // asks to confirm lowering the lock for this car park's 3 spaces.
        StationBeacon.inRange("00:11:22:33:44:04", OrderSteps.BEACON_MAJOR, OrderSteps.BEACON_MINOR);
        AppDriver.tap(using, R.id.iv_parking_lock);
        AppDriver.tapInDialog("本停车场共有3个车位，确定降下车位锁？", "确定");
        AppDriver.until(() -> AppDriver.texts(using.getWindow().getDecorView()).contains("升地锁"), "the lock down");
        // The lock command names station S004 and ends in lockDown; the screen then offers raising
        // the lock and shows a countdown.
        assertTrue(lastCommand(), lastCommand().startsWith("lock:S004-") && lastCommand().endsWith(":lockDown"));
        assertTrue(AppDriver.texts(using.getWindow().getDecorView()).toString().contains("秒后地锁自动升起"));

        // Opened again from home while the lock is down, the screen counts the lock's time too.
        using.finish();
        AppDriver.backTo(home);
        AppDriver.until(() -> home.getTopPresenter() instanceof InCarPage, "the in-car page");
        AppDriver.click(home, R.id.ll_in_car_details);
        UsingCarActivity again = AppDriver.next(UsingCarActivity.class);
        // The reopened screen must show the countdown again, so it knows the lock is still down.
        AppDriver.until(() -> AppDriver.texts(again.getWindow().getDecorView()).toString().contains("秒后地锁自动升起"), "the lock's countdown");

        AppDriver.tap(again, R.id.iv_parking_lock);
        // Tapping again raises the lock: the button switches back to lowering, a toast shows and a
        // lockUp command is logged.
        AppDriver.until(() -> AppDriver.texts(again.getWindow().getDecorView()).contains("降地锁"), "the lock up");
        assertEquals("车位锁已升起", AppDriver.toast());
        assertTrue(lastCommand().endsWith(":lockUp"));
    }
}
