/*
 * Tests topping up the wallet balance through BalanceActivity: the amount grid, the protocol link,
 * and how the balance grows only once the backend has the trade paid. open and choose are shared
 * helpers, and DealActivityTest also uses open. open keeps the launching Intent in request[0]
 * because AppDriver.returnTo needs it to hand the result back to the wallet. Each test uses a
 * phone number no other test here uses, so trades and balances from one test do not show in
 * another.
 */
package cn.com.welrafen.ui.wallet;

import static cn.com.welrafen.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.xgr.easypay.EasyPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.common.SimpleWebViewActivity;
import cn.com.welrafen.ui.wallet.balance.BalanceActivity;

@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {

    /**
     * request is a one-element array used as an out-parameter, so the caller gets the launching
     * Intent along with the returned activity.
     */
    static BalanceActivity open(WalletActivity wallet, Intent[] request) {
        AppDriver.click(wallet, R.id.tv_pay);
        request[0] = AppDriver.nextIntent(BalanceActivity.class);
        return WalletFlow.open(BalanceActivity.class, request[0]);
    }

    /** Taps the grid's amount button showing this text. */
    static void choose(BalanceActivity balance, String label) {
        // Cells are built through the adapter's getView with no recycled view rather than read
        // from the grid's children, so the lookup does not need the grid to have laid out its
        // cells.
        GridView grid = balance.findViewById(R.id.gridview);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView button = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_money);
            if (label.equals(button.getText().toString())) {
                button.performClick();
                return;
            }
        }
        // An unknown label fails the test instead of tapping nothing; for example, "充300元" fails
        // here because the grid has only four amounts.
        throw new AssertionError("no amount " + label);
    }

    /** Job 2: the amounts of Param, the protocol, an unpaid try, then a paid one grows the balance. */
    @Test
    public void topUpGrowsTheBalanceOnlyOncePaid() {
        String phone = "13500000021";
        WalletActivity wallet = WalletFlow.wallet(phone);
        Intent[] request = new Intent[1];
        BalanceActivity balance = open(wallet, request);
        GridView grid = balance.findViewById(R.id.gridview);
        // The first cell is also the preselected amount: payments made without choose credit 50,
        // as the balances and rows in the other tests show.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("充50元", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.tv_money)).getText().toString());
        assertTrue(balance.findViewById(R.id.tv_pay).isEnabled());

        AppDriver.click(balance, R.id.lin_protocol);
        Intent protocol = AppDriver.nextIntent(SimpleWebViewActivity.class);
        // Only the scheme and loopback host are checked; the port is left open.
        assertTrue(protocol.getStringExtra("url").startsWith("http://127.0.0.1:"));

        // the payment service answers unpaid: the app says so and nothing is credited
        AppDriver.tap(balance, R.id.tv_pay);
        assertTrue(AppDriver.dialogTexts().contains("支付失败，请重试"));
        // The failed try still leaves one trade on the server, unpaid. That is why the balance
        // later reads 200 and not 250.
        assertEquals(1, Backend.get().tradesOf(phone).size());
        assertFalse(balance.isFinishing());
        AppDriver.tapInDialog("确定");

        choose(balance, "充200元");
        // The only difference from the failed try is that this trade is paid, so the 200 can come
        // only from it.
        WalletFlow.payPaid(balance, R.id.tv_pay, phone);
        assertEquals("充值成功", AppDriver.toast());
        // The balance screen's result goes back to the wallet under its original request, and the
        // wallet then shows the new balance.
        AppDriver.returnTo(wallet, request[0], balance);
        assertEquals("200", text(wallet, R.id.tv_balance));
    }

    /** The payment service saying paid is not enough: the server's word decides. */
    @Test
    public void clientSuccessAloneCreditsNothing() {
        String phone = "13500000022";
        WalletActivity wallet = WalletFlow.wallet(phone);
        BalanceActivity balance = open(wallet, new Intent[1]);
        // The payment library reports success, but the backend trade is never marked paid. The app
        // must therefore show "支付未完成" and credit nothing.
        EasyPay.succeedNextPaymentForTest();
        AppDriver.tap(balance, R.id.tv_pay);
        assertEquals("支付未完成", AppDriver.toast());
        assertFalse(balance.isFinishing());
        // Recreating the wallet and settling makes it load again, so the 0 reflects the server
        // rather than a view left from before.
        wallet.recreate();
        AppDriver.settle();
        assertEquals("0", text(wallet, R.id.tv_balance));
    }

    /** WeChat without its client offers Alipay, which pays at once; with the client WeChat's pay request is used. */
    @Test
    public void wechatNeedsItsClientElseAlipayPays() {
        String phone = "13500000023";
        WalletActivity wallet = WalletFlow.wallet(phone);
        Intent[] request = new Intent[1];
        BalanceActivity balance = open(wallet, request);
        AppDriver.click(balance, R.id.lin_wechat);
        AppDriver.tap(balance, R.id.tv_pay);
        // Without the WeChat package, the tap shows a dialog offering Alipay, and no trade exists
        // yet.
        assertTrue(AppDriver.dialogTexts().contains("您尚未安装微信客户端，请选择支付宝\n支付"));
        assertEquals(0, Backend.get().tradesOf(phone).size());

        EasyPay.succeedNextPaymentForTest();
        AppDriver.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付").performClick();
        // markPaid has to return true, which means the trade created by the Alipay tap was found
        // and is now paid; settle then lets the app see it.
        assertTrue(Backend.get().markPaid(WalletFlow.newTrade(phone, 0)));
        AppDriver.settle();
        assertEquals("充值成功", AppDriver.toast());
        AppDriver.returnTo(wallet, request[0], balance);
        // No amount was chosen, so the preselected 50 is credited.
        assertEquals("50", text(wallet, R.id.tv_balance));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Adding a package named com.tencent.mm to the shadow package manager makes the app's
        // client check find WeChat.
        shadowOf(balance.getPackageManager()).installPackage(wechat);
        balance = open(wallet, request);
        AppDriver.click(balance, R.id.lin_wechat);
        choose(balance, "充100元");
        WalletFlow.payPaid(balance, R.id.tv_pay, phone);
        assertEquals("充值成功", AppDriver.toast());
        AppDriver.returnTo(wallet, request[0], balance);
        // 150 is the earlier 50 plus this 100.
        assertEquals("150", text(wallet, R.id.tv_balance));
    }
}
