/*
 * Drives one end-to-end relay scenario under Robolectric. A driving user publishes where and when
 * to hand the car over and sees it in their relay list. A second account then takes the car over
 * through OtherPhone backend requests, so the driver's bill can be checked for the offered tip
 * before and after payment. UI steps go through AppDriver on real activities. The relay detail the
 * driver fetches supplies the id and sender coordinates for the taker's calls.
 */
package cn.com.welrafen.ui.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.main.activity.relay.InCarRelayPage;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivity;
import cn.com.welrafen.ui.wallet.WalletFlow;
import cn.com.welrafen.ui.widget.rollingtime.task.WheelView;

@RunWith(RobolectricTestRunner.class)
public class PublishRelayTest {

    /**
     * Runs after every test, passed or failed, so whatever the OtherPhone sessions hold is given
     * back before the next test.
     */
    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    @Test
    public void driverPublishesWhereAndWhenToHandTheCarOver() {
        // Logged in, verified and driving, so the home map can reach the in-car page whose relay
        // button starts this flow.
        HomeActivity home = RelaySteps.home("13300000021", true);
        // Blocks until InCarPage is the home map's top page, since the relay button belongs to
        // that page.
        RelaySteps.page(home, InCarPage.class);
        AppDriver.click(home, R.id.tv_in_car_relay_car);
        InitiateRelayActivity initiate = AppDriver.next(InitiateRelayActivity.class);
        assertTrue(AppDriver.texts(initiate.getWindow().getDecorView()).contains("发起接力还车"));
        AppDriver.click(initiate, R.id.tv_initiate_relay);
        PublishRelayActivity publish = AppDriver.next(PublishRelayActivity.class);
        TextView address = publish.findViewById(R.id.tv_address);
        // While the map centre is being resolved, the address view shows text containing 获取. The
        // place is read only after that text changes, because the relay list check later matches
        // this exact text.
        AppDriver.until(() -> !address.getText().toString().contains("获取"), "the address of the map's centre");
        String place = address.getText().toString();

        AppDriver.click(publish, R.id.tv_time);
        // Confirms the time picker with its default selection; the resulting text is kept so the
        // relay list can be checked for it later.
        AppDriver.dialog().findViewById(R.id.tv_confirm).performClick();
        String time = ((TextView) publish.findViewById(R.id.tv_time)).getText().toString();
        AppDriver.click(publish, R.id.tv_time_range);
        Dialog range = AppDriver.dialog();
        ((WheelView) range.findViewById(R.id.options)).setCurrentItem(1);
        range.findViewById(R.id.tv_confirm).performClick();
        assertEquals("±20分钟 >", ((TextView) publish.findViewById(R.id.tv_time_range)).getText().toString());
        // The second tip option; the relay row and the bill later show it as 10.
        AppDriver.click(publish, R.id.rb_tip_2);
        AppDriver.click(publish, R.id.tv_publish_relay);
        // Publishing is asynchronous: the activity finishes only once the request returns, and it
        // must then report RESULT_PUBLISHED to its caller.
        AppDriver.until(publish::isFinishing, "published");
        assertEquals(PublishRelayActivity.RESULT_PUBLISHED, shadowOf(publish).getResultCode());

        // The relay list loads remotely, so the test waits for the published place to appear
        // before reading all texts.
        MyRelayReturnActivity mine = AppDriver.next(MyRelayReturnActivity.class);
        AppDriver.until(() -> AppDriver.texts(mine.getWindow().getDecorView()).contains(place), "my relay");
        List<String> shown = AppDriver.texts(mine.getWindow().getDecorView());
        // The row must show the tip 10, the range as 20分钟, 1km and the picked time; on failure the
        // message prints every text shown.
        assertTrue(shown.toString(), shown.contains("10") && shown.contains("20分钟") && shown.contains("1km") && shown.contains(time));
        AppDriver.backTo(home);
        // With a relay published, the home map's top page becomes InCarRelayPage.
        RelaySteps.page(home, InCarRelayPage.class);

        // A user takes the car over at the relay point: the driver's bill has the tip he offered.
        OtherPhone driver = OtherPhone.app();
        // The relay's id and sender coordinates come from the driver's own relay detail and feed
        // the taker's requests below.
        JsonObject relay = driver.send("relay/getRelayDetail.htm").getAsJsonObject("data");
        OtherPhone taker = OtherPhone.login("13300000022");
        // The order matters: the taker applies with the relay id, the driver reports the car
        // arrived, then the taker confirms pick-up at the sender's point.
        taker.send("relay/doRelay.htm", "relayApplyId", relay.get("id").getAsString());
        driver.send("relay/relayCarArrived.htm");
        taker.send("relay/confirmPickCar.htm", "connectLat", relay.get("senderLat").getAsString(),
                "connectLng", relay.get("senderLng").getAsString());
        // The driver's rental order id opens the bill, and the same Intent reopens it after
        // payment.
        Intent open = new Intent().putExtra("orderId", driver.send("order/getRentalOrder.htm")
                .getAsJsonObject("data").getAsJsonObject("orderInfo").get("orderId").getAsString());
        OrderDetailActivity bill = AppDriver.open(OrderDetailActivity.class, open);
        AppDriver.until(() -> AppDriver.texts(bill).contains("待支付"), "the bill");
        assertEquals(View.VISIBLE, bill.findViewById(R.id.lin_relay_tip).getVisibility());
        assertEquals("10元", AppDriver.text(bill, R.id.tv_relay_tip));
        // The new user's coupon takes the trip's cost off, not the tip.
        assertTrue(AppDriver.texts(bill).contains("确定支付 10元"));
        AppDriver.click(bill, R.id.lin_alipay);
        // Pays as the driver. The amount on the pay result screen is parsed as a double and
        // compared within 0.001, so a formatted value such as 10.00 also passes.
        WalletFlow.payPaid(bill, R.id.tv_pay, "13300000021");
        assertEquals(10, Double.parseDouble(AppDriver.nextIntent(PayResultActivity.class).getStringExtra("payResultMoney")), 0.001);
        // Opened anew so the bill reloads after payment; it must read 已完成 and still show the 10元
        // tip line.
        OrderDetailActivity paid = AppDriver.open(OrderDetailActivity.class, open);
        AppDriver.until(() -> AppDriver.texts(paid).contains("已完成"), "the paid bill");
        assertEquals(View.VISIBLE, paid.findViewById(R.id.lin_relay_tip).getVisibility());
        assertEquals("10元", AppDriver.text(paid, R.id.tv_relay_tip));
    }
}
