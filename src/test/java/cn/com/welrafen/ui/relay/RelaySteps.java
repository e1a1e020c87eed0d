package cn.com.welrafen.ui.relay;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.login.activity.LoginActivity;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.home.base.HomePagePresenter;
import cn.com.welrafen.ui.utils.MyEditTextLayout;

/** Steps the relay tests share: a ready user on the home map, waiting for answers, dialogs. */
public final class RelaySteps {

    private RelaySteps() {
    }

    /** Lets requests come back and the main looper run until the condition holds (10 s at most). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            pause();
            AppDriver.idle(100);
        }
    }

    /** Lets the requests in flight come back and their answers be handled. */
    public static void settle() {
        for (int i = 0; i < 8; i++) {
            pause();
            AppDriver.idle(100);
        }
    }

    private static void pause() {
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** From the app's start: the phone logged in, verified with its deposit paid, driving the car of vinCode (null: none). */
    public static HomeActivity home(String phone, String vinCode) {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = AppDriver.startApp();
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        ((MyEditTextLayout) login.findViewById(R.id.edit_phone_layout)).getEditText()
                .setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        AppDriver.click(login, R.id.btn_send_code);
        until("the SMS code", () -> Backend.get().lastSmsCode(phone) != null);
        ((MyEditTextLayout) login.findViewById(R.id.edit_code_layout)).getEditText().setText(Backend.get().lastSmsCode(phone));
        AppDriver.click(login, R.id.btn_login);
        until("login", () -> SearchHistoryModel.getInstance().getUser().isLogin());
        Backend.get().relayUser(phone, vinCode);
        return refresh(home);
    }

    /** The home map comes back to the front (another screen closed) and asks for the user's state again. */
    public static HomeActivity refresh(HomeActivity home) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(home);
        instrumentation.callActivityOnResume(home);
        settle();
        return home;
    }

    /** The page on top of the home map, once it is of this class. */
    public static <T extends HomePagePresenter> T page(HomeActivity home, Class<T> cls) {
        until(cls.getSimpleName() + " on the home map", () -> cls.isInstance(home.getTopPresenter()));
        return cls.cast(home.getTopPresenter());
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static List<String> dialogTexts() {
        Dialog d = dialog();
        return d == null || !d.isShowing() ? Collections.emptyList() : AppDriver.texts(d.getWindow().getDecorView());
    }

    /** Taps the view of the newest dialog that shows this text. */
    public static void tapInDialog(String text) {
        Dialog d = dialog();
        TextView view = withText(d.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(d.getWindow().getDecorView()));
        }
        view.performClick();
        settle();
    }

    /** The list shown on screen under root (the visible tab's), or null. */
    public static ListView shownList(View root) {
        if (root instanceof ListView && root.isShown()) {
            return (ListView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = shownList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Row `position` of a list (header rows not counted), as the list would show it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    /** The view under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE && text.equals(((TextView) root).getText().toString())) {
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
