/*
 * Tests the car search page on the home screen: the nearby-car list and its order, sorting by
 * distance, the 500 m and station-only filters, the car details page, and a rider's relay offer on
 * the map and in the list. The list is read from the carAdapter field of the page on top, through
 * reflection, so waits poll it after each tap. A relay offer is created on the Backend before the
 * app starts, and the finally block withdraws it and ends its trip.
 */
package cn.com.welrafen.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.adapter.NearbyCarAdapter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.CarDetailsPage;
import cn.com.welrafen.ui.main.activity.carpage.CarSearchPage;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class CarSearchTest {

    /**
     * Only works while the top presenter has a carAdapter field, as CarSearchPage does; the list
     * returned is the adapter's own, so callers copy it before the list changes.
     */
    static List<StationCarEntity> cars(HomeActivity home) {
        NearbyCarAdapter adapter = ReflectionHelpers.getField(home.getTopPresenter(), "carAdapter");
        return adapter.getDataList();
    }

    /**
     * Returns false for an empty list.
     */
    static boolean hasRelayCar(List<StationCarEntity> cars) {
        for (StationCarEntity car : cars) {
            if (car.getCar().isRelayType()) return true;
        }
        return false;
    }

    @Test
    public void findACarSortFilterAndOpenItsDetails() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        AppDriver.click(home, R.id.ll_default_pin);
        assertTrue(home.getTopPresenter() instanceof CarSearchPage);
        AppDriver.until(() -> !cars(home).isEmpty(), "nearby cars");
        List<StationCarEntity> recommended = new ArrayList<>(cars(home));
        // In the default order the car flagged 1 leads.
        assertEquals("the best one leads", 1, recommended.get(0).getCar().getRecommendFlag());
        String nearest = null;
        for (StationCarEntity car : recommended) {
            if (car.getCar().getRecommendFlag() == 3) nearest = car.getCar().getStatId();
        }
        String station = nearest;
        AppDriver.until(() -> station != null && home.getMainPresenter().findStationMarker(station) != null,
                "the nearest car's station on the map");

        // The list pulled up to full screen, its tabs sort and filter it: nearest first.
        AppDriver.click(home, R.id.ly_bottom_title);
        // Lets the looper run for one second of its time before the sort tab is tapped.
        AppDriver.idle(1000);
        AppDriver.tapText(home.findViewById(R.id.dropDownMenu), "推荐排序");
        AppDriver.tapText(home.findViewById(R.id.lv_recommend_sort), "距离优先");
        AppDriver.until(() -> cars(home).get(0).getCar().getRecommendFlag() == 3, "distance order");
        List<StationCarEntity> byDistance = new ArrayList<>(cars(home));
        // Distances never decrease down the list, e.g. 120, 300, 300, 800.
        for (int i = 1; i < byDistance.size(); i++) {
            assertTrue(byDistance.get(i - 1).getCar().getDist() <= byDistance.get(i).getCar().getDist());
        }
        // Sorting keeps every car of the recommended list.
        assertEquals(recommended.size(), byDistance.size());

        // Within 500 m only.
        AppDriver.tapText(home.findViewById(R.id.dropDownMenu), "筛选");
        AppDriver.tapText(home.findViewById(R.id.ly_car_type_filter), "500m内");
        AppDriver.click(home, R.id.btn_ok);
        // The filter leaves fewer cars, but at least one, all within 500 m.
        AppDriver.until(() -> cars(home).size() < byDistance.size(), "filtered list");
        assertTrue(cars(home).size() > 0);
        for (StationCarEntity car : cars(home)) {
            assertTrue(car.getCar().getDist() <= 500);
        }

        // In the full-screen list a tap opens the car.
        StationCarEntity picked = cars(home).get(0);
        RecyclerView list = ((PulltoRefreshRecyclerView) home.findViewById(R.id.recyclerView_car_page)).getRecyclerView();
        // The first child view is the first car, as the list is at its top.
        list.getChildAt(0).performClick();
        AppDriver.idle();
        assertTrue(home.getTopPresenter() instanceof CarDetailsPage);
        CarDetailsPage details = (CarDetailsPage) home.getTopPresenter();
        // The details page sets its locationOverlay field once the walking route is drawn.
        AppDriver.until(() -> ReflectionHelpers.getField(details, "locationOverlay") != null, "walking route");
        String info = ((TextView) home.findViewById(R.id.tv_car_page_car_info)).getText().toString();
        assertTrue(info.contains(picked.getCar().getPlateNumber()));
        assertNotNull(((TextView) home.findViewById(R.id.tv_car_page_site_name)).getText());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_car_page_car_rental).getVisibility());
    }

    @Test
    public void aRidersRelayOfferIsOnTheMapAndInTheCarList() {
        AppDriver.startApp();
        // Logging in sets up the account; the local logout afterwards lets the app start below as
        // a visitor while the Backend holds the trip and the relay.
        AppDriver.login("13100000031");
        SearchHistoryModel.getInstance().getUser().loginOut();
        String trip = Backend.get().startTrip("13100000031", "LSJW54095JZ000004");
        String relay = Backend.get().publishRelay("13100000031", 1, 31.2330, 121.4760);
        try {
            AppDriver.grantLocation();
            // A second start, now with location, loads the markers and finds the relay.
            HomeActivity home = AppDriver.startApp();
            AppDriver.until(() -> home.getMainPresenter().findRelayMarker(relay) != null, "the relay marker");

            AppDriver.click(home, R.id.ll_default_pin);
            AppDriver.until(() -> !cars(home).isEmpty(), "nearby cars");
            AppDriver.until(() -> hasRelayCar(cars(home)), "the relay's car");
            StationCarEntity offered = null;
            // Keeps the last relay car in the list.
            for (StationCarEntity car : cars(home)) {
                if (car.getCar().isRelayType()) offered = car;
            }
            assertNotNull("the relay's car is offered", offered);
            assertEquals(relay, offered.getCar().getRelayApplyId());
            assertEquals("沪A·D1004", offered.getCar().getPlateNumber());

            // Station cars only: the relay's car goes.
            AppDriver.click(home, R.id.ly_bottom_title);
            AppDriver.idle(1000);
            AppDriver.tapText(home.findViewById(R.id.dropDownMenu), "筛选");
            AppDriver.tapText(home.findViewById(R.id.ly_car_type_filter), "场站车辆");
            AppDriver.click(home, R.id.btn_ok);
            // With the station filter the list is not empty and holds no relay car.
            AppDriver.until(() -> !cars(home).isEmpty() && !hasRelayCar(cars(home)), "station cars only");
        } finally {
            // Withdraws the relay and ends the trip even when the test fails, so later tests see
            // none.
            Backend.get().withdrawRelay(relay);
            Backend.get().finishTrip(trip);
        }
    }
}
