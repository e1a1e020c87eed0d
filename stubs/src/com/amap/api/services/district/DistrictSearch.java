// Stand-in for the AMap search SDK's DistrictSearch (AMap's servers cannot be reached): it computes
// the district instead of looking it up. Whatever the keyword, the district is the one around the
// city centre, which is the stand-in position (com.amap.api.location.StandInPosition: the
// mock_lat/mock_lng setting, else Shanghai): its boundary is a 36-point polygon of radius 30 km
// around that centre (empty when the query does not ask for the boundary). An empty keyword finds
// nothing. searchDistrictAsyn posts the result to the listener on the main looper.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.StandInPosition;

import java.util.ArrayList;
import java.util.Locale;

public class DistrictSearch {
    private static final double RADIUS_KM = 30;
    private final Context context;
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
        this.context = context;
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        ArrayList<DistrictItem> items = new ArrayList<>();
        if (query != null && query.keywords != null && !query.keywords.trim().isEmpty()) {
            double[] centre = StandInPosition.read(context);
            StringBuilder ring = new StringBuilder();
            for (int i = 0; query.showBoundary && i < 36; i++) {
                double a = Math.toRadians(i * 10);
                double lat = centre[0] + RADIUS_KM / 111.32 * Math.cos(a);
                double lng = centre[1] + RADIUS_KM / (111.32 * Math.cos(Math.toRadians(centre[0]))) * Math.sin(a);
                if (ring.length() > 0) ring.append(';');
                ring.append(String.format(Locale.US, "%.6f,%.6f", lng, lat));
            }
            items.add(new DistrictItem(query.showBoundary ? new String[]{ring.toString()} : new String[0]));
        }
        final DistrictResult result = new DistrictResult(items);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDistrictSearched(result);
            }
        });
    }

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }
}
