// Stand-in for the AMap location SDK's AMapLocationClient (a device: positioning needs the AMap
// native engine and a real phone). It reports the position a setting gives:
//   SharedPreferences file "cn.com.welrafen_sp" (the app's default one), keys "mock_lat" and
//   "mock_lng", in degrees; when they are not set, a fixed point in the seed city, Shanghai
//   (31.2304, 121.4737). See StandInPosition.
// startLocation posts one fix (error code 0) to the listener on the main looper, read from the
// setting at that moment; unless the option asks for a single fix, it reports again every interval
// (option setInterval) until stopLocation or onDestroy.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            double[] position = StandInPosition.read(context);
            AMapLocationListener l = listener;
            if (l != null) l.onLocationChanged(new AMapLocation(position[0], position[1], 0, "success"));
            if (!option.isOnceLocation()) handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
