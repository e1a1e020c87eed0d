/*
 * Robolectric tests drive the home screen's relay pages for one logged-in account, while
 * OtherPhone accounts publish, apply for, deliver or take relays on the test backend. Each test
 * changes server state with OtherPhone or Backend calls, goes back to HomeActivity with
 * AppDriver.backTo, and then checks with RelaySteps.page which page the home screen shows. Those
 * calls change only the server, so the UI shows the change only after AppDriver idles, settles or
 * waits. Relays and cars are held by the backend and OtherPhone across calls, so the After method
 * gives them back after every test.
 */
package cn.com.welrafen.ui.main.relay;

import static cn.com.welrafen.testing.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.RelayDetailPage;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.main.activity.relay.InCarRelayPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInMatchingPage;
import cn.com.welrafen.ui.main.activity.relay.RelayInRequestView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedPage;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnArrivedView;
import cn.com.welrafen.ui.main.activity.relay.RelayReturnMatchingPage;
import cn.com.welrafen.ui.order.CancelOrderCauseCarActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.order.ValidateTheCarActivity;
import cn.com.welrafen.ui.relay.OtherPhone;
import cn.com.welrafen.ui.relay.RelaySteps;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import cn.com.welrafen.utils.SharedPrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class RelayHomePagesTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    /** The phone applies for the nearest waiting relay of the type (1 a driver gives his car, 2 a user wants one). */
    private static void applyForNearest(OtherPhone phone, int relayType) {
        // The list is requested at the same coordinates the apply uses, and its first entry is
        // taken as the nearest. An empty list ends the test with an index error from get(0) rather
        // than with an assertion.
        String relayId = phone.send("relay/getAllRelayApplysByType.htm", "currentLat", "31.2304", "currentLng", "121.4737",
                "relayType", "" + relayType).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        JsonObject applied = phone.send("relay/doRelay.htm", "relayApplyId", relayId,
                "userLatitude", "31.2304", "userLongitude", "121.4737");
        // The whole response is the failure message, so a nonzero code shows exactly what the
        // server answered.
        assertEquals(applied.toString(), 0, applied.get("code").getAsInt());
    }

    @Test
    public void driverHandsHisCarOverPageByPage() {
        // OtherPhone.app() sends as this home account: the last test applies with it and the home
        // page changes. So the relay published here belongs to the driver on screen.
        HomeActivity home = RelaySteps.home("13300000041", true);
        OtherPhone.app().publish(1, 31.2310, 121.4740, 20, 10, 1000, 5);
        AppDriver.backTo(home);
        RelaySteps.page(home, InCarRelayPage.class);
        assertTrue(texts(home).contains("正在为您匹配接力用户…"));
        OtherPhone taker = OtherPhone.login("13300000042");
        taker.publish(2, 31.2320, 121.4745, 25, 10, 500, 0);
        // Ten idle seconds let the page poll again. The count must then be 1, the single request
        // the taker published.
        AppDriver.idle(10000);
        AppDriver.until(() -> home.findViewById(R.id.ll_relay_return_request_match).isShown(), "the match counted");
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_relay_return_request_match_count)).getText().toString());

        // The taker applies for a type 1 relay, which picks the home driver's relay. The page
        // turns to return matching and names the taker 用户0042, the last four digits of the number.
        applyForNearest(taker, 1);
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayReturnMatchingPage.class);
        assertTrue(texts(home).contains("用户0042"));
        AppDriver.click(home, R.id.iv_relay_return_matching_phone);
        // The phone icon only starts a tel: intent for the taker's number, which Robolectric
        // records as the next started activity.
        assertEquals("tel:13300000042", shadowOf(home).getNextStartedActivity().getDataString());
        AppDriver.click(home, R.id.tv_relay_return_matching_arrived);
        assertTrue(AppDriver.dialogTexts().contains("确定送达"));
        // Item 0 of the dialog's list confirms delivery. The arrived view then gives the taker 9
        // minutes to come.
        AppDriver.tapListItemInDialog(0);
        AppDriver.settle();
        RelaySteps.page(home, RelayReturnArrivedView.class);
        assertTrue(texts(home).toString(), texts(home).contains("您已到达接力点，对方需在9分钟内前来接车"));

        // Backend time moves 600 s and the clock idles the same 600000 ms. Ten minutes is past the
        // 9-minute wait, so the arrived page offers to keep waiting or cancel.
        Backend.get().passRelayTime("13300000041", 600);
        AppDriver.idle(600000);
        RelaySteps.page(home, RelayReturnArrivedPage.class);
        AppDriver.awaitDialog("继续等待");
        AppDriver.tapInDialog("取消接力");
        AppDriver.awaitDialog("车辆已送达，取消后将继续计费，确定取消接力吗？");
        AppDriver.tapInDialog("确定");
        CancelOrderCauseCarActivity cause = AppDriver.next(CancelOrderCauseCarActivity.class);
        ListView causes = cause.findViewById(R.id.listView);
        // The driver is offered six cancel reasons here, against seven for the taker in the last
        // test. Position 3 is picked, with id 3.
        assertEquals(6, causes.getAdapter().getCount());
        causes.performItemClick(causes.getChildAt(3), 3, 3);
        AppDriver.click(cause, R.id.btn_commit);
        AppDriver.until(cause::isFinishing, "reason sent");
        // takePushes returns what the backend queued for the taker, and that must include a push
        // of type 2005.
        assertTrue(Backend.get().takePushes("13300000042").toString().contains("\"type\":\"2005\""));
    }

    @Test
    public void userTakesACarOverPageByPage() {
        // This account's request waits in the request view until the giver, who first starts a
        // trip with drive(), applies to it with type 2.
        HomeActivity home = RelaySteps.home("13300000043", false);
        OtherPhone.app().publish(2, 31.2310, 121.4740, 20, 10, 1000, 0);
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInRequestView.class);

        OtherPhone giver = OtherPhone.login("13300000044").drive();
        applyForNearest(giver, 2);
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInMatchingPage.class);
        assertTrue(texts(home).contains("用户0044"));
        AppDriver.settle();
        JsonObject seen = giver.send("relay/getPosOnMap.htm").getAsJsonObject("data");
        // The giver's map query must report a person latitude of 31.2304, the point
        // applyForNearest uses, to within 1e-6.
        assertEquals(31.2304, seen.get("personLat").getAsDouble(), 1e-6);
        AppDriver.click(home, R.id.iv_relay_in_matching_message);
        assertEquals("smsto:13300000044", shadowOf(home).getNextStartedActivity().getDataString());

        // The giver reports the car arrived, and the home page turns to the arrived page with its
        // pick-up button.
        giver.send("relay/relayCarArrived.htm");
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInArrivedPage.class);
        AppDriver.click(home, R.id.tv_relay_in_arrived_put_car);
        Intent toCheck = AppDriver.nextIntent(ValidateTheCarActivity.class);
        assertTrue(toCheck.getBooleanExtra("isRelay", false));
        ValidateTheCarActivity check = AppDriver.open(ValidateTheCarActivity.class, toCheck);

        // 31.2504 is 0.02 degrees north of the relay point, about 2.2 km. The submit is refused
        // with the too-far toast and UsingCarActivity is not started. Back at 31.2304, the same
        // submit opens it.
        walkTo(31.2504, 121.4737);
        AppDriver.click(check, R.id.btn_submit);
        AppDriver.until(() -> "您距离车辆太远，请到车辆附近取车".equals(AppDriver.toast()), "the refusal");
        assertEquals(null, AppDriver.nextIntent(UsingCarActivity.class));
        walkTo(31.2304, 121.4737);
        AppDriver.click(check, R.id.btn_submit);
        AppDriver.awaitIntent(UsingCarActivity.class);
        AppDriver.backTo(home);
        RelaySteps.page(home, InCarPage.class);
        // After the hand-over, the giver's user record must report orderStatus -1.
        assertEquals(-1, giver.send("user/getUserByUserId.htm").getAsJsonObject("data").get("orderStatus").getAsInt());
    }

    @Test
    public void twoDriversWithoutPhotosAreCountedWhileTheUserWaits() {
        HomeActivity home = RelaySteps.home("13300000061", false);
        OtherPhone.app().publish(2, 31.2310, 121.4740, 20, 10, 1000, 0);
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInRequestView.class);
        // Two more accounts each start a trip and publish near the user's request. After ten idle
        // seconds, the request view counts both of them.
        OtherPhone.login("13300000062").drive().publish(1, 31.2312, 121.4741, 20, 10, 1000, 0);
        OtherPhone.login("13300000063").drive().publish(1, 31.2314, 121.4742, 20, 10, 1000, 0);
        AppDriver.idle(10000);
        AppDriver.until(() -> home.findViewById(R.id.ll_relay_in_request_match).isShown(), "the matches shown");
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_relay_in_request_match_count)).getText().toString());
    }

    /** The phone is carried to another place: the next fix of the home map (every 30 s) reports it. */
    private static void walkTo(double lat, double lng) {
        // The location is saved as strings under mock_lat and mock_lng, and commit writes them at
        // once. Idling 31 s, one second past the 30 s period, lets the next location update read
        // them.
        AppDriver.app().getSharedPreferences(SharedPrefsUtils.SP_NAME, Context.MODE_PRIVATE).edit()
                .putString("mock_lat", "" + lat).putString("mock_lng", "" + lng).commit();
        AppDriver.idle(31000);
    }

    @Test
    public void relayOnTheMapOpensItsPageWhereAnUnpaidTripMustBePaidFirst() {
        // A finished hand-over is built only on the server: the home driver's relay is applied for
        // and marked arrived, and the taker confirms the pick-up with an empty photo list. A third
        // account then publishes at 31.2290, 121.4720.
        HomeActivity home = RelaySteps.home("13300000045", true);
        OtherPhone.app().publish(1, 31.2310, 121.4740, 20, 10, 1000, 5);
        OtherPhone taker = OtherPhone.login("13300000046");
        applyForNearest(taker, 1);
        OtherPhone.app().send("relay/relayCarArrived.htm");
        taker.send("relay/confirmPickCar.htm", "connectLat", "31.2310", "connectLng", "121.4740", "photoList", "[]");
        OtherPhone.login("13300000047").drive().publish(1, 31.2290, 121.4720, 30, 10, 1000, 8);
        AppDriver.backTo(home);
        RelaySteps.page(home, DefaultHomePage.class);
        AppDriver.idle(10000);
        AppDriver.settle();

        // Tapping the map at the third relay's coordinates opens its detail page, which loads
        // 用户0047 asynchronously.
        AppDriver.tapMap(home, 31.2290, 121.4720);
        RelaySteps.page(home, RelayDetailPage.class);
        AppDriver.until(() -> texts(home).contains("用户0047"), "the relay's details");
        AppDriver.click(home, R.id.tv_relay_detail_initiate);
        // Initiating is blocked by an unpaid-order dialog, and 查看 starts OrderDetailActivity with
        // an orderId that starts with O.
        AppDriver.awaitDialog("您有未支付的订单，请先支付");
        AppDriver.tapInDialog("查看");
        Intent bill = AppDriver.nextIntent(OrderDetailActivity.class);
        assertTrue(bill.getStringExtra("orderId").startsWith("O"));
    }

    @Test
    public void takerCancelsTheMatchedRelayAndTheDriverIsTold() {
        HomeActivity home = RelaySteps.home("13300000048", false);
        OtherPhone.login("13300000049").drive().publish(1, 31.2310, 121.4740, 20, 10, 1000, 0);
        // Here OtherPhone.app() applies for another driver's relay, so the home account is the
        // taker and its page turns to in-matching.
        applyForNearest(OtherPhone.app(), 1);
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInMatchingPage.class);
        AppDriver.click(home, R.id.tv_relay_in_matching_cancel);
        AppDriver.awaitDialog("对方正在为您送车，确定取消接力吗？");
        AppDriver.tapInDialog("确定");
        CancelOrderCauseCarActivity cause = AppDriver.next(CancelOrderCauseCarActivity.class);
        ListView causes = cause.findViewById(R.id.listView);
        // The taker is offered seven cancel reasons and picks position 3. The driver, 0049, must
        // then get a push of type 2004, and the home screen returns to the default page.
        assertEquals(7, causes.getAdapter().getCount());
        causes.performItemClick(causes.getChildAt(3), 3, 3);
        AppDriver.click(cause, R.id.btn_commit);
        AppDriver.until(cause::isFinishing, "reason sent");
        assertTrue(Backend.get().takePushes("13300000049").toString().contains("\"type\":\"2004\""));
        AppDriver.backTo(home);
        RelaySteps.page(home, DefaultHomePage.class);
    }
}
