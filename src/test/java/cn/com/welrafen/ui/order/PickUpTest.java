/*
 * Tests the pick-up screen that follows renting: its countdown title, flashing the car's lights,
 * cancelling, the timeout cancel and the limit on cancellations. Each test makes a renter with
 * OrderSteps, rents, and opens PleasePutTheCarActivity. It then checks that screen and the home
 * page's top presenter. The car's answers reach the app through AppDriver.deliverPushes, and the
 * order's clock is moved on with Backend.passOrderTime.
 */
package cn.com.welrafen.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.relay.OtherPhone;

@RunWith(RobolectricTestRunner.class)
public class PickUpTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    @Test
    public void thePickUpScreenCountsDownFlashesTheCarAndCancels() {
        String phone = "13200000011";
        HomeActivity home = OrderSteps.renter(phone, true);
        OrderSteps.rent(home);
        PleasePutTheCarActivity put = OrderSteps.pickUp(home);
        // Read before idling. The title must already start at 00:14 and must have changed 3
        // seconds later, which shows it counts down.
        String left = title(put);
        AppDriver.idle(3000);
        assertTrue(left, left.startsWith("剩余时间00:14:"));
        assertNotEquals(left, title(put));

        // Flashing waits for the car's answer, which the server pushes.
        AppDriver.click(put, R.id.img_flash_light_find_a_car);
        AppDriver.settle();
        // The flash button stays disabled until the car's answer arrives.
        assertFalse(put.findViewById(R.id.img_flash_light_find_a_car).isEnabled());
        // Only the newest entry in the Backend's car command log is checked.
        assertTrue(Backend.get().carCommands().get(Backend.get().carCommands().size() - 1).endsWith(":1004"));
        // Delivering the pushed answer ends the wait: a success toast appears and the button is
        // enabled again.
        AppDriver.deliverPushes(phone);
        assertEquals("闪灯找车成功", AppDriver.toast());
        assertTrue(put.findViewById(R.id.img_flash_light_find_a_car).isEnabled());

        // Cancelling shows the cancelled order; the map is back to renting.
        AppDriver.tapText(put.getWindow().getDecorView(), "取消订单");
        AppDriver.tapInDialog("确定");
        // Confirming the cancel finishes the pick-up screen and opens the order's detail, which
        // shows it as cancelled.
        assertTrue(put.isFinishing());
        OrderDetailActivity detail = AppDriver.next(OrderDetailActivity.class);
        AppDriver.until(() -> AppDriver.texts(detail.getWindow().getDecorView()).contains("已取消"), "the cancelled order");
        AppDriver.backTo(home);
        // The home page's top presenter goes back to DefaultHomePage.
        AppDriver.until(() -> home.getTopPresenter() instanceof DefaultHomePage, "the map");
    }

    @Test
    public void aReservationNotPickedUpInTimeIsCancelled() {
        String phone = "13200000012";
        HomeActivity home = OrderSteps.renter(phone, true);
        OrderSteps.rent(home);
        PleasePutTheCarActivity put = OrderSteps.pickUp(home);

        // The order's clock moves on 900 seconds and the app idles 901000 ms, i.e. 901 s, one
        // second past the 15 minutes the title counts from.
        Backend.get().passOrderTime(phone, 900);
        AppDriver.idle(901000);
        // No push is delivered here; the app itself shows 订单已取消 and its button closes the pick-up
        // screen.
        AppDriver.tapInDialog("订单已取消", "知道了");
        assertTrue(put.isFinishing());
        AppDriver.backTo(home);
        AppDriver.until(() -> home.getTopPresenter() instanceof DefaultHomePage, "the map");
        // On the map, a dialog gives the reason: not picked up in time.
        assertTrue(AppDriver.dialogWith("原因:超时未取车") != null);
    }

    /**
     * The countdown text sits in the activity's title view.
     */
    private static String title(PleasePutTheCarActivity put) {
        return ((android.widget.TextView) put.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void threeCancellationsWithinAnHourStopRenting() {
        String phone = "13200000013";
        HomeActivity home = OrderSteps.renter(phone, true);
        // Runs three rent-and-cancel rounds. From the second round on, the cancel dialog counts
        // the earlier cancels: round 2 shows 您已取消1次 and round 3 shows 您已取消2次.
        for (int i = 1; i <= 3; i++) {
            OrderSteps.rent(home);
            PleasePutTheCarActivity put = OrderSteps.pickUp(home);
            if (i > 1) {
                AppDriver.tapText(put.getWindow().getDecorView(), "取消订单");
                assertTrue(AppDriver.dialogWith("您已取消" + (i - 1) + "次,3次取消将导致您在1小时内无法租车") != null);
                AppDriver.tapInDialog("确定");
            } else {
                AppDriver.tapText(put.getWindow().getDecorView(), "取消订单");
                AppDriver.tapInDialog("确定");
            }
            AppDriver.backTo(home);
            AppDriver.until(() -> home.getTopPresenter() instanceof DefaultHomePage, "the map");
        }
        // After the third cancel, renting is refused; the dialog's 好 closes it and the car page
        // stays on top.
        OrderSteps.openFirstCar(home, OrderSteps.STATION);
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        AppDriver.tapInDialog("好");
        assertTrue(home.getTopPresenter() instanceof cn.com.welrafen.ui.main.activity.carpage.CarDetailsPage);
    }
}
