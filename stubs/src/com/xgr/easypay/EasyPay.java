// Stand-in for EasyPay billing, not served by any registry: every payment answers unpaid.
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

/**
 * Stand-in for EasyPay (billing): no payment app or payment server is reached here, so every
 * payment answers UNPAID: the callback's failed() is called, on the main thread.
 *
 * Only a test may make a payment succeed: EasyPay.succeedNextPaymentForTest() makes the next
 * one payment (of any channel) call success() instead; the switch then turns itself off. No
 * code of the app calls it, and nothing turns it on by default.
 */
public class EasyPay {
    private static final String TAG = "EasyPay";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean succeedNextForTest;

    /** Pays payInfo through the channel strategy; the result goes to payCallback. */
    public static <T> void pay(IPayStrategy<T> strategy, Activity activity, T payInfo, IPayCallback payCallback) {
        strategy.pay(activity, payInfo, payCallback);
    }

    /** For tests only: the next payment succeeds. */
    public static synchronized void succeedNextPaymentForTest() {
        succeedNextForTest = true;
    }

    /** Answers one payment of the named channel: unpaid unless a test asked for success. */
    public static void answer(String channel, final IPayCallback callback) {
        final boolean paid;
        synchronized (EasyPay.class) {
            paid = succeedNextForTest;
            succeedNextForTest = false;
        }
        Log.i(TAG, channel + " payment: " + (paid ? "paid (set by a test)" : "unpaid"));
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.success();
                } else {
                    callback.failed();
                }
            }
        });
    }
}
