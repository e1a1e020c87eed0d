package cn.com.welrafen.ui.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.utils.MyEditTextLayout;
import cn.com.welrafen.ui.main.activity.home.base.HomePagePresenter;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

/** Steps the order tests share: a renter at home, a car's page, dialogs, waiting for answers. */
public final class OrderSteps {

    private OrderSteps() {
    }

    /** Lets requests come back and the main looper run until the condition holds (10 s at most). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause(20);
            AppDriver.idle(100);
        }
    }

    /** Lets the requests in flight come back and their answers be handled. */
    public static void settle() {
        for (int i = 0; i < 6; i++) {
            pause(40);
            AppDriver.idle(100);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** From the app's start: the phone logs in; verified by the office (pushed) and, if asked, with its deposit. */
    public static HomeActivity renter(String phone, boolean deposit) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = AppDriver.startApp();
        login(phone);
        if (deposit) {
            Backend.get().holdDeposit(phone);
        }
        Backend.get().approveIdentity(phone);
        settle();
        AppDriver.deliverPushes(phone);
        backToHome(home);
        until("identity", () -> SearchHistoryModel.getInstance().getUser().getIdentityStatus() == 2);
        return home;
    }

    /** LoginActivity: the phone, the SMS code the backend kept, log in; waits for each answer. */
    public static void login(String phone) {
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        ((MyEditTextLayout) login.findViewById(R.id.edit_phone_layout)).getEditText()
                .setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        String before = Backend.get().lastSmsCode(phone);
        AppDriver.click(login, R.id.btn_send_code);
        until("SMS code", () -> Backend.get().lastSmsCode(phone) != null && !Backend.get().lastSmsCode(phone).equals(before));
        settle();
        ((MyEditTextLayout) login.findViewById(R.id.edit_code_layout)).getEditText().setText(Backend.get().lastSmsCode(phone));
        until("login button", () -> login.findViewById(R.id.btn_login).isEnabled());
        AppDriver.click(login, R.id.btn_login);
        until("login", () -> SearchHistoryModel.getInstance().getUser().isLogin()
                && phone.equals(SearchHistoryModel.getInstance().getUser().getPhone()));
        settle();
    }

    /** The user comes back to the home screen from another screen: it pauses and resumes. */
    public static void backToHome(HomeActivity home) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        settle();
    }

    public static HomePagePresenter top(HomeActivity home) {
        return home.getTopPresenter();
    }

    /** Taps the station's marker on the map and then the first car of its list: the car's page. */
    public static void openFirstCar(HomeActivity home, String statId) {
        home.onMarkerClick(home.getMainPresenter().findStationMarker(statId));
        PulltoRefreshRecyclerView list = home.findViewById(R.id.home_station_recycleView);
        until("cars of " + statId, () -> {
            layout(home);
            return firstItem(list.getRecyclerView()) != null;
        });
        firstItem(list.getRecyclerView()).performClick();
        settle();
    }

    /** The first row of a list that reacts to a tap (headers and footers don't). */
    public static View firstItem(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).hasOnClickListeners()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void layout(HomeActivity home) {
        View decor = home.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The dialog shown last, or null. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every text the dialog shown last shows. */
    public static java.util.List<String> dialogTexts() {
        Dialog d = dialog();
        return d == null || !d.isShowing() ? java.util.Collections.emptyList() : AppDriver.texts(d.getWindow().getDecorView());
    }

    /** Taps the button (or any view) with this text in the dialog shown last. */
    public static void tapInDialog(String text) {
        Dialog d = dialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog to tap " + text);
        }
        TextView view = withText(d.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(d.getWindow().getDecorView()));
        }
        view.performClick();
        settle();
    }

    /** The view under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.getVisibility() == View.VISIBLE) {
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
}
