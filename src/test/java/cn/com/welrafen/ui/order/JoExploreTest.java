package cn.com.welrafen.ui.order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.main.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class JoExploreTest {
    @Test
    public void explore() throws Exception {
        String phone = "13200000099";
        HomeActivity home = OrderSteps.renter(phone, true);
        System.out.println("PAGES " + home.getPresenters());
        OrderSteps.openFirstCar(home, "S001");
        System.out.println("PAGES2 " + home.getPresenters());
        System.out.println("PAGES " + home.getPresenters());
        System.out.println("TEXTS " + AppDriver.texts(home.getWindow().getDecorView()));
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        OrderSteps.settle();
        System.out.println("DIALOG " + OrderSteps.dialogTexts());
        OrderSteps.tapInDialog("确定");
        OrderSteps.settle();
        OrderSteps.settle();
        System.out.println("PAGES " + home.getPresenters());
        System.out.println("TEXTS " + AppDriver.texts(home.getWindow().getDecorView()));
    }
}
