/*
 * Checks the wallet screen's starting figures for a user with nothing paid and no card, and where
 * each of its rows leads. A card added through BankCardTest.fill and returned to the wallet
 * replaces the add-card row with the manage-card row and shows the masked number. The click and
 * nextIntent pairs check only which activity each row starts and the extras it passes; none of
 * those screens is opened.
 */
package cn.com.welrafen.ui.wallet;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.wallet.balance.BalanceActivity;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.deposit.DepositActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalsActivity;
import cn.com.welrafen.ui.wallet.invoice.ApplyForInvoiceActivity;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    /** Job 1: the wallet from the home menu; its rows open their screens; a bound card shows after the return. */
    @Test
    public void walletShowsAccountAndItsRowsOpenTheirScreens() {
        WalletActivity wallet = WalletFlow.wallet("13500000001");
        // A zero balance is split across two views, the whole part "0" and the fraction ".00".
        assertEquals("0", text(wallet, R.id.tv_balance));
        assertEquals(".00", text(wallet, R.id.tv_balance_small));
        assertEquals("0元", text(wallet, R.id.tv_deposit));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.lin_add_bank).getVisibility());
        // With no card, the add row is shown and the manage row is gone; the assertions after the
        // return check that the two swap.
        assertEquals(View.GONE, wallet.findViewById(R.id.lin_manage_bank).getVisibility());

        AppDriver.click(wallet, R.id.lin_add_bank);
        Intent request = AppDriver.nextIntent(AddOrUpdateBankActivity.class);
        AddOrUpdateBankActivity add = WalletFlow.open(AddOrUpdateBankActivity.class, request);
        BankCardTest.fill(add, "张三", "6222020200112345679", "徐汇支行");
        AppDriver.tap(add, R.id.tv_confirm);
        AppDriver.returnTo(wallet, request, add);
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.lin_manage_bank).getVisibility());
        assertEquals("中国工商银行", text(wallet, R.id.tv_bank_name));
        assertEquals("**** **** **** 5679", text(wallet, R.id.tv_bank_no));

        AppDriver.click(wallet, R.id.tv_pay);
        assertNotNull(AppDriver.nextIntent(BalanceActivity.class));
        AppDriver.click(wallet, R.id.lin_deposit);
        // The deposit row passes the bound card along as the bankInfo extra, and its number
        // matches the one fill typed.
        BankInfo card = AppDriver.nextIntent(DepositActivity.class).getParcelableExtra("bankInfo");
        assertEquals("6222020200112345679", card.getBankNo());
        AppDriver.click(wallet, R.id.lin_invoice);
        assertNotNull(AppDriver.nextIntent(ApplyForInvoiceActivity.class));
        AppDriver.click(wallet, R.id.lin_pay_fees);
        assertNotNull(AppDriver.nextIntent(IncidentalsActivity.class));
        AppDriver.click(wallet, R.id.tv_menu);
        assertNotNull(AppDriver.nextIntent(DealActivity.class));
        AppDriver.click(wallet, R.id.lin_manage_bank);
        Intent update = AppDriver.nextIntent(AddOrUpdateBankActivity.class);
        // The manage row reuses AddOrUpdateBankActivity with isUpdateBank set and the current card
        // as extra, and its branch matches the one fill typed.
        assertTrue(update.getBooleanExtra("isUpdateBank", false));
        assertEquals("徐汇支行", ((BankInfo) update.getParcelableExtra("bankInfo")).getBankDetail());
    }
}
