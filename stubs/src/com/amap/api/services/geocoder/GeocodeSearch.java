// Stand-in for the AMap search SDK's GeocodeSearch (AMap's servers cannot be reached): reverse
// geocoding builds the address from the coordinates, with no canned places. For (lat, lng): the
// township names the 0.01-degree cell, e.g. "31.23N121.47E街区"; the street is "纬<d+1>路" with d the
// third decimal of the latitude, the number "<10e+1>号" with e the third decimal of the longitude;
// the area of interest is the township + "中心"; the formatted address is township + street +
// number. getFromLocationAsyn posts the result (code 1000) to the listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude(), lng = query.point.getLongitude();
        String township = String.format(Locale.US, "%.2fN%.2fE街区", lat, lng);
        long latInCell = Math.floorMod(Math.round(Math.abs(lat) * 1000), 10L);
        long lngInCell = Math.floorMod(Math.round(Math.abs(lng) * 1000), 10L);
        StreetNumber streetNumber = new StreetNumber("纬" + (latInCell + 1) + "路", (lngInCell * 10 + 1) + "号");
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(township, streetNumber, township + "中心"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
