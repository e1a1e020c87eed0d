// Stand-in for the AMap search SDK's PoiSearch (AMap's servers cannot be reached): it computes its
// answer from the query, with no canned places. A keyword has 5 to 24 matches in all (a number
// taken from the keyword's hash); match i is titled "<keyword> <i+1>" and lies at a bearing and
// distance (up to about 6 km) derived from the keyword and i, around the city centre, which is the
// stand-in position (com.amap.api.location.StandInPosition: the mock_lat/mock_lng setting, else
// Shanghai). The city code is not looked up. Pages are counted from 0, setPageSize matches a page.
// searchPOIAsyn posts the result (code 1000) to the listener on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.StandInPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Locale;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search(StandInPosition.read(context)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }

    private ArrayList<PoiItem> search(double[] centre) {
        ArrayList<PoiItem> pois = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (keyword.isEmpty()) return pois;
        int seed = keyword.hashCode();
        int total = 5 + Math.floorMod(seed, 20);
        int from = Math.max(0, query.pageNum) * query.pageSize;
        for (int i = from; i < Math.min(total, from + query.pageSize); i++) {
            double bearing = Math.toRadians(Math.floorMod(seed + i * 137, 360));
            double km = 0.3 + Math.floorMod(seed * 31 + i * 977, 5700) / 1000.0;
            double lat = centre[0] + km / 111.32 * Math.cos(bearing);
            double lng = centre[1] + km / (111.32 * Math.cos(Math.toRadians(centre[0]))) * Math.sin(bearing);
            String snippet = String.format(Locale.US, "%s %d, %.1f km %s", keyword, i + 1, km,
                    new String[]{"N", "NE", "E", "SE", "S", "SW", "W", "NW"}[(int) Math.round(Math.toDegrees(bearing) / 45) % 8]);
            pois.add(new PoiItem(new LatLonPoint(lat, lng), keyword + " " + (i + 1), snippet));
        }
        return pois;
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        /** The stand-in keeps every match in the one city it knows. */
        public void setCityLimit(boolean cityLimit) {
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
