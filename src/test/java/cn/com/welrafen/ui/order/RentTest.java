/*
 * Tests starting a rental from a car's page on the home map, and the rental check that comes
 * first. One test rents and reaches the pick-up screen. One walks a new user through each refusal
 * in turn, changing the Backend between attempts. One takes the car out of service before the tap.
 */
package cn.com.welrafen.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.CarDetailsPage;
import cn.com.welrafen.ui.personalcenter.userauth.auth.AuthOneActivity;
import cn.com.welrafen.ui.relay.OtherPhone;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;

@RunWith(RobolectricTestRunner.class)
public class RentTest {

    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    @Test
    public void rentingACarFromItsPageTurnsTheHomePageToThePickUp() {
        String phone = "13200000001";
        HomeActivity home = OrderSteps.renter(phone, true);
        OrderSteps.openFirstCar(home, OrderSteps.STATION);
        assertTrue(home.getTopPresenter() instanceof CarDetailsPage);
        // The car's info text is kept so it can be found again on the pick-up screen.
        String car = AppDriver.texts(home.findViewById(R.id.tv_car_page_car_info)).get(0);

        AppDriver.click(home, R.id.btn_car_page_car_rental);
        AppDriver.tapInDialog("确定租车?", "确定");
        AppDriver.until(() -> home.getTopPresenter() instanceof cn.com.welrafen.ui.main.activity.relay.PutCarPage, "the pick-up page");

        // After renting, the stored user's order status is 1.
        assertEquals(1, SearchHistoryModel.getInstance().getUser().getOrderStatus());
        PleasePutTheCarActivity put = OrderSteps.pickUp(home);
        assertTrue(AppDriver.texts(put.getWindow().getDecorView()).contains(car));
    }

    @Test
    public void eachRefusalOfTheRentalCheckLeadsToItsScreen() {
        String phone = "13200000002";
        // The refusals come in order: identity check, then deposit, then unpaid charges. Each step
        // changes the Backend so the next refusal is reached.
        HomeActivity home = OrderSteps.user(phone);

        // Not verified: the page offers the identity check.
        OrderSteps.openFirstCar(home, OrderSteps.STATION);
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        OrderSteps.tapInDialog(R.id.btn_auth);
        assertNotNull(AppDriver.nextIntent(AuthOneActivity.class));

        // Verified, no deposit: the check (code 2) offers the deposit.
        Backend.get().approveIdentity(phone);
        // The approval reaches the app as a push; back on the map, the test waits until the stored
        // user shows identity status 2.
        AppDriver.deliverPushes(phone);
        OrderSteps.backToMap(home);
        AppDriver.until(() -> SearchHistoryModel.getInstance().getUser().getIdentityStatus() == 2, "verified");
        OrderSteps.openFirstCar(home, OrderSteps.STATION);
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        OrderSteps.tapInDialog(R.id.btn_pay);
        assertNotNull(AppDriver.nextIntent(PayDepositActivity.class));

        // Deposit held, a fine still to pay (code 8): the charges of that trip.
        Backend.get().holdDeposit(phone);
        // The fine is on an earlier order id, and the dialog's 查看 opens IncidentalsActivity for
        // that same order.
        Backend.get().recordIncidental(phone, "O-EARLIER", "违章罚款", "闯红灯", 200);
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        AppDriver.tapInDialog("您有未支付的违章或杂费，请先处理", "查看");
        Intent charges = AppDriver.nextIntent(IncidentalsActivity.class);
        assertEquals("O-EARLIER", charges.getStringExtra("orderId"));
        // The car page stays on top behind the opened screen.
        assertTrue(home.getTopPresenter() instanceof CarDetailsPage);
    }

    @Test
    public void aCarGoneMeanwhileIsRefusedAndItsPageCloses() {
        String phone = "13200000003";
        HomeActivity home = OrderSteps.renter(phone, true);
        OrderSteps.openFirstCar(home, OrderSteps.STATION);
        // The VIN comes from the StationCarEntity passed to the car page, so the very car on
        // screen is taken out of service.
        String vin = ((cn.com.welrafen.model.entity.StationCarEntity) home.getTopPresenter().getIntent()
                .getParcelableExtra("carEntity")).getCar().getVinCode();
        Backend.get().setCarInService(vin, false);
        // The finally puts the car back in service whether or not the steps pass.
        try {
            AppDriver.click(home, R.id.btn_car_page_car_rental);
            AppDriver.tapInDialog("手慢了", "返回");
            // 返回 on the 手慢了 dialog closes the car page, and the station page is on top again.
            assertTrue(home.getTopPresenter() instanceof cn.com.welrafen.ui.main.activity.carpage.StationPage);
        } finally {
            Backend.get().setCarInService(vin, true);
        }
    }
}
