/*
 * A single test files three invoice requests against one paid charge of 300, then has Backend
 * approve one and reject one with a reason. After a manual refresh it checks the status shown on
 * the records list and on each record's detail screen. The requests share the one address added at
 * the start. ask submits one request, and open follows a row to its detail.
 */
package cn.com.welrafen.ui.wallet.invoice;

import static cn.com.welrafen.testing.AppDriver.rows;
import static cn.com.welrafen.testing.AppDriver.settle;
import static cn.com.welrafen.testing.AppDriver.text;
import static cn.com.welrafen.ui.wallet.invoice.WalletSteps.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import java.util.List;

import com.yalantis.phoenix.PulltoRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.InvoiceRecord;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.WalletFlow;

@RunWith(RobolectricTestRunner.class)
public class MakeInvoiceRecordActivityTest {

    @Test
    public void showsEachInvoiceWithItsReview() {
        String phone = "13600000031";
        WalletActivity wallet = WalletFlow.wallet(phone);
        // 300 covers all three requests: 30 + 50 + 100 = 180.
        WalletSteps.paidCharge(phone, 300);
        AppDriver.click(wallet, R.id.lin_invoice);
        ApplyForInvoiceActivity apply = AppDriver.next(ApplyForInvoiceActivity.class);
        settle();
        WalletSteps.addAddress(apply, R.id.lin_add_address, "孙七", phone, "淮海路100号");
        // Each ask leaves the address and taxpayer number as they are and changes only title and
        // amount.
        ask(apply, "甲公司", "30");
        ask(apply, "乙公司", "50");
        ask(apply, "丙公司", "100");

        AppDriver.click(apply, R.id.tv_menu);
        MakeInvoiceRecordActivity records = AppDriver.next(MakeInvoiceRecordActivity.class);
        settle();
        ListView list = ((PulltoRefreshListView) records.findViewById(R.id.pulltoRefreshListView)).getListView();
        List<View> rows = rows(list);
        assertEquals(3, rows.size());
        for (View row : rows) assertEquals("申请中", text(row, R.id.tv_status));
        // The list shows the newest request first. Item 0 is the 100 request for "丙公司" and item 1
        // is "乙公司", as the assertions at 460 and 469 confirm.
        String approved = ((InvoiceRecord) AppDriver.adapter(list).getItem(0)).getInvoiceId();
        String rejected = ((InvoiceRecord) AppDriver.adapter(list).getItem(1)).getInvoiceId();
        Backend.get().reviewInvoice(approved, true, null);
        Backend.get().reviewInvoice(rejected, false, "抬头与纳税人识别号不符");

        // The reviews were made on the server after the list loaded, so only a refresh shows them.
        records.onRefresh();
        settle();
        rows = rows(list);
        assertEquals("100.00 元", text(rows.get(0), R.id.tv_money));
        assertEquals("已开票", text(rows.get(0), R.id.tv_status));
        assertEquals("未通过", text(rows.get(1), R.id.tv_status));
        assertEquals("申请中", text(rows.get(2), R.id.tv_status));

        MakeInvoiceDetailActivity detail = open(records, rows.get(1));
        assertEquals("未通过", text(detail.getWindow().getDecorView(), R.id.tv_result));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_reject_reason).getVisibility());
        assertEquals("抬头与纳税人识别号不符", text(detail.getWindow().getDecorView(), R.id.tv_reject_reason));
        assertEquals("发票抬头：乙公司", text(detail.getWindow().getDecorView(), R.id.tv_head));
        assertEquals("收货地址：北京市北京市东城区淮海路100号", text(detail.getWindow().getDecorView(), R.id.tv_address));

        detail = open(records, rows.get(0));
        assertEquals("已开票", text(detail.getWindow().getDecorView(), R.id.tv_result));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_reject_reason).getVisibility());
        assertEquals("开票金额：100.00元", text(detail.getWindow().getDecorView(), R.id.tv_money));

        detail = open(records, rows.get(2));
        // A record still under review has no result time, so the field is empty.
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.tv_result_time));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_reject_reason).getVisibility());
        // The invoice content is the same fixed text for every request.
        assertEquals("开票内容：租车服务费", text(detail.getWindow().getDecorView(), R.id.tv_content));
    }

    private static void ask(ApplyForInvoiceActivity apply, String title, String amount) {
        type(apply, R.id.et_invoice_rise, title);
        type(apply, R.id.et_invoice_max_money, amount);
        AppDriver.click(apply, R.id.tv_confirm);
        AppDriver.tapInDialog("确认开票");
    }

    private static MakeInvoiceDetailActivity open(MakeInvoiceRecordActivity records, View row) {
        // A row tap starts the detail screen. next picks it up, and settle lets its data request
        // return.
        row.performClick();
        MakeInvoiceDetailActivity detail = AppDriver.next(MakeInvoiceDetailActivity.class);
        settle();
        return detail;
    }
}
