package cn.com.welrafen.ui.wallet.invoice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.xgr.easypay.EasyPay;

import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.utils.MyEditTextLayout;
import cn.com.welrafen.ui.widget.dialog.LoadingDialog;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.wallet.WalletActivity;
import cn.com.welrafen.ui.wallet.incidentals.IncidentalDetailActivity;

/** Steps the wallet tests share: reaching the wallet, waiting for answers, dialogs, paying a charge. */
public final class WalletSteps {

    private WalletSteps() {
    }

    /** From the app's start: logs the phone in and opens the wallet from the home screen's menu. */
    public static WalletActivity wallet(String phone) {
        HomeActivity home = AppDriver.startApp();
        login(phone);
        AppDriver.click(home, R.id.ly_wallet);
        WalletActivity wallet = AppDriver.next(WalletActivity.class);
        settle();
        return wallet;
    }

    /** Logs the phone in on the login screen, waiting for each answer of the server. */
    public static void login(String phone) {
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        ((MyEditTextLayout) login.findViewById(R.id.edit_phone_layout)).getEditText()
                .setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        login.findViewById(R.id.btn_send_code).performClick();
        settle();
        ((MyEditTextLayout) login.findViewById(R.id.edit_code_layout)).getEditText()
                .setText(Backend.get().lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        settle();
        if (!phone.equals(SearchHistoryModel.getInstance().getUser().getPhone())) {
            throw new AssertionError(phone + " not logged in");
        }
    }

    /**
     * Lets the requests in flight come back and the main looper handle their answers: runs until
     * no loading dialog (shown by the presenters while a request runs) has been up for a while.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 4 && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            AppDriver.idle(100);
            quiet = loading() ? 0 : quiet + 1;
        }
    }

    private static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LoadingDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The view showing exactly this text under root, or null. */
    public static TextView withText(View root, String text) {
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

    /** Taps the button of the newest dialog that shows this text. */
    public static void tapInDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = withText(dialog.getWindow().getDecorView(), button);
        if (view == null) {
            throw new AssertionError("no " + button + " in " + AppDriver.texts(dialog.getWindow().getDecorView()));
        }
        view.performClick();
        settle();
    }

    /**
     * The screen the app started for a result finished: its result goes back to the caller, which
     * is then paused and resumed as Android would.
     */
    public static void returnTo(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(caller);
        instrumentation.callActivityOnResume(caller);
        settle();
    }

    /**
     * Taps the view that pays a charge, with both sides of the payment made to succeed by this
     * test: the payment service answers paid and the server is told the trade was paid.
     */
    public static void payCharge(Runnable tap, String incidentalId) {
        EasyPay.succeedNextPaymentForTest();
        tap.run();
        long end = System.currentTimeMillis() + 5000;
        while (!Backend.get().markPaid(incidentalId)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no trade for " + incidentalId);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        settle();
    }

    /**
     * Taps clickId on the caller, fills the address screen it opens (region: the picker's first
     * choice) and saves; the caller gets the result back.
     */
    public static void addAddress(Activity caller, int clickId, String name, String tel, String detail) {
        AppDriver.click(caller, clickId);
        Intent request = AppDriver.nextIntent(AddOrUpdateAddressActivity.class);
        AddOrUpdateAddressActivity edit = AppDriver.open(AddOrUpdateAddressActivity.class, request);
        settle();
        type(edit, R.id.et_receiver_name, name);
        type(edit, R.id.et_receiver_phone, tel);
        type(edit, R.id.et_receiver_address_detail, detail);
        AppDriver.click(edit, R.id.tv_receiver_address);
        tapInDialog("确定");
        AppDriver.click(edit, R.id.tv_menu);
        settle();
        returnTo(caller, request, edit);
    }

    /** The rows of a list as its adapter draws them (without a footer the list adds). */
    public static java.util.List<View> rows(android.widget.AdapterView<?> list) {
        android.widget.Adapter adapter = adapter(list);
        java.util.List<View> out = new java.util.ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(adapter.getView(i, null, list));
        }
        return out;
    }

    public static android.widget.Adapter adapter(android.widget.AdapterView<?> list) {
        android.widget.Adapter adapter = list.getAdapter();
        return adapter instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The first view of this type under root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an item of the list in the newest dialog (a menu). */
    public static void pickInDialog(int position) {
        android.widget.ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.widget.ListView.class);
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
    }

    /** The text of the newest toast (the app's toasts have a view of their own), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : String.join("", AppDriver.texts(toast.getView()));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A charge the office recorded for the phone (logged in), paid on its detail screen. */
    public static String paidCharge(String phone, double money) {
        String id = Backend.get().recordIncidental(phone, "ORD-" + phone, "车辆清洁费", "车内遗留垃圾", money);
        IncidentalDetailActivity detail = AppDriver.open(IncidentalDetailActivity.class,
                new Intent().putExtra("incidentalId", id));
        settle();
        payCharge(detail.findViewById(R.id.tv_pay)::performClick, id);
        return id;
    }
}
