/*
 * Drives a renter through ending a trip and returning the car at a station under Robolectric. The
 * first return attempt starts with Bluetooth off and the doors open, so it has to switch Bluetooth
 * on and is then refused. A second attempt, made after the doors are locked from the using-car
 * screen, succeeds and leads to the unpaid bill and back to the default home map. StationBeacon
 * supplies the scan result the return screen finds, and OtherPhone is given back after each test.
 */
package cn.com.welrafen.ui.usingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.order.OrderSteps;
import cn.com.welrafen.ui.relay.OtherPhone;

@RunWith(RobolectricTestRunner.class)
public class ReturnCarTest {

    /**
     * Runs after each test, pass or fail, so OtherPhone.giveBack() is reached even when an
     * assertion stops the test early.
     */
    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    @Test
    public void theCarGoesBackAtTheStationWhoseBeaconIsFoundOnceItIsLocked() {
        String phone = "13200000041";
        HomeActivity home = OrderSteps.renter(phone, true);
        UsingCarActivity using = OrderSteps.drive(home);
        AppDriver.deliverPushes(phone);
        AppDriver.tap(using, R.id.tv_end_route);
        ReturnCarActivity back = AppDriver.next(ReturnCarActivity.class);

        // Bluetooth off: the app asks to switch it on ("打开"), then scans.
        AppDriver.tap(back, R.id.tv_return_car);
        AppDriver.tapInDialog("请先打开手机蓝牙", "打开");
        // The enable request is started for a result, and the same Intent is handed back with
        // RESULT_OK in receiveResult below; that is how the screen learns Bluetooth came on.
        Intent enable = shadowOf(back).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The beacon is put in range before the result is delivered, because the scan follows the
        // switch-on. Its major and minor come from OrderSteps, so they match the renter's station.
        StationBeacon.inRange("00:11:22:33:44:04", OrderSteps.BEACON_MAJOR, OrderSteps.BEACON_MINOR);
        shadowOf(back).receiveResult(enable, Activity.RESULT_OK, null);

        // The doors were opened for the trip: the station refuses the car until it is locked.
        AppDriver.tapInDialog("车门或后备箱未关闭，请锁好车辆后再还车", "知道了");
        // The refusal leaves the return screen open. It is finished by hand so that the next tap
        // on the end-route button opens a fresh ReturnCarActivity.
        assertTrue(!back.isFinishing());
        back.finish();
        // The doors are locked from the using-car screen, then this phone's pushes are delivered
        // so the second attempt sees the locked car.
        AppDriver.tap(using, R.id.iv_close_door);
        AppDriver.deliverPushes(phone);

        AppDriver.tap(using, R.id.tv_end_route);
        ReturnCarActivity again = AppDriver.next(ReturnCarActivity.class);
        AppDriver.tap(again, R.id.tv_return_car);
        // The return finishes the screen asynchronously, so the test waits for it; the label names
        // the wait in a failure message.
        AppDriver.until(again::isFinishing, "the return");
        assertEquals("还车成功，请支付订单", AppDriver.toast());
        assertTrue(using.isFinishing());
        OrderDetailActivity bill = AppDriver.next(OrderDetailActivity.class);
        AppDriver.until(() -> AppDriver.texts(bill.getWindow().getDecorView()).contains("待支付"), "the bill");

        AppDriver.backTo(home);
        AppDriver.until(() -> home.getTopPresenter() instanceof DefaultHomePage, "the map");
        // An order status of -1 on the stored user is what the test requires once the returned
        // order has left the home page at its default map.
        assertEquals(-1, SearchHistoryModel.getInstance().getUser().getOrderStatus());
    }
}
