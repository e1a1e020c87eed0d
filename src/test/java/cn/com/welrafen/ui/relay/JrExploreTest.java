package cn.com.welrafen.ui.relay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class JrExploreTest {
    @Test
    public void explore() throws Exception {
        HomeActivity home = RelaySteps.home("13300000001", "LSJW54095JZ000001");
        System.out.println("PAGES " + home.getPresenters());
        System.out.println("TEXTS " + AppDriver.texts(home.getWindow().getDecorView()));
    }
}
