package cn.com.welrafen.ui.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

    @Test
    public void userFindsADriversRelayOpensItAndTakesItOn() {
        OtherPhone driver = OtherPhone.login("13300000011", "LSJW54095JZ000003");
        driver.publish(1, 31.2310, 121.4740, 30, 10, 1000, 5);
        HomeActivity home = RelaySteps.home("13300000012", null);
        RelaySteps.page(home, DefaultHomePage.class);
        AppDriver.click(home, R.id.ll_default_relay_car);
        InitiateRelayActivity initiate = AppDriver.next(InitiateRelayActivity.class);
        RelaySteps.settle();
        System.out.println("TEXTS " + AppDriver.texts(initiate.getWindow().getDecorView()));
        ListView list = RelaySteps.shownList(initiate.getWindow().getDecorView());
        System.out.println("LIST " + list.getCount() + " " + AppDriver.texts(list));
        View row = RelaySteps.row(list, 0);
        row.findViewById(R.id.ll_relay_info).performClick();
        RelayDetailsActivity details = AppDriver.next(RelayDetailsActivity.class);
        RelaySteps.settle();
        System.out.println("DETAIL " + AppDriver.texts(details.getWindow().getDecorView()));
        AppDriver.click(details, R.id.iv_relay_detail_phone);
        System.out.println("DIAL " + shadowOf(details).getNextStartedActivity());
        AppDriver.click(details, R.id.iv_relay_detail_message);
        Intent sms = shadowOf(details).getNextStartedActivity();
        System.out.println("SMS " + sms + " " + sms.getStringExtra("sms_body"));
        AppDriver.click(details, R.id.tv_relay_detail_initiate);
        RelaySteps.settle();
        System.out.println("DIALOG " + RelaySteps.dialogTexts());
        RelaySteps.tapInDialog("确定接力");
        RelaySteps.until("applied", details::isFinishing);
        System.out.println("RESULT " + shadowOf(details).getResultCode());
        RelaySteps.refresh(home);
        RelaySteps.page(home, RelayInMatchingPage.class);
        System.out.println("HOME " + AppDriver.texts(home.getWindow().getDecorView()));
    }
}
