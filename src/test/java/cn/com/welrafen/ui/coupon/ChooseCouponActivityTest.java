/*
 * Drives one renter from a returned car's bill to paying it with a chosen coupon, then checks the
 * coupon lists and the wallet's transactions, all under Robolectric against the test Backend.
 * OrderSteps sets up the renter and the returned order, AppDriver taps views and picks up the
 * intents the app starts, and WalletFlow builds the activity each intent names. The coupon tabs
 * are read with the list and rows helpers of MyCouponActivityTest. OtherPhone.giveBack is called
 * after each test.
 */
package cn.com.welrafen.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.CouponEntity;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.coupon.activity.ChooseCouponActivity;
import cn.com.welrafen.ui.coupon.activity.MyCouponActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.order.OrderSteps;
import cn.com.welrafen.ui.relay.OtherPhone;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.WalletFlow;
import cn.com.welrafen.ui.wallet.deal.DealActivity;

import android.support.design.widget.TabLayout;
import com.yalantis.phoenix.PulltoRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class ChooseCouponActivityTest {

    /**
     * JUnit runs this after every test in the class, also when the test fails.
     */
    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    /**
     * Job 6: the coupon chosen for a bill comes back to it; once the bill is paid it is listed as
     * used, and the payment's row of the transactions opens the order.
     */
    @Test
    public void theChosenCouponReturnsToTheBillAndIsUsedByPaying() {
        // The test works on its own account, keyed by this phone, for the coupon, the order and
        // the payment.
        String phone = "13500000071";
        HomeActivity home = OrderSteps.renter(phone, true);
        // Two hours: the 50 spent that 满50减15 asks for.
        OrderDetailActivity bill = OrderSteps.returned(home, phone, 7200);
        double cost = Double.parseDouble(AppDriver.texts(bill.findViewById(R.id.tv_order_pay)).get(0).replace("元", ""));
        // The coupon ends two days from now, so it is still usable; its id is kept to match the
        // coupon that comes back from the chooser.
        String given = Backend.get().giveCoupon(phone, "CT01", System.currentTimeMillis() + 2 * MyCouponActivityTest.DAY);

        // Robolectric only records the started intent, so the test takes it and builds
        // ChooseCouponActivity from it itself.
        AppDriver.click(bill, R.id.lin_coupon);
        Intent choose = AppDriver.nextIntent(ChooseCouponActivity.class);
        ChooseCouponActivity coupons = WalletFlow.open(ChooseCouponActivity.class, choose);
        ListView list = coupons.findViewById(R.id.list_coupon);
        // Position 0 is the header, so the three coupons sit at positions 1 to 3.
        assertEquals("the header and the three coupons usable on the bill", 4, list.getAdapter().getCount());
        // Renders the first coupon after the header: its choice marker is shown, with 15 off on a
        // 50 spend.
        View offered = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, offered.findViewById(R.id.img_choice_state).getVisibility());
        assertEquals("15", AppDriver.text(offered, R.id.tv_amount));
        assertEquals("满50元可用", AppDriver.text(offered, R.id.tv_condition));
        // Choosing the last row finishes the chooser and puts the chosen coupon in the "coupon"
        // extra of its result; its id is the given coupon's.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertTrue(coupons.isFinishing());
        CouponEntity chosen = org.robolectric.Shadows.shadowOf(coupons).getResultIntent().getParcelableExtra("coupon");
        assertEquals(given, chosen.getId());
        // Hands the chooser's result to the bill, which is what the system would do when the
        // chooser closes.
        AppDriver.returnResult(bill, choose, coupons);

        AppDriver.click(bill, R.id.lin_alipay);
        WalletFlow.payPaid(bill, R.id.tv_pay, phone);
        // The coupon takes 10 off, e.g. a bill of 50.00 is paid with 40.00; the delta allows for
        // floating-point rounding of the parsed text.
        assertEquals(cost - 10, Double.parseDouble(AppDriver.nextIntent(PayResultActivity.class).getStringExtra("payResultMoney")), 0.001);

        AppDriver.backTo(home);
        AppDriver.click(home, R.id.ly_coupon);
        MyCouponActivity mine = AppDriver.next(MyCouponActivity.class);
        AppDriver.settle();
        // Two of the three coupons are still usable after paying.
        assertEquals(2, MyCouponActivityTest.rows(MyCouponActivityTest.list(mine, 0)).size());
        ((TabLayout) mine.findViewById(R.id.tablayout)).getTabAt(2).select();
        AppDriver.settle();
        // Only the coupon paid with is on the used tab, shown by its type's name.
        List<View> used = MyCouponActivityTest.rows(MyCouponActivityTest.list(mine, 2));
        assertEquals(1, used.size());
        assertEquals("新用户专享券", AppDriver.text(used.get(0), R.id.tv_name));

        AppDriver.click(home, R.id.ly_wallet);
        WalletActivity wallet = AppDriver.next(WalletActivity.class);
        AppDriver.click(wallet, R.id.tv_menu);
        DealActivity deals = WalletFlow.open(DealActivity.class, AppDriver.nextIntent(DealActivity.class));
        // The newest transaction, the first row, is the bill's payment.
        View paid = AppDriver.rows(deals.<PulltoRefreshListView>findViewById(R.id.pulltoRefreshListView).getListView()).get(0);
        assertEquals("订单支付", AppDriver.text(paid, R.id.tv_name));
        // Tapping that row opens the bill's order: the started intent carries the bill's orderId.
        paid.performClick();
        assertEquals(bill.getIntent().getStringExtra("orderId"),
                AppDriver.nextIntent(OrderDetailActivity.class).getStringExtra("orderId"));
    }
}
