/*
 * Exercises station features under Robolectric: paging the nearby-stations list and picking a
 * station's car, opening a station from its map marker with details, location and photos, and
 * listing the stations around a searched place during a trip. openForResult opens each screen
 * started for a result and keeps the request in a one-element array. Later, AppDriver.returnResult
 * hands each child's result back, innermost screen first. siteCars and pickFirstCar read and act
 * on a site details screen's car list. The in-trip test starts a backend trip and ends it in a
 * finally block.
 */
package cn.com.welrafen.ui.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.model.Marker;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.StationCarEntity;
import cn.com.welrafen.model.entity.StationEntity;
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

    /** The activity the screen started for a result, opened; its request is kept for the answer. */
    static <T extends Activity> T openForResult(Activity from, Class<T> cls, ShadowActivity.IntentForResult[] request) {
        // Takes the newest pending start-for-result from the shadow and checks that it targets the
        // expected class before opening it. The array slot lets the caller get both the request
        // and the activity back.
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request[0].intent.getComponent().getClassName());
        return AppDriver.open(cls, request[0].intent);
    }

    static int siteCars(SiteDetailsActivity site) {
        // Size of the car adapter's data, read reflectively; callers wait on it because the list
        // loads asynchronously.
        return ((StationCarAdapter) ReflectionHelpers.getField(site, "carAdapter")).getData().size();
    }

    /** Picks the first car of the station's list. */
    static void pickFirstCar(SiteDetailsActivity site) {
        ListView list = ((com.yalantis.phoenix.PulltoRefreshListView) site.findViewById(R.id.listview_station_details)).getListView();
        // Position 1 with id 1 is clicked as the first car; the idle lets the screen act on the
        // click before its result is returned.
        list.performItemClick(null, 1, 1);
        AppDriver.idle();
    }

    @Test
    public void nearbyStationsPagedThenAStationsCarOpensOnTheHomeMap() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        // The right menu starts the nearby list for a result; the request is kept so the list can
        // answer home later.
        AppDriver.click(home, R.id.ll_home_right_menu);
        ShadowActivity.IntentForResult[] toList = new ShadowActivity.IntentForResult[1];
        NearbyParkStationActivity nearby = openForResult(home, NearbyParkStationActivity.class, toList);

        NearbyParkStationAdapter adapter = ReflectionHelpers.getField(nearby, "stationAdapter");
        // The first page holds five stations and offers more. One more load brings the total to
        // six and offers nothing further.
        AppDriver.until(() -> adapter.getData().size() == 5, "first page");
        assertEquals("S001", ((StationEntity) adapter.getData().get(0)).getStatId());
        assertTrue(nearby.canLoadMore());
        nearby.onLoadMore();
        AppDriver.until(() -> adapter.getData().size() == 6, "second page");
        assertFalse("all loaded", nearby.canLoadMore());

        RecyclerView rows = ((PulltoRefreshRecyclerView) nearby.findViewById(R.id.lv_park_station_page)).getRecyclerView();
        // Clicking the first visible row starts site details for a result.
        rows.getChildAt(0).performClick();
        ShadowActivity.IntentForResult[] toSite = new ShadowActivity.IntentForResult[1];
        SiteDetailsActivity site = openForResult(nearby, SiteDetailsActivity.class, toSite);
        // Waits for three cars. The first car is captured before picking so its plate can be
        // matched on the home page.
        AppDriver.until(() -> siteCars(site) == 3, "the station's cars");
        StationCarEntity car = (StationCarEntity) ((StationCarAdapter) ReflectionHelpers.getField(site, "carAdapter")).getData().get(0);
        pickFirstCar(site);
        // Results go back innermost first, site details to the nearby list and then the nearby
        // list to home. Home must then show CarDetailsPage for that car.
        AppDriver.returnResult(nearby, toSite[0].intent, site);
        AppDriver.returnResult(home, toList[0].intent, nearby);

        assertTrue(home.getTopPresenter() instanceof CarDetailsPage);
        assertTrue(AppDriver.text(home, R.id.tv_car_page_car_info).contains(car.getCar().getPlateNumber()));
        // The station name fills in later, so it is awaited rather than asserted at once.
        AppDriver.until(() -> "人民广场站".equals(AppDriver.text(home, R.id.tv_car_page_site_name)), "its station");
    }

    @Test
    public void aStationFromItsMarkerWithDetailsPlaceAndPhotos() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        // Markers appear only after stations load, so the test waits for S001's marker before
        // tapping the map at its position.
        AppDriver.until(() -> home.getMainPresenter().findStationMarker("S001") != null, "station markers");
        Marker marker = home.getMainPresenter().findStationMarker("S001");
        AppDriver.tapMap(home, marker.getPosition().latitude, marker.getPosition().longitude);
        assertTrue(home.getTopPresenter() instanceof StationPage);
        AppDriver.until(() -> "人民广场站".equals(AppDriver.text(home, R.id.tv_site_name)), "the station");
        // The station page shows 3 cars, matching the three in site details below.
        assertEquals("3", AppDriver.text(home, R.id.tv_station_site_car_num));

        AppDriver.click(home, R.id.ly_site_details);
        ShadowActivity.IntentForResult[] toSite = new ShadowActivity.IntentForResult[1];
        SiteDetailsActivity site = openForResult(home, SiteDetailsActivity.class, toSite);
        // The car list and the title load separately, so both are awaited.
        AppDriver.until(() -> siteCars(site) == 3 && !AppDriver.text(site, R.id.tv_title_site_name).isEmpty(), "details and cars");
        assertEquals("人民广场站", AppDriver.text(site, R.id.tv_title_site_name));
        assertEquals("上海市黄浦区人民大道200号", AppDriver.text(site, R.id.tv_site_details_address));
        assertEquals("12", AppDriver.text(site, R.id.tv_site_parking_space_car_num));

        site.findViewById(R.id.tv_site_details_address).performClick();
        // Tapping the address opens the location screen, which lists the station name and its
        // distance from the user, 195.53m.
        SiteLocationActivity place = AppDriver.open(SiteLocationActivity.class, AppDriver.nextIntent(SiteLocationActivity.class));
        List<String> shown = AppDriver.texts(place.getWindow().getDecorView());
        assertTrue(shown.contains("人民广场站"));
        assertTrue("distance from the user", shown.contains("195.53m"));

        // Banner 0 opens the photo viewer; its pager and thumbnail list each hold two photos, and
        // the test waits until every page holds a Glide-decoded bitmap.
        site.OnBannerClick(0);
        PanoramaActivity photos = AppDriver.open(PanoramaActivity.class, AppDriver.nextIntent(PanoramaActivity.class));
        assertEquals(2, ((ViewPager) photos.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) photos.findViewById(R.id.list_img)).getAdapter().getItemCount());
        List<android.widget.ImageView> pages = ReflectionHelpers.getField(photos, "pageViews");
        AppDriver.until(() -> pages.stream().allMatch(p -> p.getDrawable() instanceof GlideBitmapDrawable), "the photos");

        // The site screen is still alive behind the viewers, so a car can still be picked and
        // returned to home.
        pickFirstCar(site);
        AppDriver.returnResult(home, toSite[0].intent, site);
        assertTrue(home.getTopPresenter() instanceof CarDetailsPage);
    }

    @Test
    public void inACarASearchedPlaceListsTheStationsAroundItToParkAt() {
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        AppDriver.login("13100000021");
        // A backend trip on a fixed car. A null trip means it could not start, and the finally
        // block ends it even if an assertion fails.
        String trip = Backend.get().startTrip("13100000021", "LSJW54095JZ000007");
        assertNotNull("the car is free", trip);
        try {
            AppDriver.backTo(home);
            AppDriver.until(() -> home.getTopPresenter() instanceof InCarPage, "the in-car page");

            AppDriver.click(home, R.id.tv_home_search);
            ShadowActivity.IntentForResult[] toSearch = new ShadowActivity.IntentForResult[1];
            // While in a car, a searched place makes home show nearby parking stations instead of
            // a car search.
            SearchActivity search = openForResult(home, SearchActivity.class, toSearch);
            ((EditText) search.findViewById(R.id.et_search)).setText("人民广场");
            SearchResultAdapter results = ReflectionHelpers.getField(search, "resultAdapter");
            AppDriver.until(() -> results.getItems().size() > 0, "places");
            ((com.yalantis.phoenix.PulltoRefreshListView) search.findViewById(R.id.listView_search)).getListView()
                    .performItemClick(null, 0, 0);
            AppDriver.returnResult(home, toSearch[0].intent, search);

            assertTrue(home.getTopPresenter() instanceof NearbyParkStationPage);
            NearbyParkStationPage page = (NearbyParkStationPage) home.getTopPresenter();
            NearbyParkStationAdapter stations = ReflectionHelpers.getField(page, "stationAdapter");
            AppDriver.until(() -> stations.getData().size() > 0, "stations");
            // One more page is loaded only if offered. Afterwards nothing more may be pending, so
            // the distance check covers the whole list.
            int first = stations.getData().size();
            if (page.canLoadMore()) {
                page.onLoadMore();
                AppDriver.until(() -> stations.getData().size() > first, "next page");
            }
            assertFalse(page.canLoadMore());
            double lat = ReflectionHelpers.getField(page, "latitude");
            double lng = ReflectionHelpers.getField(page, "longitude");
            for (Object o : stations.getData()) {
                StationEntity s = (StationEntity) o;
                // Every station must lie within 3000 of the searched point by
                // MapUtils.calculateDistance, which takes each point as longitude then latitude.
                assertTrue(MapUtils.calculateDistance(lng, lat, s.getLng(), s.getLat()) <= 3000);
            }

            // The row is clicked twice before any request is looked for; the next request must
            // carry code 101 and the first station's id as stationID.
            page.onItemClick(null, 0);
            page.onItemClick(null, 0);
            ShadowActivity.IntentForResult details = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(101, details.requestCode);
            assertEquals(((StationEntity) stations.getData().get(0)).getStatId(), details.intent.getStringExtra("stationID"));
        } finally {
            // Ends the trip so the car is free again.
            Backend.get().finishTrip(trip);
        }
    }
}
