/*
 * Drives paying for a returned trip in the renter's app under Robolectric. OrderSteps sets up a
 * renter and a finished trip, and the Backend adds charges to it. The first test pays by Alipay
 * after one refused attempt, and the second pays from the balance after a top-up. Each of these
 * then reopens OrderDetailActivity by order id to read the completed state. A third test binds one
 * AccidentRecordAdapter row directly, and OtherPhone.giveBack runs after every test.
 */
package cn.com.welrafen.ui.order;

import static cn.com.welrafen.testing.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.relay.OtherPhone;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.coupon.activity.ChooseCouponActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.wallet.WalletFlow;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void giveBack() {
        OtherPhone.giveBack();
    }

    @Test
    public void withoutItsCouponTheTripIsPaidByAlipayOnceThePaymentServiceSaysPaid() {
        // Each test uses its own phone number, since the Backend calls here (recordIncidental,
        // deliverPushes, payPaid) are keyed by phone.
        String phone = "13200000051";
        HomeActivity home = OrderSteps.renter(phone, true);
        OrderDetailActivity bill = OrderSteps.returned(home, phone);
        // One minute of the car's price, no distance: the best coupon (10 off) takes it all.
        String cost = AppDriver.texts(bill.findViewById(R.id.tv_order_pay)).get(0);
        // The regex accepts any cost under one yuan, e.g. "0.35元". The exact figure depends on the
        // car's minute price, so it is kept as text and reused in the later checks.
        assertTrue(cost, cost.matches("0\\.\\d+元"));
        assertTrue(texts(bill).contains("新用户专享券"));
        // The preselected coupon covers the whole sub-one-yuan cost, so the pay button reads zero.
        assertTrue(texts(bill).contains("确定支付 0元"));

        // The fee breakdown: the minute's row (day or night) with its minutes and amount.
        AppDriver.click(bill, R.id.lin_order_pay);
        MoreDetailActivity more = AppDriver.next(MoreDetailActivity.class);
        // The fee rows arrive after the screen opens, so the test waits for a per-minute row
        // before checking the minute count and the same amount the bill shows.
        AppDriver.until(() -> texts(more).toString().contains("元/分钟"), "the fees");
        assertTrue(texts(more).toString(), texts(more).contains("共1分钟") && texts(more).contains(cost));

        // The one coupon usable on it (the other needs 50 spent), or none: the whole cost is due.
        AppDriver.click(bill, R.id.lin_coupon);
        // The bill starts the coupon picker; the test opens it with that same intent so the result
        // can be handed back to the bill.
        Intent choose = AppDriver.nextIntent(ChooseCouponActivity.class);
        ChooseCouponActivity coupons = AppDriver.open(ChooseCouponActivity.class, choose);
        ListView list = coupons.findViewById(R.id.list_coupon);
        AppDriver.until(() -> list.getAdapter().getCount() == 2, "the coupons");
        // Row 0 is the choice that leaves the bill at its full cost, as the assert after returning
        // shows.
        list.performItemClick(null, 0, 0);
        // Hands the picker's result back to the bill, which then shows the amount due without a
        // coupon.
        AppDriver.returnResult(bill, choose, coupons);
        assertTrue(texts(bill).toString(), texts(bill).contains("确定支付 " + cost));

        // Alipay: the payment service first answers unpaid.
        AppDriver.click(bill, R.id.lin_alipay);
        AppDriver.tap(bill, R.id.tv_pay);
        // On the first tap the payment service reports unpaid, so the app toasts a retry message
        // and the bill stays open.
        assertEquals("支付失败，请重试", AppDriver.toast());
        // The second attempt goes through WalletFlow.payPaid, after which the bill is expected to
        // have started PayResultActivity.
        WalletFlow.payPaid(bill, R.id.tv_pay, phone);
        Intent result = AppDriver.nextIntent(PayResultActivity.class);
        // The result screen receives the amount as a string extra. Both sides are parsed to double
        // and compared within 0.001, e.g. "0.35元" becomes 0.35 and is checked against "0.35", also
        // 0.35.
        assertEquals(Double.parseDouble(cost.replace("元", "")), Double.parseDouble(result.getStringExtra("payResultMoney")), 0.001);
        // Feeds the result back to the bill as if PayResultActivity had returned RESULT_OK with no
        // data; the bill must finish in response.
        shadowOf(bill).receiveResult(result, android.app.Activity.RESULT_OK, null);
        assertTrue(bill.isFinishing());

        // The order is done; its coupon was not used.
        OrderDetailActivity done = AppDriver.open(OrderDetailActivity.class,
                new Intent().putExtra("orderId", bill.getIntent().getStringExtra("orderId")));
        // A new detail screen for the same order id, so the state is loaded anew rather than read
        // from the finished bill.
        AppDriver.until(() -> texts(done).contains("已完成"), "the paid order");
        // 支付宝 (Alipay) must appear as the completed order's payment method.
        assertTrue(texts(done).contains("支付宝"));
    }

    @Test
    public void anUnpaidTripBlocksRentingItsRecordsAreShownAndTheBalancePaysAfterATopUp() {
        String phone = "13200000052";
        HomeActivity home = OrderSteps.renter(phone, true);
        String orderId = OrderSteps.returned(home, phone).getIntent().getStringExtra("orderId");
        // Adds a 200 fine and a 300 accident charge to the returned trip. The bill later shows
        // both flags, and each detail screen lists its record.
        Backend.get().recordIncidental(phone, orderId, "违章罚款", "超速行驶", 200);
        Backend.get().recordIncidental(phone, orderId, "事故定损", "右后门剐蹭", 300);

        // Renting again: the unpaid trip comes first, and the dialog leads to it.
        AppDriver.backTo(home);
        // Renting another car while this trip is unpaid brings up a dialog; its 查看 button opens
        // this trip's bill.
        OrderSteps.openFirstCar(home, OrderSteps.STATION);
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        AppDriver.tapInDialog("您有未支付的订单，请先支付", "查看");
        Intent open = AppDriver.nextIntent(OrderDetailActivity.class);
        assertEquals(orderId, open.getStringExtra("orderId"));
        OrderDetailActivity bill = AppDriver.open(OrderDetailActivity.class, open);
        AppDriver.until(() -> texts(bill).contains("有违章"), "the bill");
        // The trip cost as a number, e.g. "0.35元" becomes 0.35. It is used for the pay button text
        // and for the balance check at the end.
        double cost = Double.parseDouble(AppDriver.texts(bill.findViewById(R.id.tv_order_pay)).get(0).replace("元", ""));
        assertTrue(texts(bill).contains("有事故"));

        // Each flag on the bill opens its own detail screen, whose records arrive after it opens;
        // the test waits for the description recorded above.
        AppDriver.click(bill, R.id.tv_violation);
        cn.com.welrafen.ui.peccancy.PeccancyDetailActivity fines = AppDriver.next(cn.com.welrafen.ui.peccancy.PeccancyDetailActivity.class);
        AppDriver.until(() -> texts(fines).toString().contains("超速行驶"), "the fine");
        AppDriver.click(bill, R.id.tv_accident);
        cn.com.welrafen.ui.accident.AccidentDetailActivity accidents = AppDriver.next(cn.com.welrafen.ui.accident.AccidentDetailActivity.class);
        AppDriver.until(() -> texts(accidents).toString().contains("右后门剐蹭"), "the accident");
        // The accident charge was never settled, so its status reads 未处理.
        assertTrue(texts(accidents).contains("未处理"));

        // No coupon, from the balance: it is short, so the app offers a top-up first.
        AppDriver.click(bill, R.id.lin_coupon);
        Intent choose = AppDriver.nextIntent(ChooseCouponActivity.class);
        ChooseCouponActivity coupons = AppDriver.open(ChooseCouponActivity.class, choose);
        // Row 0 of the two coupons again leaves the full cost due.
        AppDriver.until(() -> ((ListView) coupons.findViewById(R.id.list_coupon)).getAdapter().getCount() == 2, "the coupons");
        ((ListView) coupons.findViewById(R.id.list_coupon)).performItemClick(null, 0, 0);
        AppDriver.returnResult(bill, choose, coupons);
        AppDriver.click(bill, R.id.lin_balance);
        AppDriver.tap(bill, R.id.tv_pay);
        // The balance cannot cover the cost, so paying brings up the insufficient-balance dialog,
        // and 去充值 starts the top-up screen.
        AppDriver.tapInDialog("余额不足，请先充值或选择其他支付方式", "去充值");
        // The top-up is started for a result, so it is taken from Robolectric's started-for-result
        // record rather than the plain next intent.
        Intent topUp = shadowOf(bill).getNextStartedActivityForResult().intent;
        cn.com.welrafen.ui.wallet.balance.BalanceActivity balance = AppDriver.open(cn.com.welrafen.ui.wallet.balance.BalanceActivity.class, topUp);
        AppDriver.click(balance, R.id.lin_alipay);
        WalletFlow.payPaid(balance, R.id.tv_pay, phone);
        // Returning the top-up's result to the bill makes it show the new balance of 50 yuan.
        AppDriver.returnResult(bill, topUp, balance);
        AppDriver.until(() -> texts(bill).contains("剩余50元"), "the balance");
        // cost is a double, so the expected text uses its Double.toString form, e.g. 0.35 gives
        // 确定支付 0.35元.
        assertTrue(texts(bill).toString(), texts(bill).contains("确定支付 " + cost + "元"));

        AppDriver.tap(bill, R.id.tv_pay);
        // Paying from the balance goes straight to the result screen, with the full cost as the
        // amount.
        assertEquals(cost, Double.parseDouble(AppDriver.nextIntent(PayResultActivity.class).getStringExtra("payResultMoney")), 0.001);
        OrderDetailActivity done = AppDriver.open(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        AppDriver.until(() -> texts(done).contains("已完成"), "the paid order");
        assertTrue(texts(done).contains("余额"));
        OrderSteps.backToMap(home);
        // Back on the map, the stored user's total account must equal 50 minus the cost, e.g. 50 −
        // 0.35 = 49.65, compared as exact doubles.
        AppDriver.until(() -> Double.parseDouble(
                cn.com.welrafen.model.search.SearchHistoryModel.getInstance().getUser().getTotalAccount()) == 50 - cost, "the balance left");
    }

    /** An accident record the office has not given a status yet is still listed. */
    @Test
    @SuppressWarnings("unchecked")
    public void anAccidentRecordWithoutAStatusIsListed() {
        // Binds one adapter row by hand, with no activity, for a record that has only its accident
        // type set.
        cn.com.welrafen.ui.adapter.AccidentRecordAdapter adapter = new cn.com.welrafen.ui.adapter.AccidentRecordAdapter(AppDriver.app());
        cn.com.welrafen.model.entity.AccidentRecordEntity record = new cn.com.welrafen.model.entity.AccidentRecordEntity();
        record.setAccidentType("右后门剐蹭");
        adapter.setRecords(java.util.Collections.singletonList(record));
        android.support.v7.widget.RecyclerView list = new android.support.v7.widget.RecyclerView(AppDriver.app());
        list.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(AppDriver.app()));
        // A raw cast, covered by the unchecked suppression, so createViewHolder and bindViewHolder
        // can be called with a plain ViewHolder.
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> rows = (android.support.v7.widget.RecyclerView.Adapter) adapter;
        // Creates a row of view type 0, with the RecyclerView and its LinearLayoutManager as
        // parent.
        android.support.v7.widget.RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
        rows.bindViewHolder(row, 0);
        assertEquals("右后门剐蹭", ((android.widget.TextView) row.itemView.findViewById(R.id.tv_type)).getText().toString());
    }
}
