package cn.com.welrafen.ui.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowDialog;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.relay.PutCarPage;
import cn.com.welrafen.ui.relay.OtherPhone;
import cn.com.welrafen.ui.usingcar.UsingCarActivity;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

/**
 * Steps the order tests share: a renter at home, a car's page, renting, a whole trip. A test class
 * that rents gives the cars back after each test (OtherPhone.giveBack).
 */
public final class OrderSteps {

    private OrderSteps() {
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
        HomeActivity home = AppDriver.loggedIn(phone);
        OtherPhone.app();
        AppDriver.backTo(home);
        return home;
    }

    /** From the app's start: the phone logs in; verified by the office (pushed) and, if asked, with its deposit. */
    public static HomeActivity renter(String phone, boolean deposit) {
        HomeActivity home = user(phone);
        if (deposit) {
            Backend.get().holdDeposit(phone);
        }
        Backend.get().approveIdentity(phone);
        AppDriver.settle();
        AppDriver.deliverPushes(phone);
        AppDriver.backTo(home);
        AppDriver.until(() -> SearchHistoryModel.getInstance().getUser().getIdentityStatus() == 2, "identity");
        return home;
    }

    /** Back from the car and station pages to the map (which then reloads the user). */
    public static void backToMap(HomeActivity home) {
        while (!(home.getTopPresenter() instanceof cn.com.welrafen.ui.main.activity.home.base.HomeBasePage)) {
            home.onBackPressed();
            AppDriver.settle();
        }
    }

    /** Taps the station's marker on the map and then the first car of its list: the car's page. */
    public static void openFirstCar(HomeActivity home, String statId) {
        AppDriver.until(() -> home.getMainPresenter().findStationMarker(statId) != null, "marker of " + statId);
        home.onMarkerClick(home.getMainPresenter().findStationMarker(statId));
        PulltoRefreshRecyclerView list = home.findViewById(R.id.home_station_recycleView);
        AppDriver.until(() -> {
            layout(home);
            return firstItem(list.getRecyclerView()) != null;
        }, "cars of " + statId);
        firstItem(list.getRecyclerView()).performClick();
        AppDriver.settle();
    }

    /** Rents the first car of the station's list and confirms: the home page turns to PutCarPage. */
    public static void rent(HomeActivity home) {
        openFirstCar(home, STATION);
        AppDriver.click(home, R.id.btn_car_page_car_rental);
        AppDriver.tapInDialog("确定租车?", "确定");
        AppDriver.until(() -> home.getTopPresenter() instanceof PutCarPage, "the pick-up page");
    }

    /** PutCarPage's order card: PleasePutTheCarActivity with the order loaded. */
    public static PleasePutTheCarActivity pickUp(HomeActivity home) {
        AppDriver.click(home, R.id.ll_put_car_details);
        PleasePutTheCarActivity put = AppDriver.next(PleasePutTheCarActivity.class);
        AppDriver.until(() -> AppDriver.texts(put).toString().contains("续航"), "the order's car");
        return put;
    }

    /** Rent, pick up, check the car with no damage: the trip starts and UsingCarActivity opens. */
    public static UsingCarActivity drive(HomeActivity home) {
        rent(home);
        PleasePutTheCarActivity put = pickUp(home);
        AppDriver.click(put, R.id.img_open_the_door_put_the_car);
        ValidateTheCarActivity check = AppDriver.next(ValidateTheCarActivity.class);
        AppDriver.settle();
        AppDriver.click(check, R.id.btn_submit);
        AppDriver.until(check::isFinishing, "the trip");
        UsingCarActivity using = AppDriver.next(UsingCarActivity.class);
        AppDriver.until(() -> AppDriver.texts(using).toString().contains("沪A"), "the car in use");
        return using;
    }

    /** A whole trip: drive, lock the car, return it at the station's beacon: the bill to pay. */
    public static OrderDetailActivity returned(HomeActivity home, String phone) {
        return returned(home, phone, 0);
    }

    /** A whole trip that lasted this many seconds more than the test took. */
    public static OrderDetailActivity returned(HomeActivity home, String phone, long seconds) {
        UsingCarActivity using = drive(home);
        Backend.get().passOrderTime(phone, seconds);
        AppDriver.deliverPushes(phone);
        AppDriver.tap(using, R.id.iv_close_door);
        AppDriver.deliverPushes(phone);
        AppDriver.tap(using, R.id.tv_end_route);
        cn.com.welrafen.ui.usingcar.ReturnCarActivity back = AppDriver.next(cn.com.welrafen.ui.usingcar.ReturnCarActivity.class);
        cn.com.welrafen.ui.usingcar.StationBeacon.inRange("00:11:22:33:44:04", BEACON_MAJOR, BEACON_MINOR);
        AppDriver.tap(back, R.id.tv_return_car);
        AppDriver.until(back::isFinishing, "the return");
        OrderDetailActivity bill = AppDriver.next(OrderDetailActivity.class);
        AppDriver.until(() -> AppDriver.texts(bill).contains("待支付"), "the bill");
        return bill;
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

    /** Waits for a dialog with a view of this id and taps that view. */
    public static void tapInDialog(int id) {
        AppDriver.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.getWindow().getDecorView().findViewById(id) != null) {
                    return true;
                }
            }
            return false;
        }, "a dialog with " + AppDriver.app().getResources().getResourceEntryName(id));
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View view = shown.get(i).isShowing() ? shown.get(i).getWindow().getDecorView().findViewById(id) : null;
            if (view != null) {
                view.performClick();
                break;
            }
        }
        AppDriver.settle();
    }
}
