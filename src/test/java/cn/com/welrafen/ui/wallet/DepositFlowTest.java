/*
 * Tests the deposit's life cycle from the wallet. The deposit is paid through PayDepositActivity
 * and withdrawn to a bank card, and two tests show how an incidental charge freezes it. The
 * helpers chain: open clicks the wallet's deposit row and keeps the launching Intent, while pay
 * walks the payment screen and returns its result to the deposit screen. Screens are finished and
 * passed to returnTo with their own request so that the screen below loads again; that is how
 * later assertions see the server's new state. Each test uses its own phone number.
 */
package cn.com.welrafen.ui.wallet;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.bank.BankInfo;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.SimpleResultActivity;
import cn.com.welrafen.ui.wallet.bank.AddOrUpdateBankActivity;
import cn.com.welrafen.ui.wallet.deal.DealActivity;
import cn.com.welrafen.ui.wallet.deposit.DepositActivity;
import cn.com.welrafen.ui.wallet.deposit.PayDepositActivity;
import cn.com.welrafen.ui.wallet.deposit.WithdrawActivity;
import cn.com.welrafen.utils.PayUtils;

import com.yalantis.phoenix.PulltoRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class DepositFlowTest {

    /** The deposit screen from the wallet's row, with the request that opened it. */
    static DepositActivity open(WalletActivity wallet, Intent[] request) {
        AppDriver.click(wallet, R.id.lin_deposit);
        // The Intent is kept so the caller can pass it to returnTo after finishing the deposit
        // screen.
        request[0] = AppDriver.nextIntent(DepositActivity.class);
        return WalletFlow.open(DepositActivity.class, request[0]);
    }

    /** Pays the deposit from the deposit screen with Alipay, paid by this test. */
    static void pay(DepositActivity deposit, String phone) {
        AppDriver.tap(deposit, R.id.tv_pay);
        Intent request = AppDriver.nextIntent(PayDepositActivity.class);
        PayDepositActivity pay = WalletFlow.open(PayDepositActivity.class, request);
        // The payment screen shows 999 before anything is paid; the deposit screen shows the same
        // 999 once pay returns.
        assertEquals("999", text(pay, R.id.tv_deposit));
        AppDriver.click(pay, R.id.lin_alipay);
        WalletFlow.payPaid(pay, R.id.tv_pay, phone);
        // Handing the result back to the deposit screen is what makes it show the paid state the
        // caller checks.
        AppDriver.returnTo(deposit, request, pay);
    }

    /** Job 3: paying the deposit, then withdrawing it to a card added on the way. */
    @Test
    public void payTheDepositThenWithdrawItToTheCard() {
        String phone = "13500000031";
        WalletActivity wallet = WalletFlow.wallet(phone);
        Intent[] request = new Intent[1];
        DepositActivity deposit = open(wallet, request);
        // Before paying, the amount is 0 and the button pays. After paying, the same view becomes
        // the withdraw button, so one id serves both actions.
        assertEquals("0", text(deposit, R.id.tv_deposit));
        assertEquals("缴纳押金", text(deposit, R.id.tv_pay));

        pay(deposit, phone);
        assertEquals("999", text(deposit, R.id.tv_deposit));
        assertEquals("提现", text(deposit, R.id.tv_pay));
        assertTrue(deposit.findViewById(R.id.tv_pay).isEnabled());

        // no card yet: the app asks for one, then goes on to the withdrawal
        AppDriver.tap(deposit, R.id.tv_pay);
        // With no card bound, the dialog leads to the add-card screen flagged isWithdraw. Saving
        // the card there goes straight on to WithdrawActivity rather than back to the wallet.
        AppDriver.tapInDialog("去添加");
        Intent addIntent = AppDriver.nextIntent(AddOrUpdateBankActivity.class);
        assertTrue(addIntent.getBooleanExtra("isWithdraw", false));
        AddOrUpdateBankActivity add = WalletFlow.open(AddOrUpdateBankActivity.class, addIntent);
        BankCardTest.fill(add, "赵六", "6222020200112345679", "浦东支行");
        AppDriver.tap(add, R.id.tv_confirm);
        // There is no returnTo here, because the add screen itself started WithdrawActivity, which
        // is opened from that Intent.
        WithdrawActivity withdraw = WalletFlow.open(WithdrawActivity.class, AppDriver.nextIntent(WithdrawActivity.class));
        assertEquals("999元", text(withdraw, R.id.tv_money));
        assertEquals("中国工商银行", text(withdraw, R.id.tv_bank_name));
        AppDriver.tap(withdraw, R.id.tv_pay);
        // Submitting finishes the withdraw screen and starts a result screen carrying the card
        // that gets the money.
        assertTrue(withdraw.isFinishing());
        Intent result = AppDriver.nextIntent(SimpleResultActivity.class);
        assertEquals("6222020200112345679", ((BankInfo) result.getParcelableExtra("bankInfo")).getBankNo());
        SimpleResultActivity done = WalletFlow.open(SimpleResultActivity.class, result);
        assertTrue(AppDriver.texts(done).contains("提现申请已提交成功"));

        // the wallet reloads on its return from the deposit screen: the deposit is being paid back
        deposit.finish();
        AppDriver.returnTo(wallet, request[0], deposit);
        assertEquals("0元", text(wallet, R.id.tv_deposit));
        DepositActivity again = open(wallet, request);
        PulltoRefreshListView list = again.findViewById(R.id.pulltoRefreshListView);
        // Row 0 is the newest withdrawal: 999.00元, still pending.
        View row = AppDriver.rows(list.getListView()).get(0);
        assertEquals("999.00元", text(row, R.id.tv_withdraw_money));
        assertEquals("提现中", text(row, R.id.tv_withdraw_status));

        // the office's payout days pass: paid back to the card, a transaction of its own
        assertTrue(Backend.get().passWithdrawalTime(phone, 7 * 24 * 3600));
        again.finish();
        AppDriver.returnTo(wallet, request[0], again);
        // A fresh deposit screen is opened to read the status after the time has passed, since the
        // earlier one was finished.
        list = open(wallet, request).findViewById(R.id.pulltoRefreshListView);
        assertEquals("提现成功", text(AppDriver.rows(list.getListView()).get(0), R.id.tv_withdraw_status));
        AppDriver.click(wallet, R.id.tv_menu);
        DealActivity deals = WalletFlow.open(DealActivity.class, AppDriver.nextIntent(DealActivity.class));
        // The refund is the newest transaction, so it is row 0 of the deal list, credited +999.00.
        View refund = AppDriver.rows(deals.<PulltoRefreshListView>findViewById(R.id.pulltoRefreshListView).getListView()).get(0);
        assertEquals("押金退还", text(refund, R.id.tv_name));
        assertEquals("+999.00", text(refund, R.id.tv_money_top));
    }

    /** A balance choice saved from an order payment is offered no balance here: the deposit is paid with Alipay. */
    @Test
    public void aSavedBalanceChoicePaysTheDepositWithAlipay() {
        String phone = "13500000034";
        WalletActivity wallet = WalletFlow.wallet(phone);
        // Unlike pay(), no payment option is clicked before payPaid, so the payment goes through
        // whatever the screen selects when balance is the saved choice.
        PayUtils.savePayType(PayUtils.PAY_TYPE_BALANCE);
        Intent[] request = new Intent[1];
        DepositActivity deposit = open(wallet, request);
        AppDriver.tap(deposit, R.id.tv_pay);
        Intent payRequest = AppDriver.nextIntent(PayDepositActivity.class);
        PayDepositActivity pay = WalletFlow.open(PayDepositActivity.class, payRequest);
        WalletFlow.payPaid(pay, R.id.tv_pay, phone);
        AppDriver.returnTo(deposit, payRequest, pay);
        assertEquals("999", text(deposit, R.id.tv_deposit));
    }

    /** An unpaid charge keeps the deposit frozen: no withdrawal until it is paid. */
    @Test
    public void anUnpaidChargeFreezesTheDeposit() {
        String phone = "13500000032";
        WalletActivity wallet = WalletFlow.wallet(phone);
        Intent[] request = new Intent[1];
        DepositActivity deposit = open(wallet, request);
        pay(deposit, phone);
        deposit.finish();
        AppDriver.returnTo(wallet, request[0], deposit);
        // The wallet shows the deposit with a 元 suffix, and the deposit screen shows it without
        // one.
        assertEquals("999元", text(wallet, R.id.tv_deposit));

        // A 200 charge is recorded but left unpaid, and the deposit screen opened next loads it.
        Backend.get().recordIncidental(phone, "O-" + phone, "违章罚款", "超速", 200);
        deposit = open(wallet, request);
        assertEquals("999", text(deposit, R.id.tv_deposit));
        // The amount still reads 999, but the button is disabled and the status line explains the
        // freeze.
        assertFalse(deposit.findViewById(R.id.tv_pay).isEnabled());
        assertEquals("999元押金冻结中，解冻后方可提现", text(deposit, R.id.tv_status));
    }

    /** A charge recorded while the withdrawal screen is open freezes the deposit: the server refuses the withdrawal. */
    @Test
    public void aChargeRecordedMeanwhileStopsTheWithdrawal() {
        String phone = "13500000033";
        WalletActivity wallet = WalletFlow.wallet(phone);
        // A card is bound first, so the later withdraw tap goes straight to WithdrawActivity
        // without the add-card dialog.
        AppDriver.click(wallet, R.id.lin_add_bank);
        Intent addRequest = AppDriver.nextIntent(AddOrUpdateBankActivity.class);
        AddOrUpdateBankActivity add = WalletFlow.open(AddOrUpdateBankActivity.class, addRequest);
        BankCardTest.fill(add, "孙七", "6217001234567890122", "长宁支行");
        AppDriver.tap(add, R.id.tv_confirm);
        AppDriver.returnTo(wallet, addRequest, add);
        DepositActivity deposit = open(wallet, new Intent[1]);
        pay(deposit, phone);

        AppDriver.tap(deposit, R.id.tv_pay);
        WithdrawActivity withdraw = WalletFlow.open(WithdrawActivity.class, AppDriver.nextIntent(WithdrawActivity.class));
        assertEquals("999元", text(withdraw, R.id.tv_money));
        // The charge is recorded after WithdrawActivity has shown 999, so the screen still offers
        // the withdrawal and only the server's answer stops it.
        Backend.get().recordIncidental(phone, "O-" + phone, "违章罚款", "闯红灯", 200);
        AppDriver.tap(withdraw, R.id.tv_pay);
        // The refusal comes back as a toast, and the screen stays open for another try.
        assertEquals("没有可提现的押金", AppDriver.toast());
        assertFalse(withdraw.isFinishing());
    }
}
