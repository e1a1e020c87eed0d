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
import cn.com.welrafen.ui.main.activity.relay.PutCarPage;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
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

    /**
     * Taps a button the app throttles (one tap per 500 ms of real time, ClickUtils): waits out the
     * window first, then taps and lets the answers come back.
     */
    public static void tap(android.app.Activity activity, int id) {
        pause(550);
        AppDriver.click(activity, id);
        settle();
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

    /** The station the order tests rent at (it has cars and parking locks) and its beacon. */
    public static final String STATION = "S004";
    public static final int BEACON_MAJOR = 10001;
    public static final int BEACON_MINOR = 4;
    /** About 100 m north of the station: near enough to control the car and lower a lock. */
    public static final double NEAR_LAT = 31.2245;
    public static final double NEAR_LNG = 121.4460;

    /** Where the phone's location stand-in puts the user from now on. */
    public static void at(double lat, double lng) {
        AppDriver.app().getSharedPreferences("cn.com.welrafen_sp", android.content.Context.MODE_PRIVATE).edit()
                .putString("mock_lat", String.valueOf(lat)).putString("mock_lng", String.valueOf(lng)).commit();
    }

    /**
     * From the app's start near the station: the phone logs in (nothing else). Animations take no
     * time: Robolectric would move its clock to the end of the pick-up countdown's 15-minute one.
     */
    public static HomeActivity user(String phone) {
        org.robolectric.util.ReflectionHelpers.callStaticMethod(android.animation.ValueAnimator.class, "setDurationScale",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(float.class, 0f));
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        at(NEAR_LAT, NEAR_LNG);
        HomeActivity home = AppDriver.startApp();
        login(phone);
        backToHome(home);
        return home;
    }

    /** From the app's start: the phone logs in; verified by the office (pushed) and, if asked, with its deposit. */
    public static HomeActivity renter(String phone, boolean deposit) {
        HomeActivity home = user(phone);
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

    /** Back from the car and station pages to the map (which then reloads the user). */
    public static void backToMap(HomeActivity home) {
        while (!(home.getTopPresenter() instanceof cn.com.welrafen.ui.main.activity.home.base.HomeBasePage)) {
            home.onBackPressed();
            settle();
        }
    }

    /** Taps the station's marker on the map and then the first car of its list: the car's page. */
    public static void openFirstCar(HomeActivity home, String statId) {
        until("marker of " + statId, () -> home.getMainPresenter().findStationMarker(statId) != null);
        home.onMarkerClick(home.getMainPresenter().findStationMarker(statId));
        PulltoRefreshRecyclerView list = home.findViewById(R.id.home_station_recycleView);
        until("cars of " + statId, () -> {
            layout(home);
            return firstItem(list.getRecyclerView()) != null;
        });
        firstItem(list.getRecyclerView()).performClick();
        settle();
    }

    /** Rents the first car of the station's list and confirms: the home page turns to PutCarPage. */
    public static void rent(HomeActivity home) {
        openFirstCar(home, STATION);
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        tapInDialog("确定租车?", "确定");
        until("the pick-up page", () -> home.getTopPresenter() instanceof PutCarPage);
    }

    /** PutCarPage's order card: PleasePutTheCarActivity with the order loaded. */
    public static PleasePutTheCarActivity pickUp(HomeActivity home) {
        AppDriver.click(home, R.id.ll_put_car_details);
        PleasePutTheCarActivity put = AppDriver.next(PleasePutTheCarActivity.class);
        until("the order's car", () -> AppDriver.texts(put.getWindow().getDecorView()).toString().contains("续航"));
        return put;
    }

    /** Rent, pick up, check the car with no damage: the trip starts and UsingCarActivity opens. */
    public static UsingCarActivity drive(HomeActivity home) {
        rent(home);
        PleasePutTheCarActivity put = pickUp(home);
        AppDriver.click(put, R.id.img_open_the_door_put_the_car);
        ValidateTheCarActivity check = AppDriver.next(ValidateTheCarActivity.class);
        settle();
        AppDriver.click(check, R.id.btn_submit);
        until("the trip", () -> check.isFinishing());
        UsingCarActivity using = AppDriver.next(UsingCarActivity.class);
        until("the car in use", () -> AppDriver.texts(using.getWindow().getDecorView()).toString().contains("沪A"));
        return using;
    }

    /** A whole trip: drive, lock the car, return it at the station's beacon: the bill to pay. */
    public static OrderDetailActivity returned(HomeActivity home, String phone) {
        UsingCarActivity using = drive(home);
        AppDriver.deliverPushes(phone);
        tap(using, R.id.iv_close_door);
        AppDriver.deliverPushes(phone);
        tap(using, R.id.tv_end_route);
        cn.com.welrafen.ui.usingcar.ReturnCarActivity back = AppDriver.next(cn.com.welrafen.ui.usingcar.ReturnCarActivity.class);
        cn.com.welrafen.ui.usingcar.StationBeacon.inRange("00:11:22:33:44:04", BEACON_MAJOR, BEACON_MINOR);
        tap(back, R.id.tv_return_car);
        until("the return", back::isFinishing);
        OrderDetailActivity bill = AppDriver.next(OrderDetailActivity.class);
        until("the bill", () -> AppDriver.texts(bill.getWindow().getDecorView()).contains("待支付"));
        return bill;
    }

    /**
     * Pays through the payment service, which says paid: the app's pay button is tapped, the
     * server's new trade is marked paid (as the payment service would report it) before the app
     * hears back. The trade's number.
     */
    public static String payPaid(android.app.Activity activity, int payButton, String phone) {
        int before = Backend.get().tradesOf(phone).size();
        com.xgr.easypay.EasyPay.succeedNextPaymentForTest();
        pause(550);
        activity.findViewById(payButton).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (Backend.get().tradesOf(phone).size() <= before) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no trade made for " + phone);
            }
            pause(10);
        }
        String trade = Backend.get().tradesOf(phone).get(before);
        Backend.get().markPaid(trade);
        settle();
        return trade;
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

    /** The text of the toast shown last (the app's toasts have a view of their own), or null. */
    public static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        return t.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : String.join("", AppDriver.texts(t.getView()));
    }

    /** The showing dialog with a view showing this text (the newest such), or null. */
    public static Dialog dialogWith(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && withText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /** Waits for a dialog with a view of this id and taps that view. */
    public static void tapInDialog(int id) {
        until("a dialog with " + AppDriver.app().getResources().getResourceEntryName(id), () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow().getDecorView().findViewById(id) != null) {
                    return true;
                }
            }
            return false;
        });
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                view.performClick();
                break;
            }
        }
        settle();
    }

    /** Waits for a dialog showing this text and taps that text (a button, most often). */
    public static void tapInDialog(String text) {
        tapInDialog(text, text);
    }

    /** Waits for a dialog showing the first text and taps its view showing the second. */
    public static void tapInDialog(String shown, String button) {
        until("a dialog with " + shown, () -> dialogWith(shown) != null);
        withText(dialogWith(shown).getWindow().getDecorView(), button).performClick();
        settle();
    }

    /** Taps the view showing this text, or the nearest view around it that reacts to a tap. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + AppDriver.texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /**
     * The activity the caller started for a result has finished: its result goes back to the
     * caller, as Android would deliver it.
     */
    public static void returnResult(android.app.Activity caller, Intent started, android.app.Activity finished) {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(finished);
        if (!finished.isFinishing()) {
            throw new AssertionError(finished.getClass().getSimpleName() + " has not finished");
        }
        shadowOf(caller).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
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
