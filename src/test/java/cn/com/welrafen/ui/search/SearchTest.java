/*
 * Checks place search under Robolectric. A result chosen from a keyword search is stored in search
 * history and returned to the home screen, which then centres a car search page and its map on
 * that place. The history model keeps the newest entries first, holds at most ten with one entry
 * per title, and can be cleared from the search screen. The place helper builds PoiSuggestion
 * values, and pause sleeps 3 ms between successive saves.
 */
package cn.com.welrafen.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.com.welrafen.R;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.testing.AppDriver;
import cn.com.welrafen.ui.adapter.SearchHistoryAdapter;
import cn.com.welrafen.ui.adapter.SearchResultAdapter;
import cn.com.welrafen.ui.main.activity.HomeActivity;
import cn.com.welrafen.ui.main.activity.carpage.CarSearchPage;
import com.yalantis.phoenix.PulltoRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * The snippet is the title plus 附近: for example, place("地点3", 31.203, 121.4) gives the snippet
     * 地点3附近.
     */
    static PoiSuggestion place(String title, double lat, double lng) {
        PoiSuggestion p = new PoiSuggestion();
        p.setTitle(title);
        p.setSnippet(title + "附近");
        p.setLatitude(lat);
        p.setLongitude(lng);
        return p;
    }

    static void pause() {
        try {
            // An interrupt is rethrown unchecked, so callers need no throws clause.
            Thread.sleep(3);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void aPlaceFoundByKeywordCentresTheCarSearchOnIt() {
        // History is a singleton that outlives the activity, so it is cleared first to make the
        // newest stored entry this test's pick.
        SearchHistoryModel.getInstance().clearHistory();
        AppDriver.grantLocation();
        HomeActivity home = AppDriver.startApp();
        AppDriver.click(home, R.id.tv_home_search);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // Search is started for a result with request code 100; that same request is later fed
        // back to home with the search's answer.
        assertEquals(100, request.requestCode);
        SearchActivity search = AppDriver.open(SearchActivity.class, request.intent);

        ((EditText) search.findViewById(R.id.et_search)).setText("人民广场");
        // The adapter field is read reflectively. Results arrive asynchronously after the text
        // changes, so the test waits for at least one.
        SearchResultAdapter results = ReflectionHelpers.getField(search, "resultAdapter");
        AppDriver.until(() -> results.getItems().size() > 0, "places");
        PoiSuggestion first = (PoiSuggestion) results.getItems().get(0);
        assertTrue(first.getTitle().contains("人民广场"));

        ListView list = ((PulltoRefreshListView) search.findViewById(R.id.listView_search)).getListView();
        // Clicking position 0 with a null view picks the first result; the screen must finish and
        // record that place as the newest history entry.
        list.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        assertEquals(first.getTitle(), SearchHistoryModel.getInstance().queryHistory().get(0).getTitle());
        // The home activity is handed the search's result code and intent explicitly, then idles
        // so it can act on them.
        shadowOf(home).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        AppDriver.idle();

        assertTrue(home.getTopPresenter() instanceof CarSearchPage);
        assertEquals(first.getTitle(), ((TextView) home.findViewById(R.id.tv_car_page_search)).getText().toString());
        // The page's stored coordinates must equal the chosen place within 1e-9. The camera is
        // checked only after a 1000 ms idle and within a looser 1e-6.
        double lat = ReflectionHelpers.getField(home.getTopPresenter(), "latitude");
        double lng = ReflectionHelpers.getField(home.getTopPresenter(), "longitude");
        assertEquals(first.getLatitude(), lat, 1e-9);
        assertEquals(first.getLongitude(), lng, 1e-9);
        AppDriver.idle(1000);
        assertEquals(first.getLatitude(), home.getMapHelper().getAMap().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void historyIsNewestFirstAtMostTenWithoutRepeatsAndCanBeCleared() {
        AppDriver.startApp();
        SearchHistoryModel history = SearchHistoryModel.getInstance();
        history.clearHistory();
        // Eleven distinct places are saved with latitudes 31.201 to 31.211, then 地点5 is saved
        // again at 31.3. With a cap of ten, 地点1 goes, 地点5 moves to the front with the new
        // latitude, 地点11 is second and 地点2 is last.
        for (int i = 1; i <= 11; i++) {
            history.saveHistory(place("地点" + i, 31.2 + i / 1000.0, 121.4));
            pause();
        }
        history.saveHistory(place("地点5", 31.3, 121.5));
        List<PoiSuggestion> kept = history.queryHistory();
        assertEquals(10, kept.size());
        assertEquals("地点5", kept.get(0).getTitle());
        assertEquals(31.3, kept.get(0).getLatitude(), 1e-9);
        assertEquals("地点11", kept.get(1).getTitle());
        // Counts 地点5 to prove the repeat replaced its older entry rather than adding a second one.
        int fives = 0;
        for (PoiSuggestion p : kept) {
            if (p.getTitle().equals("地点5")) fives++;
            assertTrue("the oldest went", !p.getTitle().equals("地点1"));
        }
        assertEquals(1, fives);
        assertEquals("地点2", kept.get(9).getTitle());

        // An empty Intent is enough for the search screen, which must show the history block while
        // history is non-empty.
        SearchActivity search = AppDriver.open(SearchActivity.class, new android.content.Intent());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ly_his).getVisibility());
        SearchHistoryAdapter shown = ReflectionHelpers.getField(search, "historyAdapter");
        assertEquals("地点5", ((PoiSuggestion) shown.getItems().get(0)).getTitle());
        // Clearing must hide the history block and empty the stored model, not only the list.
        AppDriver.click(search, R.id.tv_clear_search);
        assertEquals(View.GONE, search.findViewById(R.id.ly_his).getVisibility());
        assertTrue(history.queryHistory().isEmpty());
    }
}
