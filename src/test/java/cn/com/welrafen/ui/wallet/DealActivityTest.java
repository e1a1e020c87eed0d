/*
 * Checks that DealActivity's transaction list pages its rows and sends only the incidental-charge
 * row to its detail screen. The data is built through the app itself. First a 30 charge is paid
 * from IncidentalDetailActivity, then ten balance top-ups go through BalanceActivityTest.open,
 * eleven transactions in all.
 */
package cn.com.welrafen.ui.wallet;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalDetailActivity;

import com.yalantis.phoenix.PulltoRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class DealActivityTest {

    /** Job 5: a charge paid, then ten top-ups: two pages, newest first; the charge's row opens it. */
    @Test
    public void transactionsArePagedAndAChargeRowOpensTheCharge() {
        String phone = "13500000051";
        WalletActivity wallet = WalletFlow.wallet(phone);
        // recordIncidental returns the charge's id, which is compared later with the extra sent by
        // the charge's row.
        String charge = Backend.get().recordIncidental(phone, "O-" + phone, "车辆清洁费", "车内遗留垃圾", 30);
        IncidentalDetailActivity detail = WalletFlow.open(IncidentalDetailActivity.class,
                new Intent().putExtra("incidentalId", charge));
        WalletFlow.payPaid(detail, R.id.tv_pay, phone);
        for (int i = 0; i < 10; i++) {
            // Each top-up uses the preselected amount, so every top-up row reads +50.00.
            WalletFlow.payPaid(BalanceActivityTest.open(wallet, new Intent[1]), R.id.tv_pay, phone);
        }

        AppDriver.click(wallet, R.id.tv_menu);
        DealActivity deals = WalletFlow.open(DealActivity.class, AppDriver.nextIntent(DealActivity.class));
        PulltoRefreshListView list = deals.findViewById(R.id.pulltoRefreshListView);
        List<View> rows = AppDriver.rows(list.getListView());
        // There are eleven transactions but ten rows. The first page holds ten, and with newest
        // first all ten are top-ups, which pushes the charge to page two.
        assertEquals(10, rows.size());
        assertEquals("余额充值", text(rows.get(0), R.id.tv_name));
        assertEquals("+50.00", text(rows.get(0), R.id.tv_money_top));
        assertEquals("支付宝支付", text(rows.get(0), R.id.tv_pay_type));
        rows.get(0).performClick();
        // A top-up row starts no charge detail screen.
        assertNull(AppDriver.nextIntent(IncidentalDetailActivity.class));

        // The footer's load-more view fetches page two, and settle lets the response arrive before
        // the rows are counted again.
        list.getFootView().findViewById(R.id.click_load_more).performClick();
        AppDriver.settle();
        rows = AppDriver.rows(list.getListView());
        assertEquals(11, rows.size());
        // Index 10 is the eleventh and oldest row, the charge paid before the top-ups.
        View paid = rows.get(10);
        assertEquals("杂费缴纳", text(paid, R.id.tv_name));
        assertEquals("-30.00", text(paid, R.id.tv_money_top));
        paid.performClick();
        assertEquals(charge, AppDriver.nextIntent(IncidentalDetailActivity.class).getStringExtra("incidentalId"));
    }
}
