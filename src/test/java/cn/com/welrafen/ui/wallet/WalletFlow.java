package cn.com.welrafen.ui.wallet;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.xgr.easypay.EasyPay;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.com.welrafen.R;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.utils.MyEditTextLayout;

/** Steps the wallet and coupon tests share: reaching a screen from the app's start, answers, dialogs, paying. */
public final class WalletFlow {

    private WalletFlow() {
    }

    /**
     * The app's start, the phone logged in through the login screen (as AppDriver.login, waiting
     * for the code the server sends before typing it): the home screen.
     */
    public static HomeActivity home(String phone) {
        HomeActivity home = AppDriver.startApp();
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        ((MyEditTextLayout) login.findViewById(R.id.edit_phone_layout)).getEditText()
                .setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        AppDriver.click(login, R.id.btn_send_code);
        AppDriver.until(() -> Backend.get().lastSmsCode(phone) != null, "the code sent to " + phone);
        ((MyEditTextLayout) login.findViewById(R.id.edit_code_layout)).getEditText().setText(Backend.get().lastSmsCode(phone));
        AppDriver.click(login, R.id.btn_login);
        AppDriver.until(login::isFinishing, "the login of " + phone);
        settle();
        return home;
    }

    /** From the app's start: logs the phone in and opens the wallet from the home screen's menu. */
    public static WalletActivity wallet(String phone) {
        HomeActivity home = home(phone);
        AppDriver.click(home, R.id.ly_wallet);
        WalletActivity wallet = AppDriver.next(WalletActivity.class);
        settle();
        return wallet;
    }

    /** Lets the requests in flight come back and the main looper handle their answers. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            AppDriver.idle(100);
        }
    }

    /** Taps a view of the activity and waits for what it asked the server. */
    public static void tap(Activity activity, int id) {
        AppDriver.click(activity, id);
        settle();
    }

    /** Opens the screen the last tap started, as Android would. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = AppDriver.open(cls, intent);
        settle();
        return activity;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static List<String> texts(Activity activity) {
        return AppDriver.texts(activity.getWindow().getDecorView());
    }

    /** The text of the newest toast (the app's toasts show their text in a view of their own). */
    /** The rows of a list as its adapter draws them (the load-more footer left out). */
    public static List<View> rows(com.yalantis.phoenix.PulltoRefreshListView list) {
        android.widget.ListView view = list.getListView();
        List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount() - view.getFooterViewsCount(); i++) {
            out.add(view.getAdapter().getView(i, null, view));
        }
        return out;
    }

    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView(), R.id.toast);
    }

    /** The texts of the newest dialog. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? java.util.Collections.<String>emptyList() : AppDriver.texts(dialog.getWindow().getDecorView());
    }

    /** Taps the view of the newest dialog that shows this text. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = withText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + dialogTexts());
        }
        view.performClick();
        settle();
    }

    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The result of a screen started for a result goes back to its caller, which is paused and resumed as Android would. */
    public static void returnTo(Activity caller, Intent request, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        settle();
    }

    /**
     * Taps the pay button with both sides of the payment made to succeed by this test: the
     * payment service answers paid, and the server is told that the trade the tap made was paid.
     * Returns the trade's number.
     */
    public static String payPaid(Activity activity, int payButton, String phone) {
        int before = Backend.get().tradesOf(phone).size();
        EasyPay.succeedNextPaymentForTest();
        // no idling here: the answer is handled only once the server knows the trade is paid
        activity.findViewById(payButton).performClick();
        String trade = newTrade(phone, before);
        assertTrue(Backend.get().markPaid(trade));
        settle();
        return trade;
    }

    /** Waits for the server to make the next trade of the phone (the one after the first `before`). */
    public static String newTrade(String phone, int before) {
        long end = System.currentTimeMillis() + 5000;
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
