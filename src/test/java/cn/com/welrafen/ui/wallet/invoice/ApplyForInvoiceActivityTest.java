/*
 * Tests of the invoice request screen opened from the wallet. WalletSteps.paidCharge first pays a
 * charge on the server, which gives the screen an amount it can invoice. The first test adds an
 * address, submits a request and checks the available amount drops by the amount asked. The second
 * types into the fields one at a time and checks when the confirm button is enabled.
 */
package cn.com.welrafen.ui.wallet.invoice;

import static cn.com.welrafen.testing.AppDriver.settle;
import static cn.com.welrafen.testing.AppDriver.text;
import static cn.com.welrafen.ui.wallet.invoice.WalletSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.common.SimpleResultActivity;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.WalletFlow;

@RunWith(RobolectricTestRunner.class)
public class ApplyForInvoiceActivityTest {

    @Test
    public void asksForAnInvoiceFromTheWallet() {
        String phone = "13600000001";
        WalletActivity wallet = WalletFlow.wallet(phone);
        // A paid charge of 120 becomes the whole invoiceable amount shown below.
        WalletSteps.paidCharge(phone, 120);
        AppDriver.click(wallet, R.id.lin_invoice);
        ApplyForInvoiceActivity apply = AppDriver.next(ApplyForInvoiceActivity.class);
        settle();
        assertEquals("可开发票金额：120元", text(apply.getWindow().getDecorView(), R.id.tv_invoice_money));
        // With no saved address, the screen offers the add-address row.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lin_add_address).getVisibility());

        WalletSteps.addAddress(apply, R.id.lin_add_address, "张三", "13600000001", "建国路 88号");
        assertEquals("收件人：张三", text(apply.getWindow().getDecorView(), R.id.tv_receive_username));
        // addAddress confirms the picker without moving it, so the region is its first choice. The
        // space typed in the detail is gone from the shown address.
        assertEquals("北京市北京市东城区建国路88号", text(apply.getWindow().getDecorView(), R.id.tv_address));

        type(apply, R.id.et_invoice_rise, "上海某某科技有限公司");
        type(apply, R.id.et_invoice_taxpayer_num, "91310000MA1FL0000X");
        type(apply, R.id.et_invoice_max_money, "100");
        assertTrue(apply.findViewById(R.id.tv_confirm).isEnabled());
        AppDriver.click(apply, R.id.tv_confirm);
        // Confirm only opens a dialog, and the request is submitted when its "确认开票" button is
        // tapped.
        AppDriver.tapInDialog("确认开票");
        assertEquals("发票申请已提交", AppDriver.toast());
        Intent request = AppDriver.nextIntent(SimpleResultActivity.class);
        SimpleResultActivity result = AppDriver.open(SimpleResultActivity.class, request);
        assertEquals("发票申请已提交成功", text(result.getWindow().getDecorView(), R.id.tv_content));

        result.onBackPressed();
        // Coming back from the result screen clears the amount field and reloads the available
        // amount: 120 - 100 = 20.
        AppDriver.returnTo(apply, request, result);
        assertEquals("", text(apply.getWindow().getDecorView(), R.id.et_invoice_max_money));
        assertEquals("可开发票金额：20元", text(apply.getWindow().getDecorView(), R.id.tv_invoice_money));
    }

    @Test
    public void confirmWaitsForValidFields() {
        String phone = "13600000002";
        WalletActivity wallet = WalletFlow.wallet(phone);
        WalletSteps.paidCharge(phone, 50);
        AppDriver.click(wallet, R.id.lin_invoice);
        ApplyForInvoiceActivity apply = AppDriver.next(ApplyForInvoiceActivity.class);
        settle();
        View confirm = apply.findViewById(R.id.tv_confirm);
        type(apply, R.id.et_invoice_rise, "个人");
        type(apply, R.id.et_invoice_max_money, "50");
        // A title and a valid amount are not enough while no address is set.
        assertFalse("no address yet", confirm.isEnabled());

        WalletSteps.addAddress(apply, R.id.lin_add_address, "王五", "13600000002", "人民路1号");
        assertTrue(confirm.isEnabled());

        // 50.01 is above the 50 available, so confirm turns off and the screen toasts why.
        type(apply, R.id.et_invoice_max_money, "50.01");
        assertFalse(confirm.isEnabled());
        assertEquals("开票金额大于可开金额", AppDriver.toast());
        type(apply, R.id.et_invoice_max_money, "0");
        assertFalse(confirm.isEnabled());
        // The amount field rewrites what is typed: a leading zero is dropped, "012" becoming "12".
        // It keeps two decimal places, so "12.345" becomes "12.34".
        type(apply, R.id.et_invoice_max_money, "012");
        assertEquals("12", text(apply.getWindow().getDecorView(), R.id.et_invoice_max_money));
        type(apply, R.id.et_invoice_max_money, "12.345");
        assertEquals("12.34", text(apply.getWindow().getDecorView(), R.id.et_invoice_max_money));
        assertTrue(confirm.isEnabled());

        // The taxpayer number is limited to 20 characters: 21 characters disable confirm and
        // exactly 20 enable it.
        type(apply, R.id.et_invoice_taxpayer_num, "123456789012345678901");
        assertFalse("taxpayer number over 20", confirm.isEnabled());
        type(apply, R.id.et_invoice_taxpayer_num, "12345678901234567890");
        assertTrue(confirm.isEnabled());
        // A title of only a space counts as empty.
        type(apply, R.id.et_invoice_rise, " ");
        assertFalse("no title", confirm.isEnabled());
    }
}
