package cn.com.welrafen.ui.relay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.relay.initiate.InitiateRelayActivity;
import cn.com.welrafen.ui.relay.initiate.publish.PublishRelayActivity;
import cn.com.welrafen.ui.relay.my.MyRelayReturnActivity;

@RunWith(RobolectricTestRunner.class)
public class PublishRelayTest {

    @Test
    public void driverPublishesWhereAndWhenToHandTheCarOver() {
        HomeActivity home = RelaySteps.home("13300000021", "LSJW54095JZ000002");
        RelaySteps.page(home, InCarPage.class);
        AppDriver.click(home, R.id.tv_in_car_relay_car);
        InitiateRelayActivity initiate = AppDriver.next(InitiateRelayActivity.class);
        AppDriver.click(initiate, R.id.tv_initiate_relay);
        PublishRelayActivity publish = AppDriver.next(PublishRelayActivity.class);
        TextView address = publish.findViewById(R.id.tv_address);
        RelaySteps.until("the address of the map's centre", () -> !address.getText().toString().contains("获取"));
        System.out.println("ADDR " + address.getText());
        AppDriver.click(publish, R.id.tv_time);
        RelaySteps.dialog().findViewById(R.id.tv_confirm).performClick();
        AppDriver.click(publish, R.id.tv_time_range);
        Dialog range = RelaySteps.dialog();
        ((cn.com.welrafen.ui.widget.rollingtime.task.WheelView) range.findViewById(R.id.options)).setCurrentItem(1);
        range.findViewById(R.id.tv_confirm).performClick();
        AppDriver.click(publish, R.id.rb_tip_2);
        AppDriver.click(publish, R.id.tv_publish_relay);
        RelaySteps.until("published", publish::isFinishing);
        MyRelayReturnActivity mine = AppDriver.next(MyRelayReturnActivity.class);
        RelaySteps.settle();
        System.out.println("TEXTS " + AppDriver.texts(mine.getWindow().getDecorView()));
    }
}
