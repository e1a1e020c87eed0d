/*
 * Other users' sessions, driven through OtherPhone, publish relays on the shared backend, and the
 * app's user without a car browses them from the home map. The first test checks the two tabs:
 * users wanting a car, whose rows have no apply button, and drivers giving theirs. It then opens a
 * driver's details, checks the dial and SMS intents, applies, and sees the match on home. The
 * second test has another phone take the relay first, so the app's apply is refused and the list
 * reloads empty.
 */
package cn.com.welrafen.ui.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.DefaultHomePage;
import cn.com.welrafen.ui.main.activity.relay.RelayInMatchingPage;
import cn.com.welrafen.ui.relay.detail.RelayDetailsActivity;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;

@RunWith(RobolectricTestRunner.class)
public class InitiateRelayTest {

    /**
     * Every test here reserves cars and publishes relays on the shared backend. They are given
     * back after each test so the next one finds free cars.
     */
    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    /** From the home map: the relays of drivers who give their car away, shown to a user without a car. */
    private static InitiateRelayActivity relaysToJoin(HomeActivity home) {
        // The home map must be on its default page before the relay entry can be tapped.
        RelaySteps.page(home, DefaultHomePage.class);
        AppDriver.click(home, R.id.ll_default_relay_car);
        return AppDriver.next(InitiateRelayActivity.class);
    }

    @Test
    public void userFindsADriversRelayOpensItAndTakesItOn() {
        // Type 1 comes from a driver who is renting a car (drive); type 2 comes from a user
        // without one. Both are 30 ± 10 minutes ahead with distance range 1000. The tip of 5 is
        // checked in the row later.
        OtherPhone.login("13300000011").drive().publish(1, 31.2310, 121.4740, 30, 10, 1000, 5);
        OtherPhone.login("13300000016").publish(2, 31.2300, 121.4730, 40, 10, 1000, 0);
        HomeActivity home = RelaySteps.home("13300000012", false);
        InitiateRelayActivity initiate = relaysToJoin(home);
        assertTrue(AppDriver.texts(initiate.getWindow().getDecorView()).contains("发起接力用车"));
        assertEquals(View.GONE, initiate.findViewById(R.id.ll_relay_voice).getVisibility());
        // In the wanting tab, rows have no button to take the relay.
        AppDriver.click(initiate, R.id.rb_initiate_relay_in);
        AppDriver.until(() -> AppDriver.withText(initiate.getWindow().getDecorView(), "用户0016") != null, "those who want a car");
        View wanting = RelaySteps.row(AppDriver.shownList(initiate.getWindow().getDecorView()), "用户0016");
        assertEquals(View.GONE, wanting.findViewById(R.id.tv_initiate_return).getVisibility());
        AppDriver.click(initiate, R.id.rb_initiate_relay_return);
        AppDriver.until(() -> AppDriver.withText(initiate.getWindow().getDecorView(), "用户0011") != null, "drivers who give their car");
        ListView list = AppDriver.shownList(initiate.getWindow().getDecorView());
        List<String> row = AppDriver.texts(RelaySteps.row(list, "用户0011"));
        // The row must show the offer, the tip of 5 published above, and the fixed address that
        // publish always sends.
        assertTrue(row.toString(), row.contains("接用她的车") && row.contains("5") && row.contains("接力点"));

        RelaySteps.row(list, "用户0011").findViewById(R.id.ll_relay_info).performClick();
        RelayDetailsActivity details = AppDriver.next(RelayDetailsActivity.class);
        AppDriver.until(() -> AppDriver.texts(details.getWindow().getDecorView()).contains("用户0011"), "the relay's details");
        AppDriver.click(details, R.id.iv_relay_detail_phone);
        // getNextStartedActivity removes the intent it returns, so the following call reads the
        // SMS intent.
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13300000011", dial.getDataString());
        AppDriver.click(details, R.id.iv_relay_detail_message);
        Intent sms = shadowOf(details).getNextStartedActivity();
        assertEquals("smsto:13300000011", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("接用您的车"));

        AppDriver.click(details, R.id.tv_relay_detail_initiate);
        // Applying first asks for confirmation. The details screen then finishes with the
        // relay-done result, and the home map moves to the matching page showing the driver.
        AppDriver.awaitDialog("在对方还车时接用她的车");
        AppDriver.tapInDialog("确定接力");
        AppDriver.until(details::isFinishing, "applied");
        assertEquals(RelayDetailsActivity.RESULT_RELAY_DONE, shadowOf(details).getResultCode());
        AppDriver.backTo(home);
        RelaySteps.page(home, RelayInMatchingPage.class);
        assertTrue(AppDriver.texts(home.getWindow().getDecorView()).contains("用户0011"));
    }

    @Test
    public void relayTakenMeanwhileIsRefusedAndTheListIsLoadedAgain() {
        // This is the only driver relay published in this test, so the other phone's list below
        // starts with it.
        OtherPhone.login("13300000013").drive().publish(1, 31.2310, 121.4740, 30, 10, 1000, 0);
        InitiateRelayActivity initiate = relaysToJoin(RelaySteps.home("13300000014", false));
        AppDriver.until(() -> AppDriver.withText(initiate.getWindow().getDecorView(), "用户0013") != null, "the driver's relay");
        ListView list = AppDriver.shownList(initiate.getWindow().getDecorView());
        View row = RelaySteps.row(list, "用户0013");
        // A third user takes the relay straight through the backend after the app's list has
        // loaded. The first type-1 entry near the point is taken, and code 0 means it was
        // accepted.
        OtherPhone other = OtherPhone.login("13300000015");
        String relayId = other.send("relay/getAllRelayApplysByType.htm", "currentLat", "31.2304", "currentLng", "121.4737", "relayType", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(0, other.send("relay/doRelay.htm", "relayApplyId", relayId).get("code").getAsInt());

        row.findViewById(R.id.tv_initiate_return).performClick();
        AppDriver.awaitDialog("确定接力");
        AppDriver.tapInDialog("确定接力");
        // The app's apply is refused because the relay is already taken. Dismissing the dialog
        // reloads the list, which must then show its no-data view.
        AppDriver.awaitDialog("该接力已被他人接单或已失效");
        AppDriver.tapInDialog("知道了");
        AppDriver.until(() -> RelaySteps.shown(initiate.getWindow().getDecorView(), R.id.tv_no_data), "the list loaded again, empty");
    }
}
