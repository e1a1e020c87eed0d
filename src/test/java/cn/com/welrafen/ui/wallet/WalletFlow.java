package cn.com.welrafen.ui.wallet;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.xgr.easypay.EasyPay;

import java.util.List;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;

/** Steps the wallet, coupon and order tests share: the wallet from the app's start, screens opened, paying. */
public final class WalletFlow {

    private WalletFlow() {
    }

    /** From the app's start: logs the phone in and opens the wallet from the home screen's menu. */
    public static WalletActivity wallet(String phone) {
        HomeActivity home = AppDriver.loggedIn(phone);
        AppDriver.click(home, R.id.ly_wallet);
        WalletActivity wallet = AppDriver.next(WalletActivity.class);
        AppDriver.settle();
        return wallet;
    }

    /** Opens the screen the last tap started, as Android would, and lets its requests come back. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = AppDriver.open(cls, intent);
        AppDriver.settle();
        return activity;
    }

    /** Taps the pay button of the screen with the payment made to succeed (see the other payPaid). */
    public static String payPaid(Activity activity, int payButton, String phone) {
        return payPaid(() -> AppDriver.press(activity.findViewById(payButton)), phone);
    }

    /**
     * Pays by the tap with both sides of the payment made to succeed by this test: the payment
     * service answers paid, and the server is told that the trade the tap made was paid (before
     * the app hears back: no idling before). Returns the trade's number.
     */
    public static String payPaid(Runnable tap, String phone) {
        int before = Backend.get().tradesOf(phone).size();
        EasyPay.succeedNextPaymentForTest();
        tap.run();
        String trade = newTrade(phone, before);
        assertTrue(Backend.get().markPaid(trade));
        AppDriver.settle();
        return trade;
    }

    /** Waits for the server to make the next trade of the phone (the one after the first `before`). */
    public static String newTrade(String phone, int before) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            List<String> trades = Backend.get().tradesOf(phone);
            if (trades.size() > before) {
                return trades.get(before);
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no trade made for " + phone);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
