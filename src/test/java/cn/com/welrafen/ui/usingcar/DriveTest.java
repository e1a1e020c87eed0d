package cn.com.welrafen.ui.usingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.common.WebUrls;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.order.OrderSteps;

@RunWith(RobolectricTestRunner.class)
public class DriveTest {

    private static String lastCommand() {
        List<String> all = Backend.get().carCommands();
        return all.get(all.size() - 1);
    }

    /** Taps a control: it waits for the car (disabled) until the pushed result comes. */
    private static void control(UsingCarActivity using, String phone, int id, String action, String toast) {
        OrderSteps.tap(using, id);
        assertTrue(lastCommand(), lastCommand().endsWith(":" + action));
        assertFalse(OrderSteps.toast(), using.findViewById(id).isEnabled());
        AppDriver.deliverPushes(phone);
        assertEquals(toast, OrderSteps.toast());
        assertTrue(using.findViewById(id).isEnabled());
    }

    @Test
    public void theCarAnswersEachCommandByPushAndRefusesAUserFarAway() {
        String phone = "13200000031";
        HomeActivity home = OrderSteps.renter(phone, true);
        UsingCarActivity first = OrderSteps.drive(home);
        AppDriver.deliverPushes(phone);
        first.finish();
        OrderSteps.backToHome(home);
        OrderSteps.until("the in-car page", () -> home.getTopPresenter() instanceof InCarPage);
        AppDriver.click(home, R.id.ll_in_car_details);
        UsingCarActivity using = AppDriver.next(UsingCarActivity.class);
        OrderSteps.until("the car", () -> AppDriver.texts(using.getWindow().getDecorView()).contains("当前费用(元)"));

        control(using, phone, R.id.iv_close_door, "1001", "锁门成功");
        control(using, phone, R.id.iv_open_trunk, "1008", "开启后备箱成功");
        control(using, phone, R.id.iv_light, "1004", "闪灯找车成功");

        // A kilometre away the car is not opened; the app says why at once.
        OrderSteps.at(31.2326, 121.4460);
        AppDriver.idle(31000);
        int before = Backend.get().carCommands().size();
        OrderSteps.tap(using, R.id.iv_open_door);
        OrderSteps.tapInDialog("您当前位置距离车辆太远,请走到车辆位置附近后重试", "知道了");
        assertTrue(using.findViewById(R.id.iv_open_door).isEnabled());
        assertEquals(before + 1, Backend.get().carCommands().size());
        assertTrue(Backend.get().takePushes(phone).isEmpty());

        // Accident and fault reports are the help pages.
        OrderSteps.tap(using, R.id.tv_report_accident);
        Intent accident = AppDriver.nextIntent(SimpleWebViewActivity.class);
        assertEquals(WebUrls.HELP_SGSB_URL, accident.getStringExtra("url"));
        OrderSteps.tap(using, R.id.tv_report_exception);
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
        AppDriver.idle(31000);

        StationBeacon.bluetoothOn();
        OrderSteps.tap(using, R.id.iv_parking_lock);
        AppDriver.idle(11000);
        OrderSteps.tapInDialog("未检测到手机蓝牙信号，请\n移动位置避开遮挡物后再试", "知道了");

        StationBeacon.inRange("00:11:22:33:44:04", OrderSteps.BEACON_MAJOR, OrderSteps.BEACON_MINOR);
        OrderSteps.tap(using, R.id.iv_parking_lock);
        OrderSteps.tapInDialog("本停车场共有3个车位，确定降下车位锁？", "确定");
        OrderSteps.until("the lock down", () -> AppDriver.texts(using.getWindow().getDecorView()).contains("升地锁"));
        assertTrue(lastCommand(), lastCommand().startsWith("lock:S004-") && lastCommand().endsWith(":lockDown"));
        assertTrue(AppDriver.texts(using.getWindow().getDecorView()).toString().contains("秒后地锁自动升起"));

        OrderSteps.tap(using, R.id.iv_parking_lock);
        OrderSteps.until("the lock up", () -> AppDriver.texts(using.getWindow().getDecorView()).contains("降地锁"));
        assertEquals("车位锁已升起", OrderSteps.toast());
        assertTrue(lastCommand().endsWith(":lockUp"));
    }
}
