package cn.com.welrafen.ui.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.testing.Backend;
import cn.com.welrafen.ui.adapter.SearchResultAdapter;
import cn.com.welrafen.ui.main.activity.carpage.NearbyParkStationPage;
import cn.com.welrafen.ui.main.activity.relay.InCarPage;
import cn.com.welrafen.ui.search.SearchActivity;
import cn.com.welrafen.utils.geo2.MapUtils;
import cn.com.welrafen.ui.adapter.NearbyParkStationAdapter;
import cn.com.welrafen.ui.adapter.StationCarAdapter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.CarDetailsPage;
import cn.com.welrafen.ui.main.activity.carpage.StationPage;
import com.yalantis.phoenix.PulltoRefreshRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class StationTest {

    /** The app starts with no one logged in, whatever earlier tests of the JVM left. */
    @Before
    public void noUser() {
        SearchHistoryModel.getInstance().getUser().loginOut();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity the screen started for a result, opened; its request is kept for the answer. */
    static <T extends Activity> T openForResult(Activity from, Class<T> cls, ShadowActivity.IntentForResult[] request) {
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request[0].intent.getComponent().getClassName());
        return AppDriver.open(cls, request[0].intent);
    }

    /** The screen finished with a result, which goes back to the one that asked for it. */
    static void answer(Activity finished, Activity asker, ShadowActivity.IntentForResult request) {
        assertTrue(finished.isFinishing());
        shadowOf(asker).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.idle();
    }

    static int siteCars(SiteDetailsActivity site) {
        return ((StationCarAdapter) ReflectionHelpers.getField(site, "carAdapter")).getData().size();
    }

    /** Picks the first car of the station's list. */
    static void pickFirstCar(SiteDetailsActivity site) {
        ListView list = ((com.yalantis.phoenix.PulltoRefreshListView) site.findViewById(R.id.listview_station_details)).getListView();
        list.performItemClick(null, 1, 1);
        AppDriver.idle();
    }

    @Test
    public void nearbyStationsPagedThenAStationsCarOpensOnTheHomeMap() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        AppDriver.click(home, R.id.ll_home_right_menu);
        ShadowActivity.IntentForResult[] toList = new ShadowActivity.IntentForResult[1];
        NearbyParkStationActivity nearby = openForResult(home, NearbyParkStationActivity.class, toList);

        NearbyParkStationAdapter adapter = ReflectionHelpers.getField(nearby, "stationAdapter");
        AppDriver.until(() -> adapter.getData().size() == 5, "first page");
        assertEquals("S001", ((StationEntity) adapter.getData().get(0)).getStatId());
        assertTrue(nearby.K_());
        nearby.J_();
        AppDriver.until(() -> adapter.getData().size() == 6, "second page");
        assertFalse("all loaded", nearby.K_());

        RecyclerView rows = ((PulltoRefreshRecyclerView) nearby.findViewById(R.id.lv_park_station_page)).getRecyclerView();
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult[] toSite = new ShadowActivity.IntentForResult[1];
        SiteDetailsActivity site = openForResult(nearby, SiteDetailsActivity.class, toSite);
        AppDriver.until(() -> siteCars(site) == 3, "the station's cars");
        StationCarEntity car = (StationCarEntity) ((StationCarAdapter) ReflectionHelpers.getField(site, "carAdapter")).getData().get(0);
        pickFirstCar(site);
        answer(site, nearby, toSite[0]);
        answer(nearby, home, toList[0]);

        assertTrue(home.getTopPresenter() instanceof CarDetailsPage);
        assertTrue(text(home, R.id.tv_car_page_car_info).contains(car.getCar().getPlateNumber()));
        AppDriver.until(() -> "人民广场站".equals(text(home, R.id.tv_car_page_site_name)), "its station");
    }

    @Test
    public void aStationFromItsMarkerWithDetailsPlaceAndPhotos() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        AppDriver.until(() -> home.getMainPresenter().findStationMarker("S001") != null, "station markers");
        Marker marker = home.getMainPresenter().findStationMarker("S001");
        Point at = home.getMapHelper().getAMap().getProjection().toScreenLocation(marker.getPosition());
        View map = home.findViewById(R.id.mapView);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 5, 0));
        AppDriver.idle();
        assertTrue(home.getTopPresenter() instanceof StationPage);
        AppDriver.until(() -> "人民广场站".equals(text(home, R.id.tv_site_name)), "the station");
        assertEquals("3", text(home, R.id.tv_station_site_car_num));

        AppDriver.click(home, R.id.ly_site_details);
        ShadowActivity.IntentForResult[] toSite = new ShadowActivity.IntentForResult[1];
        SiteDetailsActivity site = openForResult(home, SiteDetailsActivity.class, toSite);
        AppDriver.until(() -> siteCars(site) == 3 && !text(site, R.id.tv_title_site_name).isEmpty(), "details and cars");
        assertEquals("人民广场站", text(site, R.id.tv_title_site_name));
        assertEquals("上海市黄浦区人民大道200号", text(site, R.id.tv_site_details_address));
        assertEquals("12", text(site, R.id.tv_site_parking_space_car_num));

        site.findViewById(R.id.tv_site_details_address).performClick();
        SiteLocationActivity place = AppDriver.open(SiteLocationActivity.class, AppDriver.nextIntent(SiteLocationActivity.class));
        List<String> shown = AppDriver.texts(place.getWindow().getDecorView());
        assertTrue(shown.contains("人民广场站"));
        assertTrue("distance from the user", shown.contains("195.53m"));

        site.OnBannerClick(0);
        PanoramaActivity photos = AppDriver.open(PanoramaActivity.class, AppDriver.nextIntent(PanoramaActivity.class));
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.list_img)).getAdapter().getItemCount());

        pickFirstCar(site);
        answer(site, home, toSite[0]);
        assertTrue(home.getTopPresenter() instanceof CarDetailsPage);
    }

    @Test
    public void inACarASearchedPlaceListsTheStationsAroundItToParkAt() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        AppDriver.login("13100000021");
        AppDriver.until(() -> SearchHistoryModel.getInstance().getUser().isLogin(), "login");
        String trip = Backend.get().startTrip("13100000021", "LSJW54095JZ000007");
        try {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
            AppDriver.until(() -> home.getTopPresenter() instanceof InCarPage, "the in-car page");

            AppDriver.click(home, R.id.tv_home_search);
            ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
            SearchActivity search = openForResult(home, SearchActivity.class, toSearch);
            ((EditText) search.findViewById(R.id.et_search)).setText("人民广场");
            SearchResultAdapter results = ReflectionHelpers.getField(search, "resultAdapter");
            AppDriver.until(() -> results.getItems().size() > 0, "places");
            ((com.yalantis.phoenix.PulltoRefreshListView) search.findViewById(R.id.listView_search)).getListView()
                    .performItemClick(null, 0, 0);
            answer(search, home, toSearch[0]);

            assertTrue(home.getTopPresenter() instanceof NearbyParkStationPage);
            NearbyParkStationPage page = (NearbyParkStationPage) home.getTopPresenter();
            NearbyParkStationAdapter stations = ReflectionHelpers.getField(page, "stationAdapter");
            AppDriver.until(() -> stations.getData().size() > 0, "stations");
            int first = stations.getData().size();
            if (page.K_()) {
                page.J_();
                AppDriver.until(() -> stations.getData().size() > first, "next page");
            }
            assertFalse(page.K_());
            double lat = ReflectionHelpers.getField(page, "latitude");
            double lng = ReflectionHelpers.getField(page, "longitude");
            for (Object o : stations.getData()) {
                StationEntity s = (StationEntity) o;
                assertTrue(MapUtils.calculateDistance(lng, lat, s.getLng(), s.getLat()) <= 3000);
            }

            page.onItemClick(null, 0);
            page.onItemClick(null, 0);
            ShadowActivity.IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(101, details.requestCode);
            assertEquals(((StationEntity) stations.getData().get(0)).getStatId(), details.intent.getStringExtra("stationID"));
        } finally {
            Backend.get().finishTrip(trip);
        }
    }
}
