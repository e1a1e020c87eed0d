package cn.com.welrafen.ui.relay;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.model.LatLng;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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
        AppDriver.until(condition, what);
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

    /** From the app's start: the phone logged in, verified with its deposit paid and, if asked, driving a car. */
    public static HomeActivity home(String phone, boolean driving) {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        LoginActivity login = AppDriver.open(LoginActivity.class, new Intent());
        ((MyEditTextLayout) login.findViewById(R.id.edit_phone_layout)).getEditText()
                .setText(phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7));
        AppDriver.click(login, R.id.btn_send_code);
        until("the SMS code", () -> Backend.get().lastSmsCode(phone) != null);
        ((MyEditTextLayout) login.findViewById(R.id.edit_code_layout)).getEditText().setText(Backend.get().lastSmsCode(phone));
        AppDriver.click(login, R.id.btn_login);
        until("login", () -> SearchHistoryModel.getInstance().getUser().isLogin()
                && phone.equals(SearchHistoryModel.getInstance().getUser().getPhone()));
        OtherPhone.verified(phone);
        OtherPhone me = OtherPhone.app();
        if (driving) {
            me.drive();
        }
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

    /** Waits until the newest dialog shows this text (it may come with an answer). */
    public static void untilDialogShows(String text) {
        until("a dialog with " + text, () -> dialogTexts().contains(text));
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

    /** The text of the last toast the app showed (its own toast view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast)).getText().toString();
    }

    /** Taps the home map just above a point (where a marker's picture stands on it). */
    public static void tapMap(HomeActivity home, double lat, double lng) {
        Point at = home.getMapHelper().getAMap().getProjection().toScreenLocation(new LatLng(lat, lng));
        View map = home.findViewById(R.id.mapView);
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        settle();
    }

    /** Taps item `position` of the list in the newest dialog (an action sheet). */
    public static void tapListItemInDialog(int position) {
        ListView list = shownList(dialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** True when a view with this id under root is shown on screen (of the visible tab, if several have it). */
    public static boolean shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shown(group.getChildAt(i), id)) {
                    return true;
                }
            }
        }
        return false;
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

    /** The row of a list that shows this text (a user's name), as the list would show it. */
    public static View row(ListView list, String text) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row with " + text + " in " + AppDriver.texts(list));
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
