/*
 * Robolectric tests of the incidental-charge screens, reached from the wallet. Backend records the
 * charges before the list screen opens, so its first load already shows them. WalletFlow.payPaid
 * makes both the payment call and the server report success. The first test pays one charge, then
 * follows it into the history, detail and refund rows. The second shows a charge stays listed when
 * only the payment side succeeds. The third pays from the detail screen after WeChat is picked.
 * Each list sits inside a pull-to-refresh view, which listOf unwraps.
 */
package cn.com.welrafen.ui.wallet.incidentals;

import static cn.com.welrafen.testing.AppDriver.rows;
import static cn.com.welrafen.testing.AppDriver.settle;
import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.xgr.easypay.EasyPay;
import com.yalantis.phoenix.PulltoRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.PayResultActivity;
import cn.com.welrafen.ui.order.OrderDetailActivity;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.WalletFlow;

@RunWith(RobolectricTestRunner.class)
public class IncidentalsActivityTest {

    @Test
    public void paysAChargeAndFindsItInTheHistory() {
        String phone = "13600000041";
        WalletActivity wallet = WalletFlow.wallet(phone);
        // Both charges go to the server after the wallet opens but before the list screen loads.
        // The assertions below expect the first one recorded in the second row.
        String fine = Backend.get().recordIncidental(phone, "ORD-41", "违章罚款", "闯红灯", 200);
        Backend.get().recordIncidental(phone, "ORD-41", "车辆清洁费", "车内遗留垃圾", 50);
        AppDriver.click(wallet, R.id.lin_pay_fees);
        IncidentalsActivity charges = AppDriver.next(IncidentalsActivity.class);
        settle();
        ListView list = listOf(charges);
        List<View> rows = rows(list);
        assertEquals(2, rows.size());
        assertEquals("违章罚款", text(rows.get(1), R.id.tv_name));
        // The list formats money with two decimals, so 200 shows as "200.00 元". The result screen
        // at 133 shows the same payment as "200 元".
        assertEquals("200.00 元", text(rows.get(1), R.id.tv_money));

        // The row's pay button opens a dialog of payment ways. payPaid then taps its first entry,
        // after arming the payment success and before marking the trade paid on the server.
        rows.get(1).findViewById(R.id.tv_pay).performClick();
        settle();
        WalletFlow.payPaid(() -> AppDriver.tapListItemInDialog(0), phone);
        // Robolectric does not start the next screen by itself. nextIntent takes the intent the
        // app started, and open builds the activity from it.
        Intent request = AppDriver.nextIntent(PayResultActivity.class);
        PayResultActivity result = AppDriver.open(PayResultActivity.class, request);
        assertEquals("200 元", text(result.getWindow().getDecorView(), R.id.tv_money));
        AppDriver.click(result, R.id.tv_confirm);
        // returnTo hands the result screen's outcome back to the list, which reloads it. The paid
        // fine drops out, leaving only the cleaning fee.
        AppDriver.returnTo(charges, request, result);
        rows = rows(list);
        assertEquals(1, rows.size());
        assertEquals("车辆清洁费", text(rows.get(0), R.id.tv_name));

        // Only 50 of the 200 is refunded on the server. It happens before the history opens, so
        // the history's first load already shows the refund text.
        assertTrue(Backend.get().refundIncidental(fine, 50, "罚款减免"));
        AppDriver.click(charges, R.id.tv_menu);
        IncidentalRecordsActivity history = AppDriver.next(IncidentalRecordsActivity.class);
        settle();
        rows = rows(listOf(history));
        assertEquals(1, rows.size());
        assertEquals("支付成功", text(rows.get(0), R.id.tv_pay_status));
        assertEquals("已退款50.00元", text(rows.get(0), R.id.tv_pay_tips));
        rows.get(0).performClick();
        IncidentalDetailActivity detail = AppDriver.next(IncidentalDetailActivity.class);
        settle();
        // A paid charge hides the pay bar. An unpaid one shows it, as the third test checks.
        assertEquals(View.GONE, detail.findViewById(R.id.lin_pay).getVisibility());
        List<String> shown = AppDriver.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("支付宝支付成功"));
        assertTrue(shown.toString(), shown.contains("闯红灯"));
        // In the detail's status list, the row at index 1 holds the refund entry with its way,
        // reason and signed amount.
        List<String> refund = AppDriver.texts(rows(detail.<ListView>findViewById(R.id.lv_pay_status)).get(1));
        assertTrue(refund.toString(), refund.containsAll(java.util.Arrays.asList("原路退款", "原因：罚款减免", "+50.00")));
        AppDriver.click(detail, R.id.tv_order_id);
        assertEquals("ORD-41", AppDriver.nextIntent(OrderDetailActivity.class).getStringExtra("orderId"));
    }

    /**
     * Without succeedNextPaymentForTest the payment call fails, and the app shows its retry
     * message in a dialog.
     */
    @Test
    public void aChargeStaysUnpaidUntilBothSidesConfirm() {
        String phone = "13600000042";
        WalletActivity wallet = WalletFlow.wallet(phone);
        Backend.get().recordIncidental(phone, "ORD-42", "违章罚款", "超速", 150);
        AppDriver.click(wallet, R.id.lin_pay_fees);
        IncidentalsActivity charges = AppDriver.next(IncidentalsActivity.class);
        settle();
        ListView list = listOf(charges);

        rows(list).get(0).findViewById(R.id.tv_pay).performClick();
        settle();
        AppDriver.tapListItemInDialog(0);
        settle();
        assertTrue(AppDriver.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("支付失败，请重试"));

        // This time the payment call succeeds, but nothing marks the trade paid on the server. The
        // app therefore toasts that payment is unfinished and starts no result screen.
        EasyPay.succeedNextPaymentForTest();
        rows(list).get(0).findViewById(R.id.tv_pay).performClick();
        settle();
        AppDriver.tapListItemInDialog(0);
        settle();
        assertEquals("支付未完成", AppDriver.toast());
        assertNull(AppDriver.nextIntent(PayResultActivity.class));
        // A manual refresh reloads from the server, and the charge is still there because the
        // server never recorded it as paid.
        charges.onRefresh();
        settle();
        assertEquals(1, rows(list).size());
    }

    @Test
    public void wechatWithoutItsAppFallsBackToAlipay() {
        String phone = "13600000043";
        WalletActivity wallet = WalletFlow.wallet(phone);
        // The amount 80.5 has a fraction. The detail screen's tv_money shows "80", while the
        // result intent still carries "80.5" in payResultMoney.
        String id = Backend.get().recordIncidental(phone, "ORD-43", "车损维修费", "左后视镜刮擦", 80.5);
        AppDriver.click(wallet, R.id.lin_pay_fees);
        IncidentalsActivity charges = AppDriver.next(IncidentalsActivity.class);
        settle();
        rows(listOf(charges)).get(0).performClick();
        IncidentalDetailActivity detail = AppDriver.next(IncidentalDetailActivity.class);
        settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_pay).getVisibility());
        assertEquals("80", text(detail.getWindow().getDecorView(), R.id.tv_money));

        AppDriver.click(detail, R.id.lin_wechat);
        AppDriver.click(detail, R.id.tv_pay);
        // With WeChat chosen, the pay tap opens a dialog, and the test pays through its "支付宝支付"
        // entry.
        WalletFlow.payPaid(() -> AppDriver.withText(AppDriver.dialog().getWindow().getDecorView(), "支付宝支付").performClick(), phone);
        assertEquals("80.5", AppDriver.nextIntent(PayResultActivity.class).getStringExtra("payResultMoney"));
        assertTrue(detail.isFinishing());

        // A fresh detail screen for the same id reads the paid state back from the server.
        IncidentalDetailActivity paid = AppDriver.open(IncidentalDetailActivity.class, new Intent().putExtra("incidentalId", id));
        settle();
        assertTrue(AppDriver.texts(paid.getWindow().getDecorView()).contains("支付宝支付成功"));
    }

    /**
     * The pull-to-refresh view wraps the real ListView, whose rows the tests read.
     */
    private static ListView listOf(android.app.Activity activity) {
        return ((PulltoRefreshListView) activity.findViewById(R.id.pulltoRefreshListView)).getListView();
    }
}
